// Stand-in for the maker's more-apps server (api.moreapps.example), which can't be had here.
// Run: java stubs/moreapps/MoreAppsServer.java PORT DATAFILE, with the app's HTTP proxy at 127.0.0.1:PORT.
// GET /api/all/applist/<id> answers the DATAFILE rows (id, name, package, icon URL; tab-separated) whose id
// matches, with "User" other than "found" where none does, and 500 where DATAFILE can't be read;
// any other path (the icons) answers the file at that path beside DATAFILE (icons/<name>.png), or 404.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {
    private static final String APP_LIST = "/api/all/applist/";

    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(APP_LIST, exchange -> {
            String id = exchange.getRequestURI().getPath().substring(APP_LIST.length());
            StringBuilder result = new StringBuilder();
            try {
                for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
                    String[] row = line.split("\t");
                    if (row.length == 4 && row[0].equals(id)) {
                        result.append(result.length() == 0 ? "" : ",").append("{\"App_Name\":").append(quote(row[1]))
                                .append(",\"Link\":").append(quote(row[2])).append(",\"Icon\":").append(quote(row[3])).append("}");
                    }
                }
            } catch (IOException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String user = result.length() == 0 ? "not found" : "found";
            String json = "{\"d\":{\"User\":\"" + user + "\",\"result\":[" + result + "]}}";
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            Path icon = dataFile.resolveSibling(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(icon)) send(exchange, 200, "image/png", Files.readAllBytes(icon));
            else send(exchange, 404, "text/plain", new byte[0]);
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("More-apps stand-in on 127.0.0.1:" + args[0]);
    }
}

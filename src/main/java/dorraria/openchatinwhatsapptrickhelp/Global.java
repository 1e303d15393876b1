/*
 * Application subclass that stores itself in a static field during onCreate so static code can
 * reach a Context. It lazily builds one Volley queue that tags and runs requests, and reports
 * whether the active network is connected. It also carries AdData, a name/package/icon bean with
 * one static shared list.
 */
package dorraria.openchatinwhatsapptrickhelp;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class Global extends Application {
    /**
     * Null until onCreate runs, and both getInstance and isNetworkAvailable read it, so they need
     * the Application to exist first.
     */
    private static Global mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Global getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        // Built on the first call with the application context; every later call reuses that
        // queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // False both when there is no active network (null info) and when one exists but is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static class AdData {
        /**
         * One list shared by all callers; TapToStartTest replaces it before each test so entries
         * do not carry over.
         */
        public static ArrayList<AdData> arrAdDataExit1 = new ArrayList<>();
        private String app_name;
        private String package_name;
        private String app_icon;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}

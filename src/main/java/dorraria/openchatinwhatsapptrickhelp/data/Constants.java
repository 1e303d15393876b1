/*
 * Holds shared string constants: an ad banner unit ID and the download URL of a JSON file.
 */
package dorraria.openchatinwhatsapptrickhelp.data;

public class Constants {
  public static String banner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

  public static final String API = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/openwith.json?alt=media&token=YOUR_TOKEN";
}

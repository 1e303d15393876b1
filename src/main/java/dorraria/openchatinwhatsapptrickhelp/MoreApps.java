/*
 * Fetches a list of promoted apps over HTTP with Volley and stores it in the static list on
 * Global.AdData. getAppInfo only builds and queues a GET request, so it returns at once. The list
 * is filled later, in the response callback, with one entry per element of the "result" array
 * under "d". Any code reading that list before the response arrives sees whatever it held before.
 */
package dorraria.openchatinwhatsapptrickhelp;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps {
	public static void getAppInfo() {
		String tag_json_obj = "json_obj_req";
		String url = "http://api.moreapps.example/api/all/applist/19" ;
		StringRequest request  = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("More apps response", " " + response.toString());
				// The list is replaced before parsing, so a parse failure or a "User" value other
				// than "found" leaves it empty or partly filled.
				Global.AdData.arrAdDataExit1 = new ArrayList<>();
				try {
					JSONObject jobj = new JSONObject(response);
					JSONObject djobj = jobj.getJSONObject("d");
					if (djobj.getString("User").equalsIgnoreCase("found")) {
						JSONArray jsonArray = djobj.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							Global.AdData adData = new Global.AdData();
							adData.setApp_name(object.getString("App_Name"));
							// The package name is taken from the "Link" field of each result.
							adData.setPackage_name(object.getString("Link"));
							adData.setApp_icon(object.getString("Icon"));
							Global.AdData.arrAdDataExit1.add(adData);
						}
					}
					Log.e("More Apps Array::", "" + Global.AdData.arrAdDataExit1.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
				error.getCause();
				error.printStackTrace();
			}
		});
		// The request times out after 20000 ms and is retried once, using Volley's default backoff
		// multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Global.getInstance().addToRequestQueue(request, tag_json_obj);
	}
}

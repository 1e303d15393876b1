/*
 * First screen of the app: it shows its layout and calls MoreApps.getAppInfo. The start button
 * opens MainActivity. Back opens BackActivity and finishes this screen.
 */
package dorraria.openchatinwhatsapptrickhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dorraria.openchatinwhatsapptrickhelp.data.Constants;

public class TapToStart extends Activity {
    public static String facebookBannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String adMobBannerId = Constants.banner;
    public static String facebookNativeId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
        // Runs on every creation of this activity, before the user can press start.
        MoreApps.getAppInfo();
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TapToStart.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        // Finishing after starting BackActivity removes this screen from the back stack;
        // TapToStartTest checks isFinishing.
        finish();
    }
}

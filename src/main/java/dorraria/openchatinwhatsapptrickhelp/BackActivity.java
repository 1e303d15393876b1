/*
 * Shows a four-column grid of promoted apps taken from the shared Global.AdData.arrAdDataExit1
 * list, and a tap on a cell opens that app's store page. When Back is pressed, it shows an exit
 * dialog with a Facebook native ad and two buttons. onCreate sets up the grid, and showMoreApps
 * attaches BackActivityListAdapter over that same list, so the grid positions the click handler
 * receives are also indexes into the list. Every Back press builds a new dialog through
 * displayExitDialog, and a second press within two seconds also runs the default back handling. In
 * the dialog, Yes finishes the activity, and No starts TapToStart and then finishes.
 */
package dorraria.openchatinwhatsapptrickhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BackActivity extends Activity {
    /**
     * The first Back press sets this, and a Handler clears it two seconds later. While it is true,
     * the next press also falls through to the default back behaviour.
     */
    boolean doubleBackToExitPressedOnce;
    private GridView appGrid;
    private RecyclerView ad_exit_recycle_view;
    private NativeAd nativeAd;
    private LinearLayout adView;
    /**
     * Every displayExitDialog call replaces this with a new Dialog, and the ad callback uses the
     * field to find its containers when the ad arrives.
     */
    Dialog exitDialog;
    private LinearLayout nativeAdContainer;
    private TextView yes,no;
    Button backyes,backno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        doubleBackToExitPressedOnce=false;

        ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view1);

        ad_exit_recycle_view.setHasFixedSize(true);
        // A frozen layout postpones layout requests and ignores scroll calls until it is unfrozen,
        // and nothing in this class unfreezes it.
        ad_exit_recycle_view.setLayoutFrozen(true);


        // The grid has four columns and fills row by row, so ten apps take rows of 4, 4 and 2.
        GridLayoutManager layoutManager=new GridLayoutManager(this,4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        ad_exit_recycle_view.setLayoutManager(layoutManager);
        // The adapter is attached whatever the list's size. If reading the shared list throws, for
        // example because it is null, the error is printed and the grid is left without an
        // adapter.
        try {
            if(Global.AdData.arrAdDataExit1.size()>0){
                showMoreApps();
            }else {
                showMoreApps();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * The work is posted through runOnUiThread, and because onCreate already runs on the UI
     * thread, the Runnable executes at once.
     */
    private void showMoreApps() {

        this.runOnUiThread(new Runnable() {
            public void run() {
                // Stuff that updates the UI
                BackActivityListAdapter adViewAdapter = new BackActivityListAdapter(getApplicationContext(), Global.AdData.arrAdDataExit1);
                ad_exit_recycle_view.setAdapter(adViewAdapter);
                ItemClickSupport.addTo(ad_exit_recycle_view)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                // The position indexes the same list the adapter draws from, so
                                // the tapped cell's package name is the one used to build the
                                // store link.
                                gotoAppStore(Global.AdData.arrAdDataExit1.get(position).getApp_name(),Global.AdData.arrAdDataExit1.get(position).getPackage_name());
                            }
                        });
            }
        });
    }





    /**
     * Adapter that keeps a reference to the list it is given. Each row shows an icon loaded by
     * Picasso and the app name in 12 sp text.
     */
    public class BackActivityListAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        Context context;

        /**
         * The two-argument constructor replaces this default list, so only the no-argument
         * constructor leaves the adapter with zero items.
         */
        ArrayList<Global.AdData> data = new ArrayList<Global.AdData>();
        int layoutResourceId;

        public BackActivityListAdapter(){

        }

        public BackActivityListAdapter(Context context, ArrayList<Global.AdData> data){
            this.data=data;
            this.context=context;
        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing attachToRoot as false lets RecyclerView add the row itself, while the parent
            // still supplies the row's layout params.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_apps_back, parent, false);
            return new AdViewHolderView(v);
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            Global.AdData adData = data.get(position);
            // Picasso fetches the icon off the main thread and sets it on the ImageView when it is
            // ready, so binding returns at once.
            Picasso.with(getApplicationContext())
                    .load(adData.getApp_icon())
                    .into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // The value is in scaled pixels, because setTextSize(float) uses sp units.
            holder.appname.setTextSize(12);

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }



    /**
     * Example: the first press shows the dialog, sets the flag and schedules its reset in 2000 ms.
     * A second press inside that window shows another dialog and then runs the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        displayExitDialog();
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            // Handler() binds to the current thread's Looper, which is the main one here, so the
            // reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Builds a fresh transparent dialog from backexit, starts loading a native ad into it, wires
     * the two buttons and shows it straight away. The ad appears later, only when its load
     * callback fires.
     */
    public void displayExitDialog() {
        exitDialog = new Dialog(this,
                R.style.CustomTransparentPageDialog);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.backexit);
        // Touching outside the dialog does not dismiss it, so the user has to use a button or
        // Back.
        exitDialog.setCanceledOnTouchOutside(false);

        // A new NativeAd is created for each dialog. Its views are filled only in onAdLoaded, so a
        // load error leaves the ad container empty.
        nativeAd = new NativeAd(this, TapToStart.facebookNativeId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Detaches the ad from any views registered earlier before it is registered again
                // at the end of this callback.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.unregisterView();
                }

                nativeAdContainer = (LinearLayout) exitDialog.findViewById(R.id.native_ad_container1);
                LayoutInflater inflater = LayoutInflater.from(BackActivity.this);
                // The container is passed as the parent only to supply layout params, and the ad
                // view is added explicitly on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unitback, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon1);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title1);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media1);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context1);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body1);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action1);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.Image adIcon = nativeAd.getAdIcon();
                // Downloads the ad icon and sets it on the ImageView without blocking the
                // callback.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);


                LinearLayout adChoicesContainer = (LinearLayout) exitDialog.findViewById(R.id.ad_choices_container1);
                AdChoicesView adChoicesView = new AdChoicesView(BackActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are registered as clickable, so
                // taps on the rest of the ad do nothing.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(
                        nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();





        // The buttons are looked up right after setContentView, so they are found and wired before
        // any ad arrives.
        backyes=(Button) exitDialog.findViewById(R.id.backyes);
        backno=(Button) exitDialog.findViewById(R.id.backno);
        backyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TapToStart as a new screen, then finishes this activity.
                Intent i = new Intent(getApplicationContext(), TapToStart.class);
                startActivity(i);
                finish();
            }
        });
        exitDialog.show();
    }

    private void gotoAppStore(String appname, String packagename) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }

    }


}

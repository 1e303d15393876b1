// Stand-in for Google Mobile Ads (AdMob): there is no ad network here; the banner shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing and calls no listener, unlike the SDK, which requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

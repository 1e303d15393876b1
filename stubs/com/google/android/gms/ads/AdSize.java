// Stand-in for Google Mobile Ads (AdMob): there is no ad network here; the banner shows nothing.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}

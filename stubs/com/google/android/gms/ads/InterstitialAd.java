/* Stand-in for Google Mobile Ads (AdMob), which this build does not ship: ads never load. */
package com.google.android.gms.ads;

import android.content.Context;

/** The older Mobile Ads interstitial: no ad ever loads, so isLoaded() stays false. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

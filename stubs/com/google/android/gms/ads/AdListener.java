/* Stand-in for Google Mobile Ads (AdMob), which this build does not ship: ads never load. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

/* Stand-in for Google Mobile Ads (AdMob), which this build does not ship: ads never load. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Every load fails, reported later on the main thread as a network answer would be. */
    public static <T> void failLater(AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> callback.onAdFailedToLoad(new LoadAdError("No ads in this build")), 1000);
    }
}

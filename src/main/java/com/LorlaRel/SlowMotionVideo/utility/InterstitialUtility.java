/*
 * Keeps one app-wide interstitial ad for display on the current Activity. getInstance creates the
 * instance on the first call, which starts a load, and on later calls only swaps the stored
 * Activity. A loaded ad stays in mInterstitialAd until it is dismissed or fails to show; then the
 * field is cleared and a new load begins, while a failed load clears it without retrying.
 * showInterstitialAd reports whether an ad was ready to show.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.LorlaRel.SlowMotionVideo.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialUtility {
    private static InterstitialUtility utility;
    protected InterstitialAd mInterstitialAd;
    /**
     * The Activity the ad is shown on, replaced both by getInstance and by every load.
     */
    Activity activity;

    private InterstitialUtility(Activity context) {
        this.activity=context;
        loadInterstitialAd(context);
    }

    /**
     * The first call creates the instance and loads an ad. Later calls return it, now showing on
     * the given Activity.
     */
    public static InterstitialUtility getInstance(Activity context) {
        if (utility == null) {
            utility = new InterstitialUtility(context);
        } else {
            utility.activity = context;
        }
        return utility;
    }

    public void loadInterstitialAd(final Activity activity) {
        this.activity=activity;
        AdRequest adRequest = new AdRequest.Builder().build();



        // The ad unit id comes from a string resource, and the callback can arrive after this
        // method returns, so mInterstitialAd stays null until then.
        InterstitialAd.load(activity, activity.getString(R.string.add_idntra), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAd = null;
                        // Reloads with the Activity passed to the load that produced this ad,
                        // which also resets the activity field to it.
                        loadInterstitialAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd = null;
                        loadInterstitialAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                mInterstitialAd = null;
            }
        });
    }

    public boolean showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            return true;
        }
        return false;
    }
}

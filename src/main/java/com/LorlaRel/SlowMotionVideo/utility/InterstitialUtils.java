/*
 * Holds one app-wide interstitial ad and keeps replacing it. The synchronized getInstance creates
 * the instance once, and its constructor starts the first load with that Context, which the
 * callbacks then reuse for every later load. Loaded ads wait in mInterstitialAd for
 * showInterstitial, which returns false when none is ready.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.LorlaRel.SlowMotionVideo.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialUtils {
    private static InterstitialUtils utility;
    protected InterstitialAd mInterstitialAd;


    /**
     * A failed load starts another load immediately whenever isNetworkOnline reports a connection;
     * when offline, the chain stops until some other call loads again.
     */
    public void loadInterstitialAd(Context context){

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, context.getResources().getString(R.string.add_idntra), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mInterstitialAd = null;
                if (AppUtilityMethods.getInstance().isNetworkOnline(context)){

                    loadInterstitialAd(context);
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                        // A click starts a fresh load without clearing the current ad, so the
                        // field is overwritten once the new ad arrives.
                        loadInterstitialAd(context);

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        super.onAdDismissedFullScreenContent();
                        mInterstitialAd = null;
                        loadInterstitialAd(context);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        // After a failed show the field is cleared, but no new load starts here.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        super.onAdShowedFullScreenContent();

                    }
                });
            }
        });

    }

    /**
     * The context must be an Activity for the show call; false means no ad has been loaded yet.
     */
    public boolean showInterstitial(Context context) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show((Activity) context);
            return true;
        } else {
            return false;
        }
    }


    private InterstitialUtils(Context context) {
        loadInterstitialAd(context);
    }

    /**
     * Being synchronized ensures a single instance even when first calls run concurrently; the
     * Context from the first call is kept for all reloads, and later arguments are ignored.
     */
    public static synchronized InterstitialUtils getInstance(
            Context context) {
        if (utility == null) {
            utility = new InterstitialUtils(context);
        }
        return utility;
    }
}

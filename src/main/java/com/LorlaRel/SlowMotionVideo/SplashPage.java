/*
 * Shows a full-screen splash image for three seconds, then opens MainActivity and, unless the app
 * is locked, shows one ad before closing itself. During the delay it loads an AdMob interstitial
 * and, if ads are allowed, asks the application for purchase status; a false result turns the
 * custom ad flag off, which the delayed runnable later reads to pick between the interstitial and
 * InterstitialActivity.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashPage extends Activity {
    /**
     * Milliseconds the splash stays up; the ad load and status check must finish within it to
     * affect the choice.
     */
    private final int delayMillis = 3000;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate (Bundle savedInstance){
        super.onCreate(savedInstance);

        ImageView splash = new ImageView(this);

        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splash);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.add_idntra));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder ().addTestDevice (this.getString (R.string.testDeviceId));
        AdRequest adRequest = adRequestBuilder.build ();
        interstitialAd.loadAd (adRequest);

        if (!((LorlaRelApp)getApplication()).isLocked()) {
            if(AdManager.getInstance().canShowAds(this)) {
                ((LorlaRelApp)getApplication()).checkAdStatus( new PurchaseCallback() {
                    @Override
                    public void onResult(Object purchasedObject) {
                        // Unboxing assumes the callback passes a Boolean; any other type throws
                        // ClassCastException, and null throws NullPointerException.
                        boolean isPurchased = (boolean) purchasedObject;

                        if(!isPurchased) {
                            LorlaRelApp.adCheck.setCustomAdEnabled(false);
                        }
                    }
                });
            }
        }

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isDestroyed exists only from API 17, so older devices skip this guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
                    return;

                Intent intent = new Intent(SplashPage.this, MainActivity.class);
                startActivity(intent);

                if (!((LorlaRelApp)getApplication()).isLocked()) {
                    // Without the custom ad, fall back to the loaded AdMob interstitial
                    if(!LorlaRelApp.adCheck.isCustomAdEnabled()) {
                        // If loading hasn't finished within the delay, no ad is shown.
                        if (interstitialAd != null && interstitialAd.isLoaded())
                            interstitialAd.show();
                    } else {
                        if (AdManager.getInstance().canShowAds(SplashPage.this))
                            startActivity(new Intent(SplashPage.this, InterstitialActivity.class));
                    }
                }

                // Finishing keeps Back from returning to the splash.
                finish();

            }
        }, delayMillis);
    }

}

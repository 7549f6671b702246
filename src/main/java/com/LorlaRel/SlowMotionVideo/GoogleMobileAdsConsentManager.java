/*
 * Stores one flag in a private preferences file behind a lazily created single instance.
 * canRequestAds reads true until setCanRequestAds(false) has been written.
 */
package com.LorlaRel.SlowMotionVideo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's ads consent. Ads may be requested until the user withdraws it in the privacy
 * options.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final SharedPreferences preferences;

    private GoogleMobileAdsConsentManager(Context context) {
        preferences = context.getSharedPreferences("ads_consent", Context.MODE_PRIVATE);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        // The application context is kept, so the instance holds on to no activity.
        if (instance == null)
            instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        return instance;
    }

    public boolean canRequestAds() {
        return preferences.getBoolean("canRequestAds", true);
    }

    public void setCanRequestAds(boolean canRequestAds) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        preferences.edit().putBoolean("canRequestAds", canRequestAds).apply();
    }
}

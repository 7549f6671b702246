/*
 * Application subclass that runs startup work, exposes billing state and drives app-open ads. On
 * create it records the screen size, makes the video folder, clears temporary content, starts a
 * background Glide disk-cache clear and loads the file names of asset folders "0" to "8", plus
 * eight Drawables from folder "8". Billing methods pass straight through to the LorlaRelApp base
 * class. Activity lifecycle callbacks keep currentActivity pointing at the last started non-splash
 * activity of an unpaid user. Each time the whole process comes to the foreground, onStart asks
 * the inner AppOpenAdManager to show a cached ad on that activity. That manager reloads after
 * every missed, dismissed or failed show, and its isShowingAd flag is read back by
 * onActivityStarted.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.LorlaRel.SlowMotionVideo.billing.Inventory;
import com.LorlaRel.SlowMotionVideo.ui.SplashPage;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class MyApplication extends LorlaRelApp
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * OPEN_AD_ID is null until onCreate reads it from the string resources; VIDEO_PATH is a fixed
     * folder that onCreate creates when it is absent.
     */
    public static String OPEN_AD_ID, VIDEO_PATH = "/sdcard/Slow_Fast_Video";
    AppOpenAdManager appOpenAdManager;
    /**
     * Set in onCreate, so getContext returns null before that; Constants.getBaseFolder relies on
     * it in its fallback.
     */
    private static Context mContext;
    /**
     * Target for app-open ads: set only in onActivityStarted and cleared in onActivityDestroyed
     * when the destroyed activity is the one held.
     */
    private Activity currentActivity;
    /**
     * Full display size in pixels, read once at create time.
     */
    public static int screenWidth, screenHeight;

    /**
     * Nine lists in asset-folder order, so index i holds the names in folder "i"; listImagesN
     * holds folder N-1 (listImages9 is folder "8").
     */
    public ArrayList<ArrayList<String>> listarray;
    public ArrayList<String> listImages1;
    public ArrayList<String> listImages2;
    public ArrayList<String> listImages3;
    public ArrayList<String> listImages4;
    public ArrayList<String> listImages5;
    public ArrayList<String> listImages6;
    public ArrayList<String> listImages7;
    /**
     * Drawables of the first eight files listed in folder "8", in listing order; stays empty if
     * decoding or opening fails.
     */
    public ArrayList<Drawable> drawablearray;
    public ArrayList<String> listImages8;
    public ArrayList<String> listImages9;
    Drawable[] drawable = new Drawable[8];

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Context context = MyApplication.this;
            // Clear Glide's disk cache; this must run off the main thread.
            Glide.get(context).clearDiskCache();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets onActivityStarted and onActivityDestroyed maintain currentActivity
        // for every activity.
        this.registerActivityLifecycleCallbacks(this);
        OPEN_AD_ID = getApplicationContext().getResources().getString(R.string.openAd);
        // The process observer gets one onStart per return to the foreground, not one per activity
        // switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
        // Set before the temp-clearing calls below, which receive it.
        mContext = this;

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        File files = new File(VIDEO_PATH);
        if (!files.exists()) {
            files.mkdirs();
        }

        ImageUtility.getInstance().deleteTempContent(mContext);
        ImageUtility.getInstance().deleteTempContentPictures(mContext);
        ImageUtility.getInstance().deleteTempContentMusic(mContext);
        // Clear the Glide disk cache on a background thread.
        new Thread(runnable).start();

        listarray = new ArrayList<>();
        drawablearray = new ArrayList<>();
        String[] list1, list2, list3, list4, list5, list6, list7, list8, list0;
        // The lists are only added to listarray after all nine list calls succeed, so an
        // IOException leaves listarray empty and leaves null any listImages fields not yet
        // assigned.
        try {


            // list returns bare file names, not paths, so readers must prefix the folder, as the
            // block below does with "8/".
            list0 = getAssets().list("0");
            list1 = getAssets().list("1");
            list2 = getAssets().list("2");
            list3 = getAssets().list("3");
            list4 = getAssets().list("4");
            list5 = getAssets().list("5");
            list6 = getAssets().list("6");
            list7 = getAssets().list("7");
            list8 = getAssets().list("8");


            listImages1 = new ArrayList<>(Arrays.asList(list0));
            listImages2 = new ArrayList<>(Arrays.asList(list1));
            listImages3 = new ArrayList<>(Arrays.asList(list2));
            listImages4 = new ArrayList<>(Arrays.asList(list3));
            listImages5 = new ArrayList<>(Arrays.asList(list4));
            listImages6 = new ArrayList<>(Arrays.asList(list5));
            listImages7 = new ArrayList<>(Arrays.asList(list6));
            listImages8 = new ArrayList<>(Arrays.asList(list7));
            listImages9 = new ArrayList<>(Arrays.asList(list8));


            listarray.add(listImages1);
            listarray.add(listImages2);
            listarray.add(listImages3);
            listarray.add(listImages4);
            listarray.add(listImages5);
            listarray.add(listImages6);
            listarray.add(listImages7);
            listarray.add(listImages8);
            listarray.add(listImages9);


        } catch (IOException e) {
            e.printStackTrace();
        }
        // Needs folder "8" listed with at least eight entries: with fewer, or with listImages9
        // null, get throws, the catch logs it and drawablearray stays empty because nothing is
        // added until all eight decode.
        try {
            //converting the first eight images of folder "8" into Drawables

            InputStream ims0 = getAssets().open("8/" + listImages9.get(0));

            InputStream ims1 = getAssets().open("8/" + listImages9.get(1));
            InputStream ims2 = getAssets().open("8/" + listImages9.get(2));
            InputStream ims3 = getAssets().open("8/" + listImages9.get(3));
            InputStream ims4 = getAssets().open("8/" + listImages9.get(4));
            InputStream ims5 = getAssets().open("8/" + listImages9.get(5));
            InputStream ims6 = getAssets().open("8/" + listImages9.get(6));
            InputStream ims7 = getAssets().open("8/" + listImages9.get(7));

            drawable[0] = Drawable.createFromStream(ims0, null);
            drawable[1] = Drawable.createFromStream(ims1, null);
            drawable[2] = Drawable.createFromStream(ims2, null);
            drawable[3] = Drawable.createFromStream(ims3, null);
            drawable[4] = Drawable.createFromStream(ims4, null);
            drawable[5] = Drawable.createFromStream(ims5, null);
            drawable[6] = Drawable.createFromStream(ims6, null);
            drawable[7] = Drawable.createFromStream(ims7, null);
            // Streams are closed only after every Drawable has been created from them.
            for (InputStream ims : new InputStream[]{ims0, ims1, ims2, ims3, ims4, ims5, ims6, ims7})
                ims.close();
            for (int i = 0; i < 8; i++) {
                drawablearray.add(drawable[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /** True when a subscription bought through LorlaRelApp's billing is in force. */
    public boolean getOneTimeValid() {
        return isLocked();
    }

    /** The store's products and prices, or null while the store has not answered. */
    public Inventory getInventoryData() {
        return inventory;
    }

    /** Buys plan 0, 1 or 2 (monthly, three-monthly, yearly); the callback hears whether it was bought. */
    public void promptForUpgrade(Activity activity, int plan, boolean subscription, ICallBack callback) {
        // The plan index is passed through unchanged and the caller's ICallBack.onComplete is
        // adapted as a method reference for the base class's purchase result.
        startPurchase(activity, plan, callback::onComplete);
    }

    /** Asks the store again what the user owns. */
    public void update() {
        // Re-runs billing setup with a null argument, so no callback is supplied for this refresh.
        setupBilling(null);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // For a user isPaid reports as paid, onActivityStarted never assigns currentActivity, so
        // no ad is shown here unless it was assigned earlier.
        DefaultLifecycleObserver.super.onStart(owner);
        // Show the ad (if available) when the app moves to foreground.
        if (currentActivity != null) {
            appOpenAdManager.showAdIfAvailable(currentActivity);
        }
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    private class AppOpenAdManager {
        /**
         * The consent manager is fetched once per manager; its canRequestAds gates every reload
         * after a show attempt.
         */
        public AppOpenAdManager() {
            googleMobileAdsConsentManager =
                    GoogleMobileAdsConsentManager.getInstance(
                            MyApplication.this.getApplicationContext());
        }

        /**
         * Cached ad; null before the first load and after each dismissal or failed show.
         */
        private AppOpenAd appOpenAd = null;
        /**
         * Guards against overlapping requests; cleared in both load callbacks.
         */
        private boolean isLoadingAd = false;
        /**
         * Set just before show and cleared on dismissal or show failure.
         */
        private boolean isShowingAd = false;
        /**
         * Epoch milliseconds of the last successful load; 0 until then.
         */
        private long loadTime = 0;
        private final GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
        private static final String LOG_TAG = "AppOpenAdManager";

        /**
         * Request an ad.
         */
        private void loadAd(Context context) {

            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            // Set before the asynchronous call so a second loadAd before a callback returns early.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, OPEN_AD_ID, request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Stamped so isAdAvailable can expire the ad.
                            loadTime = (new Date()).getTime();

                            Log.d(LOG_TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // appOpenAd is left as it was; nothing retries here, the next attempt
                            // comes from the next show request.
                            isLoadingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * Check if ad was loaded less than n periods ago, where one period is 20 seconds.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // With numHours 4 the limit is 20000 × 4 = 80000 ms, so an ad loaded 90 seconds ago
            // counts as unavailable and gets replaced.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 20000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // An ad past the time limit is treated the same as no ad, which also lets loadAd
            // request a replacement.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Overload used by onStart, where nothing needs to happen after the ad.
         */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            // Empty because the user will go back to the activity that shows the ad.
                        }
                    });
        }

        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.

            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener fires at once so the caller is not left waiting, then a load is
                // started for the next foreground; it loads with currentActivity rather than the
                // activity passed in.
                onShowAdCompleteListener.onShowAdComplete();
                if (googleMobileAdsConsentManager.canRequestAds() && currentActivity != null) {
                    loadAd(currentActivity);
                }
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Clearing the ad before calling loadAd matters: otherwise
                            // isAdAvailable could still be true and loadAd would return without
                            // requesting a new one.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                            onShowAdCompleteListener.onShowAdComplete();
                            if (googleMobileAdsConsentManager.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Same reset and reload as on dismissal, so one failed show does not
                            // block later ads.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            if (googleMobileAdsConsentManager.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show so that onActivityStarted, which fires for the ad's own activity,
            // does not replace currentActivity with it.
            isShowingAd = true;

            appOpenAd.show(activity);
        }
    }

    /**
     * The listener is called once per attempt: immediately when no ad is ready, otherwise after
     * dismissal or a failed show; it is not called when an ad is already showing.
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        // We wrap the showAdIfAvailable to enforce that other classes only interact with MyApplication
        // class.
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    /**
     * Does nothing while a load is running or a fresh ad is cached.
     */
    public void loadAd(Activity dropimeMainActivity) {
        // We wrap the loadAd to enforce that other classes only interact with MyApplication
        // class.
        appOpenAdManager.loadAd(dropimeMainActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
// An ad activity is started when an ad is showing, which could be AdActivity class from Google
        // SDK or another activity class implemented by a third party mediation partner. Updating the
        // currentActivity only when an ad is not showing will ensure it is not an ad activity, but the
        // one that shows the ad.
        if (!AppUtilityMethods.getInstance().isPaid(activity)) {
            // The paid check comes first, so for paid users currentActivity keeps whatever value
            // it had.
            if (!appOpenAdManager.isShowingAd
                    && !(activity instanceof SplashPage)) {
                currentActivity = activity;
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the reference stops ads from being shown on a destroyed activity and stops it
        // from being held.
        if (currentActivity == activity)
            currentActivity = null;
    }
}

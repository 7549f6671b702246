package com.LorlaRel.SlowMotionVideo.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.InterstitialUtils;

/**
 * Whether a screen may show ads (only to users who have not paid), the interstitial, and the
 * feedback, rating and store-page intents.
 */
public class AdManager {
    private static AdManager adManager;

    public static AdManager getInstance() {
        if (adManager == null)
            adManager = new AdManager();
        return adManager;
    }

    public boolean canShowAds(Context context) {
        return !AppUtilityMethods.isPaid(context);
    }

    public void show(Activity activity) {
        InterstitialUtils.getInstance(activity).showInterstitial(activity);
    }

    /** A mail to the support address, through the user's choice of app. */
    public void sendFeedback(Activity activity, String subject, String body, String toAddress, String chooserTitle) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + toAddress))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(mail, chooserTitle));
    }

    public void rateApp(Activity activity) {
        AppUtilityMethods.getInstance().showAppInPlayStore(activity);
    }

    /** The app's store page: the store app if there is one, else the web page. */
    public void openAppPage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

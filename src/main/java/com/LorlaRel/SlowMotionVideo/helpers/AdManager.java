package com.LorlaRel.SlowMotionVideo.helpers;

import android.content.Context;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;

/** Whether a screen may show ads: only to users who have not paid. */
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
}

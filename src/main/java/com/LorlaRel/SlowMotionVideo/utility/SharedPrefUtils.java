/*
 * Stores the app's settings in one private SharedPreferences file through a lazily created
 * singleton. Each setting is a pair: a setter that writes one key with apply, and a getter that
 * returns a default when the key is absent. The defaults are false for purchased; true for first
 * launch, stay shooting and blur background; black for color; and an ImageUtility-supplied folder
 * for the save path. Changing a key string leaves values already stored under the old key unread.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SharedPrefUtils {
    private final String SHARED_PREF = "SHARED_PREF";
    private final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    private final String STAY_SHOOTING = "STAY_SHOOTING";
    private final String BLUR_BG = "BLUR_BG";
    private final String SAVE_DIRECTORY_PATH = "SAVE_DIRECTORY_PATH";
    private final String COLOR = "COLOR";
    private final String PURCHASED = "PURCHASED";

    private static SharedPrefUtils sharedPrefUtils;

    private SharedPrefUtils() {
    }

    /**
     * Created on the first call and reused afterwards; the object holds only constant key strings.
     */
    public static SharedPrefUtils getInstance() {
        if (sharedPrefUtils == null) {
            sharedPrefUtils = new SharedPrefUtils();
        }
        return sharedPrefUtils;
    }

    /**
     * The file is looked up by name on every call, and the Context is used only for that lookup.
     */
    private SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }

    public void setIsPurchased(Context context, boolean isPurchased) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putBoolean(PURCHASED, isPurchased);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no error to the caller.
        editor.apply();
    }

    public boolean isPurchased(Context context) {
        return getSharedPref(context).getBoolean(PURCHASED, false);
    }

    public void setFirstLaunch(Context context, boolean isFirstLaunch) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putBoolean(IS_FIRST_LAUNCH, isFirstLaunch);
        editor.apply();
    }

    public boolean isFirstLaunch(Context context) {
        // Returns true until setFirstLaunch stores a value.
        return getSharedPref(context).getBoolean(IS_FIRST_LAUNCH, true);
    }

    public void setStayShooting(Context context, boolean isStayShooting) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putBoolean(STAY_SHOOTING, isStayShooting);
        editor.apply();
    }

    public boolean isStayShooting(Context context) {
        return getSharedPref(context).getBoolean(STAY_SHOOTING, true);
    }

    public void setBlurBg(Context context, boolean isBlurBg) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putBoolean(BLUR_BG, isBlurBg);
        editor.apply();
    }

    public boolean isBlurBg(Context context) {
        return getSharedPref(context).getBoolean(BLUR_BG, true);
    }

    public void setSaveDirectoryPath(Context context, String path) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putString(SAVE_DIRECTORY_PATH, path);
        editor.apply();
    }

    public String getSaveDirectoryPath(Context context) {
        // When no path was stored, the default is computed from ImageUtility on each call and is
        // not saved.
        return getSharedPref(context).getString(SAVE_DIRECTORY_PATH, ImageUtility.getInstance().getFileDirectoryPath());
    }

    public void setColor(Context context, int color) {
        SharedPreferences.Editor editor = getSharedPref(context).edit();
        editor.putInt(COLOR, color);
        editor.apply();
    }

    public int getColor(Context context) {

        // Black is returned until setColor stores a value.
        return getSharedPref(context).getInt(COLOR, Color.BLACK);
    }

}

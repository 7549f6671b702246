/*
 * Collects Android helpers used across the app: sharing by email or to a chosen app, Play Store
 * links, purchase checks, connectivity, formatting of dates, sizes, colours and durations,
 * file-type checks by extension, and app-named storage folders. One lazily created instance from
 * getInstance serves the instance methods, while isPaid and shareImage are static. Each
 * getFilePathOf helper routes through getFilePath, and the count helpers pass its possibly null
 * result to getFileCount, which turns a null or unlistable folder into 0. The Facebook and
 * Instagram share helpers check installation with isAppInstalled before handing off to shareImage.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.LorlaRel.SlowMotionVideo.R;
import com.google.android.material.snackbar.Snackbar;
import com.fennotro.iaplibrary.BillingImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtilityMethods {

    public static final int LOAD_IMG_CAMERA           = 202;

    /**
     * Folder names that getFilePath appends under the app-name directory; they are instance
     * fields, so they are read through getInstance().
     */
    public final String DIR_PHOTOS      = "Photos";
    public final String DIR_VIDEOS      = "Videos";
    public final String DIR_MUSIC       = "Music";
    public final String DIR_APP         = "Apps";
    public final String DIR_FILES       = "Files";
    public static final int RESULT_LOAD_IMAGE = 201;
    public static final int RESULT_LOAD_MULTI_IMAGE = 203;
    /**
     * Holds the single instance once getInstance has created it.
     */
    private static AppUtilityMethods utility;

    private AppUtilityMethods() {

    }


    /**
     * Creates the instance on the first call without any locking and returns the same object
     * afterwards.
     */
    public static AppUtilityMethods getInstance() {
        if (utility == null) {
            utility = new AppUtilityMethods();
        }
        return utility;
    }


    /**
     * Share using email
     *
     * @param context
     * @param email   - Subject
     * @param body    - Message
     */
    public void shareUsingEmail(Context context, String email, String body, String subject, String chooser_title, int code) {
        try {
            // The subject argument is used as the mailto address and the email argument goes into
            // EXTRA_SUBJECT; ACTION_SENDTO with a mailto URI targets email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", subject, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, email);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            ((Activity) context).startActivityForResult(Intent.createChooser(intent, chooser_title), code);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Builds a fresh BillingImpl on every call and returns true as soon as any of the four product
     * ids read from string resources is reported purchased, since the || chain stops at the first
     * match.
     */
    public static boolean isPaid(Context mContext) {
        BillingImpl mProductsManager = BillingImpl.newBuilder(mContext).build();

        if (mProductsManager.isItemPurchased(mContext.getResources().getString(R.string.weekly_subs))
                || mProductsManager.isItemPurchased(mContext.getResources().getString(R.string.monthly_subs))
                || mProductsManager.isItemPurchased(mContext.getResources().getString(R.string.yearly_subs))
                || mProductsManager.isItemPurchased(mContext.getResources().getString(R.string.onetime_sku))) {
            return true;
        }
        return false;
    }


    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; the returned info is discarded, and a
            // missing package raises NameNotFoundException, which maps to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showAppInPlayStore(Context context) {
        // Tries the market: scheme first so the Play Store app opens; when no activity handles it,
        // the catch falls back to the web page for the same package id.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens the web listing for this package with startActivityForResult, so the context must be
     * an Activity; any exception, including a failed cast, is printed and swallowed.
     */
    public void showAppInPlayStore(Context context, int code) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSnakeBar(View view, String msg) {
        // A null view shows nothing instead of failing in Snackbar.make.
        if (view != null)
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Returns false for a null context, for no active network, for a network not in the connected
     * state, or when any exception occurs while querying.
     */
    public boolean isNetworkOnline(Context context) {
        boolean status = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    status = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return status;
    }


    public String getDateFromMilliSec(long createTimeMil) {
        // Zero is treated as no time and shown as "#" rather than as the epoch.
        if (createTimeMil == 0) {
            return "#";
        }
        Date date = new Date(createTimeMil);
        // A new formatter on each call with Locale.US keeps month abbreviations in English
        // whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy", Locale.US);
        return format.format(date);
    }

    /**
     * Picks the unit by comparing with powers of 1024 and prints one decimal place using the
     * default locale; for example 500 gives "500.0 B", 1536 gives "1.5 KB" and 1048576 gives "1.0
     * MB", and anything from 1 GB up stays in GB.
     */
    public String getHumanReadableSize(long fileSize) {
        String size = "";
        if (fileSize < 1024) {
            size = String.format("%1$.1f B", Double.valueOf(Long.valueOf(fileSize)));
        } else if (fileSize < Math.pow(1024, 2)) {
            size = String.format("%1$.1f KB", Double.valueOf(fileSize / 1024.0));
        } else if (fileSize < Math.pow(1024, 3)) {
            size = String.format("%1$.1f MB", Double.valueOf(fileSize / Math.pow(1024, 2)));
        } else {
            size = String.format("%1$.1f GB", Double.valueOf(fileSize / Math.pow(1024, 3)));
        }
        return size;
    }

    public String convertColorToHex(int mCurrentColor) {
        // Drops the alpha channel and prints red, green and blue as two lowercase hex digits each;
        // for example 0xFFFF0000 gives "#ff0000".
        return String.format("#%02x%02x%02x", Color.red(mCurrentColor), Color.green(mCurrentColor), Color.blue(mCurrentColor));
    }


    /**
     * Integer division drops leftover milliseconds. Trace 3725000 ms: secs 3725, then minutes 62
     * and secs 5, then hours 1 and minutes 2, giving "01:02:05". Hours appear only when nonzero,
     * so 65000 ms gives "01:05".
     */
    public String convertMillisecondsToDuration(int duration) {
        int hours = 0, minutes = 0, secs = 0;
        secs = (duration / 1000);
        if (secs >= 60) {
            minutes = secs / 60;
            secs = secs % 60;
        }

        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }

        StringBuffer buffer = new StringBuffer();
        if (hours != 0) {
            buffer.append(roundWithoutDecimal(hours)).append(":");
        }

        buffer.append(roundWithoutDecimal(minutes)).append(":").append(roundWithoutDecimal(secs));

        return new String(buffer);
    }

    /**
     * Left-pads a single-digit value with one zero; longer values are returned unchanged, so 125
     * hours prints as "125".
     */
    private String roundWithoutDecimal(long value) {
        String text = String.valueOf(value);
        if (text.length() == 1) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * This and the next two checks are case-sensitive suffix tests, so "a.JPG" returns false, and
     * a null path throws NullPointerException.
     */
    public boolean isPhoto(String filePath) {
        if (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".gif") || filePath.endsWith(".jpeg")) {
            return true;
        }
        return false;
    }

    public boolean isVideo(String filePath) {
        if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".mkv")) {
            return true;
        }
        return false;
    }

    public boolean isMusic(String filePath) {
        if (filePath.endsWith(".mp3") || filePath.endsWith(".mp2") || filePath.endsWith(".wav") || filePath.endsWith(".aac")) {
            return true;
        }
        return false;
    }

    public File getFilePathOfVideo(Context context) {
        return getFilePath(context, DIR_VIDEOS);
    }

    public File getFilePathOfPhotos(Context context) {
        return getFilePath(context, DIR_PHOTOS);
    }

    public File getFilePathOfMusic(Context context) {
        return getFilePath(context, DIR_MUSIC);
    }

    public File getFilePathOfApps(Context context) {
        return getFilePath(context, DIR_APP);
    }


    /**
     * Resolves external storage/app_name/filePath, creating missing parent folders; it returns
     * null only when the folder is absent and mkdirs fails, a case that getFileCount handles.
     */
    public File getFilePath(Context context, String filePath) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + File.separator + filePath);

        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        return mediaStorageDir;
    }

    public int getReceivedVideosCount(Context context) {
        File videoDir = getFilePathOfVideo(context);
        return getFileCount(videoDir);
    }

    public int getReceivedPhotosCount(Context context) {
        File photoDir = getFilePathOfPhotos(context);
        return getFileCount(photoDir);
    }

    public int getReceivedMusicCount(Context context) {
        File musicDir = getFilePathOfMusic(context);
        return getFileCount(musicDir);
    }

    public int getReceivedAppsCount(Context context) {
        File appDir = getFilePathOfApps(context);
        return getFileCount(appDir);
    }

    /**
     * Counts every entry that File.list returns, subfolders included; a null directory, or a null
     * list because the path is not a directory or an I/O error occurred, yields 0.
     */
    private int getFileCount(File fileDir) {
        if (fileDir != null) {
            String[] allFiles = fileDir.list();
            if (allFiles != null) {
                return allFiles.length;
            }
        }
        return 0;
    }

    /**
     * Scales by the display density and rounds to the nearest pixel; for example 16dp at density
     * 2.0 gives 32.
     */
    public int dipToPixels(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics()));
    }

    public void showKeyboard(Context context, EditText edittext) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Context context, EditText edittext) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only logs the package name and label of each activity that accepts an image/jpeg
     * ACTION_SEND; it returns nothing and changes no state.
     */
    public void detectAllAppsForShare(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType("image/jpeg"); // Could be "image/*"

        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo ri : resInfo) {
                ApplicationInfo app = ri.activityInfo.applicationInfo;
                Log.d("PackageName: ", app.packageName);
                Log.d("Name: ", app.loadLabel(pm).toString());
            }
        }
    }

    /**
     * Returns true when the image's EXIF orientation is rotated by 90 or 270 degrees.
     */
    public boolean isExif(String filePath) {
        try {
            int orientation = 1;

            // Any failure reading the file, such as a missing path, is caught below and reported
            // as not rotated.
            ExifInterface exif = new ExifInterface(filePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return true;
                // A 180-degree turn falls through to return false, since width and height do not
                // swap.
                case ExifInterface.ORIENTATION_ROTATE_180:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns false and shows a toast when the Facebook package is missing; otherwise returns true
     * once shareImage has started the app, and any exception from shareImage propagates to the
     * caller.
     */
    public boolean shareImageOnFacebook(Context context, String path, String type) throws Exception {
        boolean isShared = true;
        if (isAppInstalled(context, "com.facebook.katana")) {
            shareImage(context, path, "com.facebook.katana", type);

        } else {
            isShared = false;
            Toast.makeText(context, context.getResources().getString(R.string.facebook_error), Toast.LENGTH_SHORT).show();
        }
        return isShared;
    }

    /**
     * Same flow as the Facebook variant, keyed on the Instagram package and its own error text.
     */
    public boolean shareImageOnInstagram(Context context, String path, String type) throws Exception {
        boolean isShared = true;
        if (isAppInstalled(context, "com.instagram.android")) {
            shareImage(context, path, "com.instagram.android", type);
        } else {
            isShared = false;
            Toast.makeText(context, context.getResources().getString(R.string.instagram_error), Toast.LENGTH_SHORT).show();
        }
        return isShared;
    }

    /**
     * Wraps the file in a content URI from the FileProvider whose authority is the package name
     * plus ".fileProvider"; getUriForFile throws IllegalArgumentException if no such provider is
     * declared or its paths do not cover the file.
     */
    public static void shareImage(Context context, String path, String pkgName, String type) throws Exception {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(type);
            File media = new File(path);
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext()
                            .getPackageName() + ".fileProvider", media);
            // The read grant lets the receiving app open the content URI.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            String shareContent = "Send through " + context.getResources().getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + context.getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, shareContent);
            // A non-null package sends straight to that app, while null opens a system chooser
            // titled "share".
            if (pkgName != null) {
                share.setPackage(pkgName);
                context.startActivity(share);
            } else {
                context.startActivity(Intent.createChooser(share, "share"));
            }
        } catch (Exception e) {
            // Rethrows the exception unchanged, so callers see the original failure.
            throw e;
        }
    }
}

/*
 * Provides a lazily created singleton of display and formatting helpers. It can show a short
 * snackbar, read the display metrics of an AppCompatActivity, and format a millisecond duration as
 * two-digit hours:minutes:seconds. It also formats a byte count in B, KB, MB or GB with one
 * decimal place, and converts dip to rounded pixels.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class Utils {
    private static Utils utility;

    private Utils() {
    }

    public static Utils getInstance() {
        if (utility == null) {
            utility = new Utils();
        }
        return utility;
    }

    /**
     * Shows nothing when source is null.
     */
    public void showSnakeBar(View source, String message) {
        if (source != null) {
            Snackbar.make(source, message, Snackbar.LENGTH_SHORT).show();
        }

    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Drops the milliseconds and carries seconds into minutes and minutes into hours. For example,
     * 3,725,000 ms gives 3725 s, then 62 min 5 s, then "01:02:05". Anything under one second
     * formats as "00:00:00" and is shown as "--:--:--"; hours are not capped, so 100 hours prints
     * three digits.
     */
    public String convertMillisecondsToHours(long mill) {
        long secs = mill / 1000;
        long minutes = 0;
        long hours = 0;
        if (secs >= 60) {
            minutes = secs / 60;
            secs = secs % 60;
        }

        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }

        String value = new StringBuilder()
                .append(roundWithoutDecimal(hours))
                .append(":")
                .append(roundWithoutDecimal(minutes))
                .append(":")
                .append(roundWithoutDecimal(secs)).toString();
        if (value.equals("00:00:00")) {
            value = "--:--:--";
        }
        return value;
    }

    /**
     * Pads only single digits; values of two or more digits are returned unchanged.
     */
    private String roundWithoutDecimal(long num) {
        String ret = String.valueOf(num);
        if (ret.length() == 1) {
            ret = "0" + ret;
        }
        return ret;
    }

    /**
     * Units step by powers of 1024: 1536 bytes gives "1.5 KB" and 1,048,576 gives "1.0 MB".
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    public String getHumanReadableSize(long bytes) {
        String hrSize;
        double b = bytes;
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);

        if (b < 1024) {
            hrSize = String.format("%1$.1f B", b);
        } else if (b < Math.pow(1024, 2)) {
            hrSize = String.format("%1$.1f KB", k);
        } else if (b < Math.pow(1024, 3)) {
            hrSize = String.format("%1$.1f MB", m);
        } else {
            hrSize = String.format("%1$.1f GB", g);
        }
        return hrSize;
    }

    public int dipToPixels(Context context, float dipValue) {
        Resources r = context.getResources();
        // applyDimension multiplies by the display density, and the result is rounded to the
        // nearest pixel; 10.5dp at density 1.5 gives 15.75, which rounds to 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics()));
    }
}

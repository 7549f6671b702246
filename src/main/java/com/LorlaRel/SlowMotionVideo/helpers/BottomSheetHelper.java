/*
 * Shares one helper that animates a sheet vertically by its own height over 250 ms and sets its
 * visibility.
 */
package com.LorlaRel.SlowMotionVideo.helpers;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/** Slides a bottom sheet up into view and down out of it. */
public class BottomSheetHelper {
    private static BottomSheetHelper bottomSheetHelper;

    public static BottomSheetHelper getInstance() {
        if (bottomSheetHelper == null)
            bottomSheetHelper = new BottomSheetHelper();
        return bottomSheetHelper;
    }

    public void show(LinearLayout sheet) {
        // Moving from 1 to 0 of its own height, the sheet starts one full height below its place
        // and rises into it.
        slide(sheet, 1, 0);
        sheet.setVisibility(View.VISIBLE);
    }

    public void hide(LinearLayout sheet) {
        // An already hidden sheet is left alone, so it is not animated out a second time.
        if (sheet.getVisibility() != View.VISIBLE) return;
        slide(sheet, 0, 1);
        sheet.setVisibility(View.GONE);
    }

    private void slide(View sheet, float from, float to) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, from,
                TranslateAnimation.RELATIVE_TO_SELF, to);
        animation.setDuration(250);
        sheet.startAnimation(animation);
    }
}

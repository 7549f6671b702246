package com.LorlaRel.SlowMotionVideo.data;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.utility.DataListClass;

/**
 * The result screen's rating panel, indexed bad, good, excellent, and its list of other apps (the
 * three app arrays run in parallel; no other app is listed).
 */
public class RatingData {
    public static final int[] informationTitles = {R.string.rate_bad_title, R.string.rate_good_title,
            R.string.rate_excellent_title};
    public static final int[] informationHints = {R.string.rate_bad_hint, R.string.rate_good_hint,
            R.string.rate_excellent_hint};
    public static final int[] rateLabels = {R.string.rate_bad_label, R.string.rate_good_label,
            R.string.rate_excellent_label};
    public static final int[] rateIcons = DataListClass.rateIcons;
    public static final int[] rateBackgrounds = DataListClass.rateButtons;
    public static final int[] appListIcons = {};
    public static final String[] appListNames = {};
    public static final String[] appPackages = {};
}

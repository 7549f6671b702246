/*
 * Two three-element arrays of drawable resource ids, one of icons and one of button images.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import com.LorlaRel.SlowMotionVideo.R;

public interface DataListClass {
    int[] rateIcons = {R.drawable.info, R.drawable.send, R.drawable.star};
    int[] rateButtons = {R.drawable.box1, R.drawable.box2, R.drawable.box3};
}

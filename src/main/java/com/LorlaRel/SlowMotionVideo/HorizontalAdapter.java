package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import java.util.ArrayList;

/** Thumbnails of the chosen videos, for AllFolder2's horizontal strip. */
public class HorizontalAdapter extends GalleryAdapter {
    public HorizontalAdapter(Activity activity, ArrayList<String> videoPaths) {
        super(activity, videoPaths);
    }
}

package com.LorlaRel.SlowMotionVideo.editor;

import android.graphics.Bitmap;
import com.LorlaRel.SlowMotionVideo.model.VideoDetail;

/** A clip to edit, as the older screens name VideoDetail. */
public class VideoEditInfo extends VideoDetail {
    public VideoEditInfo(String path, int duration, int width, int height, int rotation, Bitmap bitmap) {
        super(path, duration, width, height, rotation, bitmap);
    }
}

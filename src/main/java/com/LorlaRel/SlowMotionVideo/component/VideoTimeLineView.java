/*
 * Reuses the K4LVideoTrimmer timeline and trimming view and changes only the layout it shows; both
 * constructors pass their arguments straight to the superclass.
 */
package com.LorlaRel.SlowMotionVideo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.LorlaRel.SlowMotionVideo.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTimeLineView extends K4LVideoTrimmer {
    public VideoTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setLayout(Context context) {
        // Inflates view_video_time_line with attachToRoot set to true, so the inflated views
        // become children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_video_time_line, this, true);
    }
}

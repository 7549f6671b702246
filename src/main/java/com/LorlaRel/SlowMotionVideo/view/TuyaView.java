package com.LorlaRel.SlowMotionVideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The drawing layer's surface in the editor's layout. */
public class TuyaView extends View {
    public TuyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

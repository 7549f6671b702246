/* Small replacement for ExoPlayer 2, which no registry serves: the members this app calls, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    public PlayerControlView(Context context) {
        super(context);
    }

    public void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar) {
    }
}

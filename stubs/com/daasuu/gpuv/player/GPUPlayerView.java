/* Plain stand-in for GPUVideo-android (a GL renderer, which no registry serves): the picture is shown unfiltered. */
package com.daasuu.gpuv.player;

import android.content.Context;
import android.view.SurfaceView;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class GPUPlayerView extends SurfaceView {
    public GPUPlayerView(Context context) {
        super(context);
    }

    public GPUPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        player.setVideoSurfaceView(this);
        return this;
    }

    public void setGlFilter(GlFilter filter) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}

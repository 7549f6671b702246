/* Plain stand-in for GPUVideo-android (a GL renderer, which no registry serves): the picture is shown unfiltered. */
package com.daasuu.gpuv.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class GPUPlayerView extends SurfaceView implements SurfaceHolder.Callback {
    private SimpleExoPlayer player;

    public GPUPlayerView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public GPUPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        this.player = player;
        return this;
    }

    public void setGlFilter(GlFilter filter) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

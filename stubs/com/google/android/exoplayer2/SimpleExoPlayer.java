/* Small replacement for ExoPlayer 2, which no registry serves: the members this app calls, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady, prepared;
    private long pendingSeek;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnCompletionListener(mp -> notifyState(STATE_ENDED));
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Opens the source at once; the listeners hear STATE_READY on the main thread. */
    public void prepare(MediaSource mediaSource) {
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri());
            // ExoPlayer prepares in the background and reports a failure through its listeners'
            // error callback; here MediaPlayer.prepare() blocks the calling thread, and a failure
            // is only logged, so the listeners never hear STATE_READY.
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.seekTo((int) pendingSeek);
            if (playWhenReady) {
                mediaPlayer.start();
            }
            handler.post(() -> notifyState(STATE_READY));
        } catch (Exception e) {
            Log.e("SimpleExoPlayer", "cannot play " + mediaSource.getUri(), e);
        }
    }

    private void notifyState(int state) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** Shows the picture on the view's surface, now or once the surface is made. */
    public void setVideoSurfaceView(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder created) {
                mediaPlayer.setDisplay(created);
            }

            @Override
            public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder destroyed) {
            }
        });
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        pendingSeek = positionMs;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingSeek;
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void setRepeatMode(int repeatMode) {
        mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        // ExoPlayer keeps a speed that is set before prepare; here that speed is dropped.
        if (prepared) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed));
        }
    }

    public void stop() {
        // ExoPlayer's stop() goes to STATE_IDLE and must be prepared again; here the player only
        // pauses and keeps its source and position.
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }
}

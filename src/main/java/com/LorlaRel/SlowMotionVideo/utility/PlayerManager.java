/*
 * Wraps a single ExoPlayer instance for a PlayerView. The constructor builds two HTTP-capable
 * data-source factories: a plain one for streaming manifests, and one with a bandwidth meter for
 * media data. init creates the player, attaches it to the view, picks a media source from the
 * URI's inferred content type, and prepares it paused at the remembered position. contentPosition
 * carries the playhead across players: reset and getCurrentPositions write it, and the next init
 * seeks to it. play, pause, seekToPos, reset and release do nothing while no player exists.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.LorlaRel.SlowMotionVideo.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerManager {
    private SimpleExoPlayer player;
    private PlayerControlView playerControlView;
    private final DataSource.Factory manifestDataSourceFactory;
    private final DataSource.Factory mediaDataSourceFactory;
    /**
     * Last known playhead in milliseconds. It starts at 0, is overwritten by reset and
     * getCurrentPositions, and is read only by init.
     */
    private long contentPosition;

    public PlayerManager(Context context) {
        manifestDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));
        mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)),
                new DefaultBandwidthMeter());
    }

    public void init(Context context, PlayerView exoPlayerView, String videoUrl) {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(trackSelectionFactory));
        playerControlView = new PlayerControlView(context);
        playerControlView.setShowMultiWindowTimeBar(false);

        exoPlayerView.setPlayer(player);

        // The URL string is percent-encoded with Uri.encode before parsing, and the type of the
        // resulting Uri decides which source buildMediaSource returns.
        MediaSource videoSource = buildMediaSource(Uri.parse(Uri.encode(videoUrl)));

        // Seeking before prepare makes the new player start at contentPosition: 0 on the first
        // init, or the value saved by reset before a re-init.
        player.seekTo(contentPosition);
        player.prepare(videoSource);
        // The player starts paused, so one of the play methods has to be called for playback to
        // begin.
        player.setPlayWhenReady(false);
        player.setVolume(1);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        exoPlayerView.setShowMultiWindowTimeBar(false);

    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public boolean isPlaying() {
        // Reports the play-when-ready flag, not the actual playback state, so it is also true
        // while buffering; it is false when no player exists.
        return player != null ? player.getPlayWhenReady() : false;
    }

    /**
     * Seeks first and then starts, so playback begins at pos rather than at the old position.
     */
    public void play(long pos) {
        if (player != null) {
            player.seekTo(pos);
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void seekToPos(long pos) {
        Log.i("Timing0", "" + pos);
        if (player != null) {
            player.seekTo(pos);
        }
    }

    /**
     * Saves the position before releasing, so a later init resumes from the same point; release
     * drops the player without saving it.
     */
    public void reset() {
        if (player != null) {
            contentPosition = player.getContentPosition();
            player.release();
            player = null;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Refreshes contentPosition from a live player; after reset or release it returns the last
     * stored value.
     */
    public long getCurrentPositions() {
        if (player != null) {
            contentPosition = player.getContentPosition();
        }
        return contentPosition;
    }


    /**
     * Util.inferContentType classifies the URI. DASH and SmoothStreaming load their manifest
     * through manifestDataSourceFactory and their chunks through mediaDataSourceFactory. HLS uses
     * the media factory only, and any other URI is treated as a progressive file. An unrecognised
     * type throws IllegalStateException, which propagates out of init.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        manifestDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                // Constant-bitrate seeking lets the extractors seek in files that have no seek
                // index by assuming a constant bitrate.
                defaultExtractorsFactory.setConstantBitrateSeekingEnabled(true);
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).setExtractorsFactory(defaultExtractorsFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

}

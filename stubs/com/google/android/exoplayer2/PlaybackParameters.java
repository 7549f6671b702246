/* Small replacement for ExoPlayer 2, which no registry serves: the members this app calls, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}

/*
 * Adds a looping audio track to the timeline view's video. setAudioPath pauses what is playing,
 * swaps in a new MediaPlayer for the track and starts it together with the VideoView found in this
 * view's layout. pausePlayback pauses both.
 */
package com.LorlaRel.SlowMotionVideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;
import com.LorlaRel.SlowMotionVideo.component.VideoTimeLineView;

/** The older screens' preview: the trimmer's video, with a picked track playing along. */
public class EditVideoTrimmer extends VideoTimeLineView {
    public VideoView videoView;
    private MediaPlayer audioPlayer;

    public EditVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = findViewById(R.id.video_loader);
    }

    /** Plays the track with the video, from the start. */
    public void setAudioPath(String audioPath) {
        pausePlayback(null);
        if (audioPlayer != null) audioPlayer.release();
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(audioPath);
            audioPlayer.setLooping(true);
            audioPlayer.prepare();
            audioPlayer.start();
            videoView.start();
        } catch (Exception e) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public void pausePlayback(String unused) {
        videoView.pause();
        if (audioPlayer != null && audioPlayer.isPlaying()) audioPlayer.pause();
    }
}

package com.LorlaRel.SlowMotionVideo.editor;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;
import android.content.Context;
import com.LorlaRel.SlowMotionVideo.component.EpEditorCustom;
import com.LorlaRel.SlowMotionVideo.model.VideoDetail;
import java.util.Locale;

/** The older screens' FFmpeg commands: compress, speed change, sound to mp3, frame overlay. */
public class AudioExtractor {
    private static AudioExtractor audioExtractor;

    public static AudioExtractor getInstance() {
        if (audioExtractor == null)
            audioExtractor = new AudioExtractor();
        return audioExtractor;
    }

    /** Re-encodes the picture at the given crf (higher is smaller); the sound is kept. */
    public void compress(Context context, VideoEditInfo video, String crf, String outPath, int durationMs,
                         OnEditorListener listener) {
        EpEditor.execCmd("-y -i " + video.path + " -c:v libx264 -crf " + crf + " -preset veryfast -c:a copy "
                + outPath, durationMs * 1000L, listener);
    }

    /**
     * Stretches the picture's timestamps by videoSpeed (2.0 lasts twice as long) and plays the sound
     * at audioSpeed; the result lasts as long as the new picture.
     */
    public void changeSpeed(Context context, VideoEditInfo video, String outPath, float videoSpeed, float audioSpeed,
                            OnEditorListener listener) {
        String length = String.format(Locale.US, "%.3f", video.duration * videoSpeed / 1000f);
        EpEditor.execCmd("-y -i " + video.path + " -map 0:v -map 0:a? -filter:v setpts=" + videoSpeed
                + "*PTS -filter:a atempo=" + audioSpeed + " -t " + length + " " + outPath,
                (long) (video.duration * videoSpeed) * 1000L, listener);
    }

    /** Writes the clip's sound as mp3. */
    public void extract(Context context, VideoEditInfo video, String outPath, int durationMs, OnEditorListener listener) {
        EpEditor.execCmd("-y -i " + video.path + " -vn -acodec libmp3lame " + outPath, durationMs * 1000L, listener);
    }

    /** Draws the PNG over the clip. */
    public void addFrame(String videoPath, String framePath, String outPath, int durationMs, OnEditorListener listener) {
        EpEditorCustom.getInstance().overlay(null, new VideoDetail(videoPath, durationMs, 0, 0, 0, null),
                framePath, outPath, listener);
    }
}

package com.LorlaRel.SlowMotionVideo.component;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.graphics.Point;

import com.LorlaRel.SlowMotionVideo.model.VideoDetail;

/**
 * Singleton around EpEditor that builds ffmpeg command strings. The chosen Ratio decides the
 * output size returned by getWidthHeight.
 */
public class EpEditorCustom {

    public enum Ratio {
        PORTRAIT, SQUARE, LANDSCAPE
    }

    private static EpEditorCustom epEditorCustom;
    private Ratio ratio;

    private EpEditorCustom() {
        setRatio(Ratio.PORTRAIT);
    }

    /**
     * Created on the first call. Every caller then shares one instance, so a ratio set anywhere
     * applies everywhere.
     */
    public static EpEditorCustom getInstance() {
        if (epEditorCustom == null)
            epEditorCustom = new EpEditorCustom();
        return epEditorCustom;
    }

    /**
     * Set aspect ratio of video
     *
     * @param ratio
     */
    public void setRatio(Ratio ratio) {
        this.ratio = ratio;
    }

    public Ratio getRatio() {
        return ratio;
    }

    /**
     * PORTRAIT gives 720x1280 and LANDSCAPE keeps 1280x720. SQUARE falls through to the else
     * branch and gives 720x720.
     */
    public Point getWidthHeight() {
        int width = 1280, height = 720;
        if (ratio == Ratio.PORTRAIT) {
            width = 720;
            height = 1280;
        } else if (ratio != Ratio.LANDSCAPE) {
            width = 720;
        }
        return new Point(width, height);
    }


    /**
     * Applied overlay on video
     *
     * @param context
     * @param inVideo
     * @param overlayPath
     * @param outPutPath
     * @param onEditorListener
     */
    public void overlay(Context context, VideoDetail inVideo, String overlayPath,
                        String outPutPath, final OnEditorListener onEditorListener) {
        if (inVideo == null) {
            throw new RuntimeException("No Video Found");
        }
        // The second input is drawn over the first at the top-left corner, 0:0, so it covers the
        // video from its origin.
        String baseCmd = "-i %s -i %s -filter_complex overlay=0:0 -pix_fmt yuv420p -preset ultrafast %s";
        String cmd = String.format(baseCmd, inVideo.path, overlayPath, outPutPath);
        EpEditor.execCmd(cmd, inVideo.duration * 1000, onEditorListener);

    }

    /**
     * Add watermark on video
     *
     * @param inVideo
     * @param waterMark
     * @param outPath
     * @param duration
     * @param onEditorListener
     */
    public void addWaterMark(String inVideo, String waterMark,
                             final String outPath, final int duration, final OnEditorListener onEditorListener) {
        if (inVideo == null) {
            throw new RuntimeException("No Video Found");
        }
        // Places the watermark 7 px from the right edge and 15 px from the bottom. For example, a
        // 1280x720 video with a 100x50 mark gives x = 1280-107 = 1173 and y = 720-65 = 655.
        final String cmd = "-i " + inVideo + " -i " + waterMark
                + " -filter_complex overlay=x=(main_w-(overlay_w+7)):y=(main_h-(overlay_h+15)) -pix_fmt yuv420p -preset ultrafast " + outPath;
        EpEditor.execCmd(cmd, duration * 1000, onEditorListener);
    }

    /**
     * Reverse VideoDetail with Audio and without Audio both
     *
     * @param inVideo
     * @param outPath
     * @param isWithSound
     * @param onEditorListener
     */
    public void reverseVideoWithAudio(VideoDetail inVideo, String outPath, boolean isWithSound,
                                      final OnEditorListener onEditorListener) {
        if (inVideo == null) {
            throw new RuntimeException("No Video Found");
        }
        StringBuilder baseCmd = new StringBuilder();
        baseCmd.append("-i ");
        baseCmd.append(inVideo.path);
        baseCmd.append(" ");

        baseCmd.append("-vf ");
        baseCmd.append("reverse ");

        // Without isWithSound the audio stream gets no filter. Only the picture is reversed and
        // the sound stays in its original order.
        if(isWithSound){
            baseCmd.append("-af ");
            baseCmd.append("areverse ");
        }

        baseCmd.append("-pix_fmt ");
        baseCmd.append("yuv420p ");

        baseCmd.append("-preset ");
        baseCmd.append("ultrafast ");
        baseCmd.append(outPath);

        EpEditor.execCmd(baseCmd.toString(), inVideo.duration * 1000, onEditorListener);
    }

    /**
     * Add music to video with two audio option multi audio or replace audio
     *
     * @param context
     * @param inVideo
     * @param inAudio
     * @param outPath
     * @param oriVolume
     * @param bgmVolume
     * @param onEditorListener
     */
    public void music(Context context, VideoDetail inVideo, String inAudio, String outPath, float oriVolume,
                      float bgmVolume, final OnEditorListener onEditorListener) {
        if (inVideo == null) {
            throw new RuntimeException("No Video Found");
        }
        EpEditor.music(inVideo.path, inAudio, outPath, oriVolume, bgmVolume, onEditorListener);
    }

    /**
     * In Part Fast Or Slow
     *
     * @param context
     * @param inVideo
     * @param inAudio
     * @param outPath
     * @param rate
     * @param startTime milliseconds
     * @param endTime   milliseconds
     */
    public void speedInPartWithAudio(Context context, boolean withMusic, VideoDetail inVideo, String inAudio, String outPath, float rate, int startTime, int endTime,
                                     final OnEditorListener onEditorListener) {
        if (inVideo == null) {
            throw new RuntimeException("No Video Found");
        }
        // Splits video and audio into three parts at whole seconds and changes the speed of the middle part
        String cmd = "-y -i %s -filter_complex [0:v]trim=0:%s,setpts=PTS-STARTPTS[v1];[0:v]trim=%s:%s,setpts=(PTS-STARTPTS)/%s[v2];[0:v]trim=%s,setpts=PTS-STARTPTS[v3];[0:a]atrim=0:%s,asetpts=PTS-STARTPTS[a1];[0:a]atrim=%s:%s,asetpts=PTS-STARTPTS,atempo=%s[a2];[0:a]atrim=%s,asetpts=PTS-STARTPTS[a3];[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1 -b:v 2097k -vcodec mpeg4 -crf 0 -preset superfast %s";
        // Integer division drops the milliseconds, so cuts land on whole seconds; 2500 to 7800 ms
        // becomes trim=2:7. The arguments must follow the %s order of the template. rate is used
        // twice: setpts divides timestamps by it and atempo applies it to the audio.
        cmd = String.format(cmd, inVideo.path, startTime / 1000, startTime / 1000, endTime / 1000, rate, endTime / 1000, startTime / 1000,
                startTime / 1000, endTime / 1000, rate, endTime / 1000, outPath);

        EpEditor.execCmd(cmd, inVideo.duration * 1000, onEditorListener);
    }

    public void speedInPartWithoutAudio(Context context, boolean withMusic, VideoDetail inVideo, String inAudio, String outPath, float rate, int startTime, int endTime,
                                        final OnEditorListener onEditorListener) {
        if (inVideo == null) {
            throw new RuntimeException("No Video Found");
        }
        // Same as speedInPartWithAudio but drops the audio stream
        String cmd = "-y -i %s -filter_complex [0:v]trim=0:%s,setpts=PTS-STARTPTS[v1];[0:v]trim=%s:%s,setpts=(PTS-STARTPTS)/%s[v2];[0:v]trim=%s,setpts=PTS-STARTPTS[v3];[v1][v2][v3]concat=n=3:v=1 -an -b:v 2097k -vcodec mpeg4 -crf 0 -preset superfast %s";
        // Same rounding to whole seconds as speedInPartWithAudio, with fewer placeholders because
        // there are no audio parts.
        cmd = String.format(cmd, inVideo.path, startTime / 1000, startTime / 1000, endTime / 1000, rate, endTime / 1000, outPath);

        EpEditor.execCmd(cmd, inVideo.duration * 1000, onEditorListener);
    }

}

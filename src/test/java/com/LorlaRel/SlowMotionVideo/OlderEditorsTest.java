/*
 * Opens each older editing activity directly, with the path extra its caller would pass. Each test
 * drives the screen with taps and follows the intent it starts next to the file it wrote. That
 * file is then checked with TestMedia or ffprobe. open keeps the last controller in opened, so a
 * test can destroy that screen and then check that its handler has no pending progress callback.
 * The opened helper drains every started intent on each poll and keeps the last one aimed at the
 * wanted class.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;
import java.io.File;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The older version's editing screens, opened with the extras their callers give them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderEditorsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The controller from the latest open call. Tests destroy the screen through it.
     */
    private ActivityController<?> opened;

    private <T extends Activity> T open(Class<T> screen, String extra, File clip) throws Exception {
        // The screens differ only in the extra's key: some take path, others filenew.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, clip.getPath());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened = controller;
        T activity = controller.get();
        // Allows 100 ms of simulated time for work posted during startup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Waits for the screen to open the given activity; returns that intent. */
    private static Intent opened(Activity activity, Class<?> next) throws Exception {
        Intent[] found = new Intent[1];
        TestMedia.waitFor(() -> {
            // Reading a started intent consumes it, so intents to other screens are dropped. A
            // later match replaces an earlier one.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void trimonlyCutsTheRangeAndOpensSlowFast() throws Exception {
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 4, true);
        Trimonly trim = open(Trimonly.class, "path", clip);
        // Selects 0 to 50 on the timeline of a 4-second clip, so the cut should last about 2 s.
        TestMedia.chooseRange(trim.findViewById(R.id.timeLineBar), 0, 50);
        TestMedia.tap(trim.findViewById(R.id.btSave));
        File cut = new File(opened(trim, SlowFastClass.class).getStringExtra("path"));
        assertEquals(2.0, TestMedia.duration(cut), 0.2);
    }

    @Test
    public void slowFastWritesThePresetSpeedAndLocksThePaidOnes() throws Exception {
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 2, true);
        SlowFastClass speed = open(SlowFastClass.class, "path", clip);
        TestMedia.tap(speed.findViewById(R.id.done));
        // Row 3 is locked. Tapping it shows the subscription layout, and crossapp is then tapped
        // to leave it.
        TestMedia.tap(TestMedia.row(speed, R.id.mAdjustList, 3));
        assertEquals(View.VISIBLE, speed.findViewById(R.id.subscriptionLayout).getVisibility());
        TestMedia.tap(speed.findViewById(R.id.crossapp));

        TestMedia.tap(TestMedia.row(speed, R.id.mAdjustList, 5));
        TestMedia.tap(speed.findViewById(R.id.mSubmit));
        File out = new File(opened(speed, VideoEdit.class).getStringExtra("filenew"));
        // Row 5 is expected to halve the length, so the 2 s clip becomes about 1 s.
        assertEquals(2 * 0.5, TestMedia.duration(out), 0.2);
    }

    @Test
    public void videoEditSavesWithMusicAndAFrame() throws Exception {
        TestMedia.Store.install();
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 2, false);
        File song = new File(folder.getRoot(), "song.mp3");
        TestMedia.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=3", song.getPath());
        // The song is registered and added to the store under a Music folder. The picker's reply
        // carries the Uri the store returns.
        TestMedia.register(song);
        Uri track = TestMedia.Store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "Music");
        VideoEdit edit = open(VideoEdit.class, "filenew", clip);

        TestMedia.tap(edit.findViewById(R.id.mMusicPick));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Music is chosen through a system ACTION_PICK intent, and the test fakes its reply with
        // the track's Uri.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(track));
        TestMedia.tap(edit.findViewById(R.id.mFrame));
        TestMedia.tap(TestMedia.row(edit, R.id.mFrameList, 1));
        TestMedia.tap(edit.findViewById(R.id.mSave));

        File out = new File(opened(edit, VideoPlayer.class).getStringExtra("filenew"));
        // The input clip is silent, so any audio stream in the output comes from the picked song.
        assertTrue(TestMedia.hasAudio(out));
        // Pixel (2,2) at 1.5 s is blue in the input. After frame row 1 it must not be, so the
        // frame covers that corner.
        assertTrue(TestMedia.isMostly(TestMedia.pixel(clip, 1.5, 2, 2), 0x0000ff));
        assertFalse(TestMedia.isMostly(TestMedia.pixel(out, 1.5, 2, 2), 0x0000ff));
    }

    @Test
    public void videoEditNewShowsItsClipAndPlaysItOnATap() throws Exception {
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 4, false);
        VideoEditNew edit = open(VideoEditNew.class, "filenew", clip);
        VideoView video = edit.findViewById(R.id.mVideoView);
        // The video view must be on screen with a non-zero size right after opening.
        assertTrue(video.isShown() && video.getWidth() > 0 && video.getHeight() > 0);
        TestMedia.tap(edit.findViewById(R.id.mSetUpView));
        assertTrue(video.isPlaying());
        TestMedia.tap(edit.findViewById(R.id.mBack));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void compressWritesASmallerFile() throws Exception {
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 2, true);
        CompressVideo compress = open(CompressVideo.class, "path", clip);
        TestMedia.tap(compress.findViewById(R.id.music));
        TestMedia.tap(TestMedia.row(compress, R.id.mAdjustList, 4));
        TestMedia.tap(compress.findViewById(R.id.mSubmit));
        File out = new File(opened(compress, VideoPlayer.class).getStringExtra("filenew"));
        // The only check of the compression is a non-empty output with fewer bytes than the input.
        assertTrue(out.length() > 0 && out.length() < clip.length());
        // Leaving the playing screen ends its progress loop.
        opened.destroy();
        // opened holds the CompressVideo controller, the last one open built. Destroying it must
        // leave progressUpdater unscheduled.
        assertFalse(compress.handler.hasCallbacks(compress.progressUpdater));
    }

    @Test
    public void extractmusicWritesTheClipsSoundAsMp3() throws Exception {
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 2, true);
        Extractmusic extract = open(Extractmusic.class, "path", clip);
        TestMedia.tap(extract.findViewById(R.id.music));
        File out = new File(opened(extract, VideoPlayer.class).getStringExtra("filenew"));
        assertTrue(out.getName().endsWith(".mp3"));
        // Asking ffprobe for video stream indexes must print nothing, so the mp3 has no picture
        // stream.
        assertFalse(TestMedia.run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=index", "-of", "csv=p=0", out.getPath()).length() > 0);
        // The extracted sound must last as long as the 2 s clip, within 0.2 s.
        assertEquals(TestMedia.duration(clip), TestMedia.duration(out), 0.2);
        // Playback is started before destroy, so the check covers the case with progress under
        // way.
        extract.findViewById(R.id.play).performClick();
        opened.destroy();
        assertFalse(extract.handler.hasCallbacks(extract.updateProgressTask));
    }
}

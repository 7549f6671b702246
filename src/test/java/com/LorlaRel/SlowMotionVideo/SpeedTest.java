/*
 * Exercises SpeedClassNew inside MainActivity. openSpeed sets the slow/fast action, answers the
 * trim request with the clip path, and waits until the fragment's timeline has a width. makeAt
 * selects the middle half, drags the speed slider to one end, presses Done and takes the file the
 * editor opens. Two more tests press Done after the clip is deleted and destroy the activity while
 * the export thread runs.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.LorlaRel.SlowMotionVideo.ui.SpeedClassNew;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Slow/fast motion: a trimmed clip opens SpeedClassNew in MainActivity; Done makes the video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The controller is kept so a test can drive the activity through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> home;
    private MainActivity main;

    /** Picks the clip for slow/fast motion, as the home screen and the trimmer hand it on. */
    private View openSpeed(File clip) throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        shadowOf(main).clearNextStartedActivities();
        main.setCurrentAction(MainActivity.ACTION_SLOW_FAST);
        main.checkPermission(MainActivity.ACTION_VIDEO, clip.getPath());
        Intent trim = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()));
        // The fragment appears only after the result is handled, and its timeline needs a width
        // before a range can be chosen.
        TestMedia.waitFor(() -> speedScreen() != null && speedScreen().findViewById(R.id.timeLineBar).getWidth() > 0);
        return speedScreen();
    }

    private View speedScreen() {
        SpeedClassNew speed = (SpeedClassNew) main.getSupportFragmentManager()
                .findFragmentByTag(SpeedClassNew.class.getName());
        // Returns null until the fragment is attached, which waitFor polls through.
        return speed == null ? null : speed.getView();
    }

    /** Chooses 25%..75% of a 4 s clip (cut at whole seconds: 1 s..3 s) and the speed; Done. */
    private File makeAt(File clip, boolean slow) throws Exception {
        View screen = openSpeed(clip);
        TestMedia.chooseRange(screen.findViewById(R.id.timeLineBar), 25, 75);
        // Dragging to 0 or 10000 sets the slider to its slow or fast end; the durations asserted
        // below expect 0.5x and 2x.
        TestMedia.drag(screen.findViewById(R.id.speedSliderView), 0, slow ? 0 : 10000);
        screen.findViewById(R.id.done).performClick();
        return TestMedia.editorOpenedBy(main);
    }

    @Test
    public void slowMotionWithAudio() throws Exception {
        File out = makeAt(TestMedia.makeVideo(folder.getRoot(), "with_audio.mp4", 4, true), true);
        // 1 s + 2 s / 0.5 + 1 s = 6 s.
        assertEquals(1 + 2 / 0.5 + 1, TestMedia.duration(out), 0.3);
        assertTrue(TestMedia.hasAudio(out));
    }

    @Test
    public void fastMotionWithoutAudio() throws Exception {
        File out = makeAt(TestMedia.makeVideo(folder.getRoot(), "silent.mp4", 4, false), false);
        // 1 s + 2 s / 2 + 1 s = 3 s.
        assertEquals(1 + 2 / 2.0 + 1, TestMedia.duration(out), 0.3);
    }

    @Test
    public void aFailingCommandClosesTheProgressDialog() throws Exception {
        File clip = TestMedia.makeVideo(folder.getRoot(), "gone.mp4", 4, true);
        View screen = openSpeed(clip);
        // Deleting the input after the screen opened makes the export command fail.
        assertTrue(clip.delete());
        screen.findViewById(R.id.done).performClick();
        // The progress dialog shows at once on Done and must close on failure, with no editor
        // started.
        assertTrue(main.isShowingProgress());
        TestMedia.waitFor(() -> !main.isShowingProgress());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void closingTheScreenWhileItExportsIsSafe() throws Exception {
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads do not reach JUnit, so a default handler records one
        // into crash.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            View screen = openSpeed(TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 4, true));
            screen.findViewById(R.id.done).performClick();
            // The activity is destroyed right after Done, while the export can still be running.
            home.pause().stop().destroy();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the tap's debounce ends, as it would on screen
            // Every thread with a Jni.FFmpegCmd frame is joined for up to 60 s, so the export ends
            // before crash is checked.
            for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().equals("Jni.FFmpegCmd")) thread.getKey().join(60000);
                }
            }
            assertEquals(null, crash[0]);
        } finally {
            // The previous handler is restored so later tests see the usual behaviour.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

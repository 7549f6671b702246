/*
 * Drives MainActivity's reverse flow without the home UI. It sets the reverse action, starts the
 * video pick with the clip path, answers the trim request with that path, and takes the file the
 * editor is opened with. The tests check the reversed clip's first and last frames and whether an
 * audio track survives.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reverse: the trimmed clip is reversed by MainActivity and opened in the editor. */
@RunWith(RobolectricTestRunner.class)
public class ReverseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity main;

    /** Hands a trimmed clip to MainActivity for ACTION_REVERSE, as the trim screen returns it. */
    private void reverse(String path) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup may queue activities of its own, so they are cleared and the next started activity
        // is the trim request.
        shadowOf(main).clearNextStartedActivities();
        main.setCurrentAction(MainActivity.ACTION_REVERSE);
        main.checkPermission(MainActivity.ACTION_VIDEO, path);
        Intent trim = shadowOf(main).getNextStartedActivity();
        // The path goes back under "path", the key the trim screen's result uses.
        shadowOf(main).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("path", path));
    }

    private File reversed(File clip) throws Exception {
        reverse(clip.getPath());
        return TestMedia.editorOpenedBy(main);
    }

    @Test
    public void reversesPictureAndSound() throws Exception {
        File out = reversed(TestMedia.makeVideo(folder.getRoot(), "sound.mp4", 2, true));
        // Pixel 160,120 is sampled at 0 s and 1.9 s of a 2 s clip; the output must open mostly
        // blue and end mostly red.
        assertTrue(TestMedia.isMostly(TestMedia.pixel(out, 0, 160, 120), 0x0000ff));
        assertTrue(TestMedia.isMostly(TestMedia.pixel(out, 1.9, 160, 120), 0xff0000));
        assertTrue(TestMedia.hasAudio(out));
    }

    @Test
    public void reversesAClipWithoutSound() throws Exception {
        File out = reversed(TestMedia.makeVideo(folder.getRoot(), "silent.mp4", 2, false));
        assertTrue(TestMedia.isMostly(TestMedia.pixel(out, 0, 160, 120), 0x0000ff));
        // A clip without audio must still reverse and come out with no audio track.
        assertFalse(TestMedia.hasAudio(out));
    }
}

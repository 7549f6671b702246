/*
 * Robolectric tests that build SubActivity with an intent whose action names VideoTrimFrag and
 * whose extras come from VideoTrimFrag.getBundle, on clips that TestMedia.makeVideo renders with
 * ffmpeg into a per-test folder. One test drags the time line, presses done and checks the cut
 * file returned in the result intent. The other checks what a back press does for a short and for
 * a long clip.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.LorlaRel.SlowMotionVideo.ui.SubActivity;
import com.LorlaRel.SlowMotionVideo.ui.VideoTrimFrag;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The trim screen in SubActivity, as MainActivity.goToTrim opens it. */
@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    /**
     * JUnit gives each test a new folder and deletes it afterwards, so the clip names here can
     * repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static SubActivity openTrim(File video, float multiplier) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(VideoTrimFrag.class.getName())
                .putExtras(VideoTrimFrag.getBundle(video.getPath(), multiplier, false));
        // setup() drives the activity to resumed, so the fragment's views, such as the time line,
        // exist before a test touches them.
        return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
    }

    @Test
    public void doneCutsTheChosenRangeAndReturnsItsPath() throws Exception {
        File video = TestMedia.makeVideo(folder.getRoot(), "six.mp4", 6, true);
        SubActivity trim = openTrim(video, 3f);
        // On the 6 s clip, 0 to 50 percent selects 0 to 3 s, which is the 3.0 s the duration check
        // below expects within 0.2 s.
        TestMedia.chooseRange(trim.findViewById(R.id.timeLineBar), 0, 50);

        shadowOf(trim).clickMenuItem(R.id.action_done);
        // The cut ends asynchronously, so this keeps running the main looper in real time until
        // the activity finishes, and fails after 60 s.
        TestMedia.waitFor(trim::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        File cut = new File(shadowOf(trim).getResultIntent().getStringExtra("path"));
        // The result must name a new file, not the source clip.
        assertTrue(!cut.equals(video) && cut.exists());
        assertEquals(3.0, TestMedia.duration(cut), 0.2);
    }

    @Test
    public void backCancelsAndAClipOverTheLimitGoesHome() throws Exception {
        SubActivity shortClip = openTrim(TestMedia.makeVideo(folder.getRoot(), "short.mp4", 2, false), 0.5f);
        shortClip.onBackPressed();
        TestMedia.waitFor(shortClip::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shortClip).getResultCode());

        // The same back press on a 32 s clip is expected to start MainActivity with CLEAR_TOP
        // instead of returning a cancelled result.
        SubActivity longClip = openTrim(TestMedia.makeVideo(folder.getRoot(), "long.mp4", 32, false), 0.5f);
        longClip.onBackPressed();
        // Runs the work already queued on the main looper, so the start of the home activity is
        // recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent home = shadowOf(longClip).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

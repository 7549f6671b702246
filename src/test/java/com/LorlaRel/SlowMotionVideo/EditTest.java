/*
 * Drives the editor in a Robolectric SubActivity opened on a generated clip. It taps the tools by
 * view id, then checks views, started intents and the pixels of the exported file. MusicTest
 * shares openEditor, which returns only once the drawing area has a width. openEditor also clears
 * intents fired during startup, so each test sees only the activities its own taps start. Waits
 * either idle the main looper for fixed times or poll with TestMedia.waitFor.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.LorlaRel.SlowMotionVideo.ui.EditFragment;
import com.LorlaRel.SlowMotionVideo.ui.ShareActivity;
import com.LorlaRel.SlowMotionVideo.ui.SubActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The edit screen (EditFragment in SubActivity): frames, stickers, text and the export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File clip;
    private SubActivity edit;

    @Before
    public void setUp() throws Exception {
        // A 2-second clip in the per-test temporary folder, so each test edits a fresh file.
        clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 2, false);
        edit = openEditor(clip).get();
    }

    static ActivityController<SubActivity> openEditor(File clip) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(EditFragment.class.getName())
                .putExtras(EditFragment.getBundle(clip.getPath(), true));
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        SubActivity activity = controller.get();
        // Polls until rl_tuya exists and layout has given it a width, so later taps act on a
        // laid-out screen.
        TestMedia.waitFor(() -> activity.findViewById(R.id.rl_tuya) != null
                && activity.findViewById(R.id.rl_tuya).getWidth() > 0);
        // Drops intents started while the screen opened, so getNextStartedActivity later returns
        // only what a test's taps start.
        shadowOf(activity).clearNextStartedActivities();
        return controller;
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
        // Runs 300 ms of simulated time on the main looper, so work posted by the tap finishes
        // before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private ViewGroup stickers() {
        return edit.findViewById(R.id.rl_touch_view);
    }

    private void typeText(String text) {
        click(R.id.text);
        ((EditText) edit.findViewById(R.id.et_tag)).setText(text);
        // Lets the text change reach its listeners before tv_finish is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(R.id.tv_finish);
    }

    @Test
    public void frameStickerAndTextAreBurnedIntoTheExport() throws Exception {
        click(R.id.frame);
        // Picking frame row 1 must put a drawable into the frame overlay.
        TestMedia.row(edit, R.id.frameRecycle, 1).performClick();
        assertNotNull(((ImageView) edit.findViewById(R.id.rl_frame_view)).getDrawable());

        click(R.id.more);
        click(R.id.sticker);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.stickerview).getVisibility());
        TestMedia.row(edit, R.id.rvstickers, 0).performClick();
        // Picking a sticker closes the sticker panel again.
        assertEquals(View.GONE, edit.findViewById(R.id.stickerview).getVisibility());
        typeText("Hello");
        // There is one child for the sticker and one for the text.
        assertEquals(2, stickers().getChildCount());

        click(R.id.done);
        // Polls for the share intent instead of expecting it right after the tap.
        TestMedia.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("video", share.getStringExtra("mediaType"));
        File out = new File(share.getStringExtra("imagePath"));
        assertTrue(out.exists());
        // The input is blue from 1 s on: the frame's border and the centred sticker cover it.
        assertTrue(TestMedia.isMostly(TestMedia.pixel(clip, 1.5, 160, 120), 0x0000ff));
        assertFalse(TestMedia.isMostly(TestMedia.pixel(out, 1.5, 3, 3), 0x0000ff));
        assertFalse(TestMedia.isMostly(TestMedia.pixel(out, 1.5, 160, 120), 0x0000ff));
    }

    @Test
    public void anEmptyTextAddsNothing() {
        // Finishing the text tool with nothing typed must leave the sticker layer empty.
        typeText("");
        assertEquals(0, stickers().getChildCount());
    }

    @Test
    public void aPaidFrameAsksTheUnpaidUserToBuyAndAppliesNothing() {
        click(R.id.frame);
        // Row 3 is a paid frame. For a user who hasn't bought it, the tap opens the purchase
        // screen and the overlay stays empty.
        TestMedia.row(edit, R.id.frameRecycle, 3).performClick();
        Intent purchase = shadowOf(edit).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());
        assertNull(((ImageView) edit.findViewById(R.id.rl_frame_view)).getDrawable());
    }
}

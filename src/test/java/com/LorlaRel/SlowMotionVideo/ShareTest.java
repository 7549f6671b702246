/*
 * Covers ShareActivity and the My Creation list around one saved video in the app's output folder.
 * setUp points Robolectric's external storage and public directory at one temporary folder, so
 * getOutputMediaFile and the list read the same place. It then renders a clip there, moves it to
 * the output name and registers it. The share test reaches the activity's MediaPlayer through
 * private fields to read its volume. The My Creation tests open the list from the home screen and
 * lay out its GridView by hand so rows exist to tap.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import com.LorlaRel.SlowMotionVideo.ui.HomeFragmentNew;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.LorlaRel.SlowMotionVideo.ui.MySavedVideoFragment;
import com.LorlaRel.SlowMotionVideo.ui.ShareActivity;
import com.LorlaRel.SlowMotionVideo.ui.SubActivity;
import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The result screen (ShareActivity) and My Creation (MySavedVideoFragment). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The video the app would have saved, at the path ImageUtility gives for a new .mp4.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        TestMedia.Store.install();
        // One external storage, as on a phone (Robolectric keeps its public folders apart).
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        saved = ImageUtility.getInstance().getOutputMediaFile(RuntimeEnvironment.getApplication(), ".mp4");
        // The clip is made in the output folder and then moved, so the file exists only under the
        // chosen output name.
        File made = TestMedia.makeVideo(saved.getParentFile(), "made.mp4", 2, true);
        Files.move(made.toPath(), saved.toPath());
        TestMedia.register(saved);
    }

    private static ShareActivity openShare(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("imagePath", video.getPath()).putExtra("mediaType", "video");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Idling runs the work the activity posted while starting, before any tap.
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void sharesTheVideoMutesItAndGoesHome() throws Exception {
        ShareActivity share = openShare(saved);
        TestMedia.tap(share.findViewById(R.id.mShare));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the app's fileProvider authority, ending in the
        // saved file's name.
        assertEquals("content", stream.getScheme());
        assertEquals(share.getPackageName() + ".fileProvider", stream.getAuthority());
        assertEquals(saved.getName(), stream.getLastPathSegment());

        // share's player field holds an object whose own player field wraps the MediaPlayer in
        // mediaPlayer, so three reflective reads reach it.
        MediaPlayer player = (MediaPlayer) field(field(field(share, "player"), "player"), "mediaPlayer");
        // Mute toggles: the first tap sets the left volume to 0 and the second sets it back to 1.
        TestMedia.tap(share.findViewById(R.id.mute));
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        TestMedia.tap(share.findViewById(R.id.mute));
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);

        TestMedia.tap(share.findViewById(R.id.btn_home));
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    /** Opens My Creation from the home screen. */
    private static SubActivity openMyCreation() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing drops what main started during setup, such as the purchase screen, so the next
        // intent is the tile's.
        shadowOf(main).clearNextStartedActivities();
        HomeFragmentNew home = (HomeFragmentNew) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentNew.class.getName());
        TestMedia.tap(home.getView().findViewById(R.id.llmycreation));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MySavedVideoFragment.class.getName(), intent.getAction());
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Loading is over when the progress bar is gone and either the list layout or the empty
        // layout shows.
        TestMedia.waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && (activity.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.subLayout).getVisibility() == View.VISIBLE));
        return activity;
    }

    private static View item(SubActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView1);
        // The GridView is measured and laid out by hand at 320x4000 so child views exist; 4000 px
        // leaves room for the three items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts laid-out children from the top, which equals adapter position because
        // the grid is not scrolled.
        return grid.getChildAt(position);
    }

    @Test
    public void myCreationListsNewestFirstAndDeletes() throws Exception {
        File older = new File(saved.getParent(), "older.mp4"), newest = new File(saved.getParent(), "newest.mp4");
        Files.copy(saved.toPath(), older.toPath());
        Files.copy(saved.toPath(), newest.toPath());
        // Distinct modification times older < saved < newest fix the expected order, and
        // setLastModified returns false if a time was not applied.
        assertTrue(older.setLastModified(1000000000000L) && saved.setLastModified(1100000000000L)
                && newest.setLastModified(1200000000000L));
        // Only saved is added to the store, yet three items are expected, so the list has to
        // include the folder's other files.
        TestMedia.Store.add(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved, "SlowFast_Video");
        SubActivity activity = openMyCreation();
        GridView grid = activity.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());
        String[] expected = {newest.getPath(), saved.getPath(), older.getPath()};
        for (int i = 0; i < 3; i++) {
            // Each tap starts ShareActivity with imagePath, and the order checked is newest first.
            TestMedia.tap(item(activity, i).findViewById(R.id.layout_item));
            assertEquals(expected[i], shadowOf(activity).getNextStartedActivity().getStringExtra("imagePath"));
        }

        TestMedia.tap(item(activity, 1).findViewById(R.id.delete));
        // Delete asks for confirmation through an activity started for result.
        Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The test removes the file itself, so after the OK result the reloaded grid must hold two
        // items.
        assertTrue(saved.delete());
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);
        TestMedia.waitFor(() -> ((GridView) activity.findViewById(R.id.gridView1)).getAdapter().getCount() == 2);
    }

    @Test
    public void myCreationWithNoVideosShowsItsEmptyLayout() throws Exception {
        // With the only video deleted, the empty layout must show instead of the grid.
        assertTrue(saved.delete());
        SubActivity activity = openMyCreation();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainLayout).getVisibility());
    }
}

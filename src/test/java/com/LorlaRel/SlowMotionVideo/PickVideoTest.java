/*
 * Seeds the media store through TestMedia.Store with one video in a Holiday folder and one in
 * Party. It then follows a home-screen tile into MediaActivity, picks a video or the camera tile,
 * and feeds the picker's result back into MainActivity by hand. Robolectric only records started
 * activities, so returnToHome passes the picker's result code and intent to main's shadow and
 * reads what main starts next. The multiplier in that next intent differs with the tile that
 * opened the picker.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.LorlaRel.SlowMotionVideo.ui.HomeFragmentNew;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.LorlaRel.SlowMotionVideo.ui.MediaActivity;
import com.LorlaRel.SlowMotionVideo.ui.SubActivity;
import com.LorlaRel.SlowMotionVideo.ui.VideoTrimFrag;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Home → MediaActivity (device folders and videos) → the trim screen; and the camera route. */
@RunWith(RobolectricTestRunner.class)
public class PickVideoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File holiday, party;
    private MainActivity main;
    /**
     * The intent main used to open the picker, kept so the result can be delivered against it.
     */
    private Intent pick;

    @Before
    public void setUp() throws Exception {
        // TestMedia's media store provider is installed before any activity queries it.
        TestMedia.Store.install();
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Each folder name becomes the video's bucket, and the picker's folder list is grouped by
        // bucket.
        holiday = TestMedia.makeVideo(new File(folder.getRoot(), "Holiday"), "sea.mp4", 2, true);
        TestMedia.Store.add(videos, holiday, "Holiday");
        party = TestMedia.makeVideo(new File(folder.getRoot(), "Party"), "dance.mp4", 2, false);
        TestMedia.Store.add(videos, party, "Party");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the home button; returns the picker it opens. */
    private MediaActivity openPicker(int button) throws Exception {
        HomeFragmentNew home = (HomeFragmentNew) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentNew.class.getName());
        // The tile's click listener must start MediaActivity, which is asserted next.
        home.getView().findViewById(button).performClick();
        pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), pick.getComponent().getClassName());
        // The queued intent is replayed into a real MediaActivity so the picker actually runs.
        MediaActivity picker = Robolectric.buildActivity(MediaActivity.class, pick).setup().get();
        // Both lists fill asynchronously, so the test waits until each adapter has at least one
        // row.
        TestMedia.waitFor(() -> adapterCount(picker, R.id.rvBucketVideos) > 0 && adapterCount(picker, R.id.rvVideoBucketNames) > 0);
        return picker;
    }

    private static int adapterCount(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // An adapter not yet attached counts as zero rows rather than failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Hands the picker's result back to the home screen; returns the activity that follows. */
    private Intent returnToHome(MediaActivity picker) {
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // This delivers the picker's result to main as onActivityResult would for the pick
        // request.
        shadowOf(main).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pickedVideoOfAFolderReachesTheTrimScreen() throws Exception {
        MediaActivity picker = openPicker(R.id.llSlowFast);
        // Two videos in two folders give three rows in each list. In the video list the extra row
        // is the camera tile, tapped at position 0 in the other test.
        assertEquals(3, adapterCount(picker, R.id.rvVideoBucketNames));
        assertEquals(3, adapterCount(picker, R.id.rvBucketVideos));

        // Next with nothing selected must keep the picker open.
        picker.findViewById(R.id.tvNext).performClick();
        assertFalse(picker.isFinishing());

        View party = TestMedia.row(picker, R.id.rvVideoBucketNames, 1);
        assertEquals("Party", ((TextView) party.findViewById(R.id.tvBucketNameAndCount)).getText().toString());
        party.performClick();
        // Choosing Party reloads the video list to two rows: its one video plus the extra row.
        TestMedia.waitFor(() -> adapterCount(picker, R.id.rvBucketVideos) == 2);

        // Row 1 is Party's video, since row 0 is the camera tile.
        TestMedia.row(picker, R.id.rvBucketVideos, 1).findViewById(R.id.parent).performClick();
        picker.findViewById(R.id.tvNext).performClick();
        assertEquals(this.party.getPath(), shadowOf(picker).getResultIntent().getStringExtra("path"));

        Intent trim = returnToHome(picker);
        assertEquals(SubActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(VideoTrimFrag.class.getName(), trim.getAction());
        assertEquals(this.party.getPath(), trim.getStringExtra("url"));
        // The Slow/Fast tile gives multiplier 3, while the reverse tile in the next test gives
        // 0.5.
        assertEquals(3f, trim.getFloatExtra("multiplier", 0), 0);
    }

    @Test
    public void cameraTileCapturesAVideoForTheTrimScreen() throws Exception {
        MediaActivity picker = openPicker(R.id.reverse);
        TestMedia.row(picker, R.id.rvBucketVideos, 0).findViewById(R.id.parent).performClick();
        // The camera tile returns an empty path, and main answers it with a video-capture request.
        assertEquals("", shadowOf(picker).getResultIntent().getStringExtra("path"));

        Intent capture = returnToHome(picker);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The recorded clip is registered as a new entry in a Camera bucket pointing at Holiday's
        // file, so main must resolve the returned content URI back to that path.
        Uri recorded = TestMedia.Store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, holiday, "Camera");
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(recorded));

        Intent trim = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTrimFrag.class.getName(), trim.getAction());
        assertEquals(holiday.getPath(), trim.getStringExtra("url"));
        assertEquals(0.5f, trim.getFloatExtra("multiplier", 0), 0);
    }
}

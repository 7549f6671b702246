/*
 * Tests the music picker from the editor end to end. It opens the picker from the editor's music
 * tool and chooses a bundled or a device track. It then checks the returned path and that the
 * exported video's audio stream lasts as long as the video. Device tracks come from rows added to
 * TestMedia.Store, which setUp installs before each test. The last test runs the picker's folder
 * scan by hand after the activity is destroyed, and passes if that throws nothing.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import com.LorlaRel.SlowMotionVideo.ui.ShareActivity;
import com.LorlaRel.SlowMotionVideo.ui.SubActivity;
import com.fennotro.music.activity.SelectMusicActivity;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The music picker (com.fennotro.music) and the editor's music mix. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so the test can pause and resume the editor around the picker's result.
     */
    private ActivityController<SubActivity> editor;
    private SubActivity edit;
    /**
     * The intent that opened the picker. It is reused as the request when the result goes back to
     * the editor.
     */
    private Intent pick;

    @Before
    public void setUp() throws Exception {
        TestMedia.Store.install();
        // A 4-second clip with sound. It is longer than both the 3 s bundled track and the 1 s
        // device track used here, so the audio has to be made to last the whole clip.
        editor = EditTest.openEditor(TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 4, true));
        edit = editor.get();
    }

    /** Taps Add Music in the editor; returns the picker it opens, on the tab asked for. */
    private SelectMusicActivity openPicker(boolean local) throws Exception {
        edit.findViewById(R.id.music).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.musicView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric doesn't start the picker by itself, so the test builds it from the intent
        // the editor fired.
        pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), pick.getComponent().getClassName());
        SelectMusicActivity picker = Robolectric.buildActivity(SelectMusicActivity.class, pick).setup().get();
        if (local) picker.findViewById(R.id.tabLocal).performClick();
        // Polls until the chosen tab's list has rows. list returns 0 while the view or its adapter
        // is still missing.
        TestMedia.waitFor(() -> list(picker, local ? R.id.folderName_recycler : R.id.rvServerData) > 0);
        return picker;
    }

    private static int list(Activity activity, int id) {
        androidx.recyclerview.widget.RecyclerView view = activity.findViewById(id);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private String chosenPath(SelectMusicActivity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringExtra("musicPath");
    }

    @Test
    public void aBundledTrackIsMixedIntoTheExportForTheVideosLength() throws Exception {
        SelectMusicActivity picker = openPicker(false);
        // The default tab is expected to list 27 bundled tracks.
        assertEquals(27, list(picker, R.id.rvServerData));
        TestMedia.row(picker, R.id.rvServerData, 0).performClick();
        File track = new File(chosenPath(picker));
        // The first bundled track lasts about 3 s, which is shorter than the 4 s clip.
        assertEquals(3.0, TestMedia.duration(track), 0.2);

        mixesForTheVideosLength(track, picker);
    }

    /** Hands the picked track to the editor, saves, and checks that the export's sound lasts as long as it. */
    private void mixesForTheVideosLength(File track, SelectMusicActivity picker) throws Exception {
        TestMedia.register(track);
        // The editor is paused under the picker, as on a phone, when the track comes back.
        editor.pause();
        // Delivers the picker's result as the reply to the original pick intent. The test then
        // waits until the editor's progress display is gone before resuming it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestMedia.waitFor(() -> !edit.isShowingProgress());
        editor.resume();

        edit.findViewById(R.id.done).performClick();
        TestMedia.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File out = new File(share.getStringExtra("imagePath"));
        // ffprobe prints only the first audio stream's duration in seconds, because csv=p=0 drops
        // the field name.
        String audio = TestMedia.run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "stream=duration", "-of", "csv=p=0", out.getPath());
        // For example, a 3 s track under a 4 s clip must still give about 4 s of audio, within 0.2
        // s of the file's duration.
        assertEquals(TestMedia.duration(out), Double.parseDouble(audio), 0.2);
    }

    @Test
    public void aDeviceTrackOfAFolderIsReturnedAndLoopedForTheVideosLength() throws Exception {
        File song = new File(folder.getRoot(), "my song.mp3");
        // Writes a 1-second sine tone with ffmpeg's lavfi source, so the 4 s clip needs it
        // repeated.
        TestMedia.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", song.getPath());
        // The store row places the song in a Downloads folder, so the local tab lists a folder for
        // it.
        TestMedia.Store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "Downloads");
        SelectMusicActivity picker = openPicker(true);
        TestMedia.row(picker, R.id.folderName_recycler, 0).performClick();
        TestMedia.waitFor(() -> list(picker, R.id.media_recycler) == 1);
        TestMedia.row(picker, R.id.media_recycler, 0).performClick();
        assertEquals(song.getPath(), chosenPath(picker));
        mixesForTheVideosLength(song, picker);
    }

    @Test
    public void aTrackWhoseFileIsGoneIsNotReturned() throws Exception {
        File song = new File(folder.getRoot(), "gone.mp3");
        // Only a store row is added. The file itself is never written.
        TestMedia.Store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, "Downloads");
        SelectMusicActivity picker = openPicker(true);
        TestMedia.row(picker, R.id.folderName_recycler, 0).performClick();
        TestMedia.waitFor(() -> list(picker, R.id.media_recycler) == 1);
        TestMedia.row(picker, R.id.media_recycler, 0).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.fileNotFound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheDeviceTabWhileItsFoldersLoadEndsTheScan() throws Exception {
        java.util.List<Runnable> scans = new java.util.ArrayList<>();
        // Collects AsyncTask work instead of running it, so the test decides when the folder scan
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<SelectMusicActivity> picker = Robolectric.buildActivity(SelectMusicActivity.class).setup();
        picker.get().findViewById(R.id.tabLocal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Opening the local tab must queue exactly one scan.
        assertEquals(1, scans.size());
        picker.pause().stop().destroy();
        // Runs the scan only after the picker is destroyed, then idles so its result is delivered
        // to the dead screen.
        scans.get(0).run();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

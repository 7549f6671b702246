/*
 * Checks the older folder picker, saved-music list, saved-video list and player against real files
 * written under Robolectric's external storage. Each test builds its screen, forces a list layout
 * where rows must exist, and then reads toasts, dialogs, started intents and the files left on
 * disk. The helpers cover the common steps: making a storage folder, idling the looper, laying out
 * a list and accepting the newest dialog.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older version's picker, music list, saved videos and result screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static File storage(String dir) {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        file.mkdirs();
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void layOut(View list) {
        // A ListView creates child rows only when laid out. This gives it 320 by 4000 px, tall
        // enough for every row here, before getChildAt is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void allFolder2ListsAFoldersVideosAndRoutesATapByTheFeature() throws Exception {
        // DCIM is created but left empty. Only the Trips folder, which holds clips, is expected in
        // the folder list.
        storage(Environment.DIRECTORY_DCIM);
        File trips = storage("Trips");
        File silent = TestMedia.makeVideo(trips, "a_silent.mp4", 1, false);
        TestMedia.makeVideo(trips, "b_sound.mp4", 1, true);
        AllFolder2 picker = Robolectric.buildActivity(AllFolder2.class).setup().get();
        ListView folders = picker.findViewById(R.id.list);
        assertEquals(1, folders.getCount());
        layOut(folders);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        GridView grid = picker.findViewById(R.id.gridView);
        // Opening the folder must list both clips in the grid.
        assertEquals(2, grid.getCount());

        // The grid's order is not assumed. The silent clip's index is found from its path.
        int silentAt = ((String) grid.getItemAtPosition(0)).equals(silent.getPath()) ? 0 : 1;
        // The static selectedFeature decides where a tap on a clip goes. With 5 the silent clip is
        // refused with the no-audio toast, and with 4 it opens CompressVideo with its path.
        MainActivity.selectedFeature = 5;
        grid.performItemClick(null, silentAt, 0);
        assertEquals(picker.getString(R.string.noAudioTrackFound), ShadowToast.getTextOfLatestToast());
        MainActivity.selectedFeature = 4;
        grid.performItemClick(null, silentAt, 0);
        Intent compress = shadowOf(picker).getNextStartedActivity();
        assertEquals(CompressVideo.class.getName(), compress.getComponent().getClassName());
        assertEquals(silent.getPath(), compress.getStringExtra("path"));
    }

    @Test
    public void audioPlayListsTheMp3sAndDeletesOneAfterConfirming() throws Exception {
        File music = storage("SlowMotion_Music");
        for (String name : new String[]{"one.mp3", "two.mp3"}) {
            TestMedia.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", new File(music, name).getPath());
        }
        AudioPlay audio = Robolectric.buildActivity(AudioPlay.class).setup().get();
        ListView list = audio.findViewById(R.id.gridView1);
        assertEquals(2, list.getCount());
        layOut(list);
        // Remembers the first row's title, so the test can check that the surviving file is the
        // other one.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.textslide)).getText().toString();
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        confirm();
        // The list and the folder must both drop to one entry.
        assertEquals(1, list.getCount());
        assertEquals(1, music.list().length);
        assertFalse(music.list()[0].startsWith(first));
    }

    @Test
    public void myVideoActivityListsSelectsAndDeletes() throws Exception {
        TestMedia.Store.install();
        File videos = storage("SlowMotion_Video");
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 1, false);
        // Three copies of one 1-second clip fill the saved-video folder.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) Files.copy(clip.toPath(), new File(videos, name).toPath());
        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        TestMedia.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View row = TestMedia.row(mine, R.id.recyclerView, 1);
        // A long press on row 1 starts selection and shows its view_alpha overlay.
        row.findViewById(R.id.cont).performLongClick();
        idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_alpha).getVisibility());
        // Deleting from the action menu and confirming must remove only the selected file, from
        // both the disk and the list.
        shadowOf(mine).clickMenuItem(R.id.actionDelete);
        confirm();
        assertEquals(2, videos.list().length);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void videoPlayerPlaysSharesWithItsTypeAndShowsTheRatingTexts() throws Exception {
        File clip = TestMedia.makeVideo(storage("SlowMotion_Video"), "clip.mp4", 1, false);
        File song = new File(storage("SlowMotion_Music"), "song.mp3");
        TestMedia.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=1", song.getPath());
        // The same checks run once for a video and once for an mp3, and the share type must follow
        // the file.
        for (File file : new File[]{clip, song}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("filenew", file.getPath());
            VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
            TestMedia.tap(player.findViewById(R.id.more));
            // The more button starts a chooser, and the send intent is read from its EXTRA_INTENT.
            Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(file == clip ? "video/*" : "audio/*", send.getType());
            if (file == clip) {
                assertEquals(clip.getPath(), shadowOf((android.widget.VideoView) player.findViewById(R.id.mVideoView)).getVideoPath());
                // Only the video case checks the player's path and the rating texts shown after
                // tapping good.
                TestMedia.tap(player.findViewById(R.id.good));
                assertEquals(player.getString(R.string.rate_good_title),
                        ((TextView) player.findViewById(R.id.information1)).getText().toString());
                assertEquals(player.getString(R.string.rate_good_label),
                        ((TextView) player.findViewById(R.id.rateText)).getText().toString());
            }
        }
    }
}

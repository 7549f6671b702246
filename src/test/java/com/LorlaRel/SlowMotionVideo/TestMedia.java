package com.LorlaRel.SlowMotionVideo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the phone provides, made from real data: clips made with ffmpeg, their metadata (ffprobe)
 * registered with Robolectric's media shadows, and a MediaStore that lists them.
 */
public class TestMedia {

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
        }
        if (process.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + "\n" + out);
        return out.toString().trim();
    }

    /** A 320x240 clip: red for its first half, blue for its second, with a tone if audio. */
    static File makeVideo(File dir, String name, double seconds, boolean audio) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "color=red:s=320x240:r=25:d=" + seconds / 2,
                "-f", "lavfi", "-i", "color=blue:s=320x240:r=25:d=" + seconds / 2));
        String filter = "[0:v][1:v]concat=n=2:v=1[v]";
        if (audio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        }
        cmd.addAll(Arrays.asList("-filter_complex", filter, "-map", "[v]"));
        if (audio) cmd.addAll(Arrays.asList("-map", "2:a", "-c:a", "aac"));
        cmd.addAll(Arrays.asList("-c:v", "mpeg4", "-q:v", "3", "-pix_fmt", "yuv420p", file.getPath()));
        run(cmd.toArray(new String[0]));
        register(file);
        return file;
    }

    /** The colour (0xRRGGBB) of one pixel of the frame at the given time. */
    static int pixel(File file, double seconds, int x, int y) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "" + seconds, "-i", file.getPath(),
                "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "pipe:")
                .start();
        byte[] rgb = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0 || rgb.length < 3) throw new IllegalStateException("no frame at " + seconds);
        return (rgb[0] & 0xff) << 16 | (rgb[1] & 0xff) << 8 | (rgb[2] & 0xff);
    }

    /** True when the colour is mostly the given primary (0xff0000, 0x0000ff, ...). */
    static boolean isMostly(int color, int primary) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int channel = color >> shift & 0xff;
            if ((primary >> shift & 0xff) != 0 ? channel < 160 : channel > 90) return false;
        }
        return true;
    }

    static double duration(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()));
    }

    static boolean hasAudio(File file) throws Exception {
        return !run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "stream=index",
                "-of", "csv=p=0", file.getPath()).isEmpty();
    }

    /** Tells Robolectric's MediaMetadataRetriever and MediaPlayer what ffprobe reads of the file. */
    static void register(File file) throws Exception {
        String size = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", file.getPath());
        int millis = (int) Math.round(duration(file) * 1000);
        boolean audio = hasAudio(file);
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(Uri.fromFile(file).toString())}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
            if (!size.isEmpty()) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size.split(",")[0]);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size.split(",")[1]);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            }
            if (audio) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            }
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
        ShadowMediaPlayer.setMediaInfoProvider(TestMedia::probe);
    }

    /** MediaPlayer's view of a file that the app made itself while the test ran. */
    private static ShadowMediaPlayer.MediaInfo probe(DataSource source) {
        try {
            java.lang.reflect.Field name = DataSource.class.getDeclaredField("dataSource");
            name.setAccessible(true);
            String path = Uri.parse((String) name.get(source)).getPath();
            return new ShadowMediaPlayer.MediaInfo((int) Math.round(duration(new File(path)) * 1000), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** MediaMetadataRetriever that also reads, with ffprobe, the files the app made while the test ran. */
    @Implements(MediaMetadataRetriever.class)
    public static class Probe extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(android.content.Context context, Uri uri) {
            if ("file".equals(uri.getScheme())) registerIfMade(new File(uri.getPath()));
            super.setDataSource(context, uri);
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            registerIfMade(new File(path));
            super.setDataSource(path);
        }

        private static void registerIfMade(File file) {
            try {
                if (file.isFile() && file.length() > 0) register(file);
            } catch (Exception e) {
                // not a media file: the retriever answers as for an unknown source
            }
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds
     * (background work included), for 60 s at most.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits for the editor that the activity opens when its video is made; returns that video. */
    static File editorOpenedBy(com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        android.content.Intent edit = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.LorlaRel.SlowMotionVideo.ui.EditFragment.class.getName(), edit.getAction());
        org.junit.Assert.assertFalse(activity.isShowingProgress());
        return new File(edit.getStringExtra("url"));
    }

    /**
     * Taps a view as a user does: the tap, then the frames that follow it (ButterKnife's debounced
     * listeners take the next tap only after those).
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view of a list's row, the list laid out large enough to hold it. */
    static View row(android.app.Activity activity, int list, int position) {
        androidx.recyclerview.widget.RecyclerView view = activity.findViewById(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 4000, 4000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags on a view from one x to another, halfway down it. */
    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Moves the range thumbs of the time line to the given percents of the clip. */
    static void chooseRange(RangeSeekBarView bar, float fromPercent, float toPercent) {
        int thumb = bar.getThumbs().get(0).getWidthBitmap();
        float usable = bar.getWidth() - 2 * thumb;
        if (usable <= 0) throw new AssertionError("the time line is not laid out");
        drag(bar, bar.getWidth() - thumb, thumb + usable * toPercent / 100);
        drag(bar, thumb, thumb + usable * fromPercent / 100);
    }

    /** The device's MediaStore, listing the files added to it, newest first. */
    public static class Store extends ContentProvider {
        static final List<Map<String, Object>> rows = new ArrayList<>();

        static void install() {
            rows.clear();
            Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        }

        /** Adds a file of a folder; returns its content Uri. */
        static Uri add(Uri collection, File file, String folder) {
            Map<String, Object> row = new HashMap<>();
            long id = rows.size() + 1;
            row.put(MediaStore.MediaColumns._ID, id);
            row.put("collection", collection.toString());
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.MediaColumns.TITLE, file.getName());
            row.put(MediaStore.MediaColumns.BUCKET_ID, Math.abs(folder.hashCode()));
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder);
            rows.add(0, row);
            return ContentUris.withAppendedId(collection, id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            boolean item = last != null && last.matches("\\d+");
            String collection = item ? uri.toString().substring(0, uri.toString().lastIndexOf('/')) : uri.toString();
            for (Map<String, Object> row : rows) {
                if (!row.get("collection").equals(collection)) continue;
                if (item && !row.get(MediaStore.MediaColumns._ID).toString().equals(last)) continue;
                if (selection != null
                        && !String.valueOf(row.get(selection.split("=")[0].trim())).equals(args[0])) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        /** A delete request: the system's confirmation screen, which the test answers. */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle result = new android.os.Bundle();
            result.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0,
                    new android.content.Intent(method).putExtras(extras), android.app.PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

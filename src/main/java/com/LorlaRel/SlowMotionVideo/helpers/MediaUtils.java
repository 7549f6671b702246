package com.LorlaRel.SlowMotionVideo.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import com.LorlaRel.SlowMotionVideo.model.CreateFilterData;
import com.LorlaRel.SlowMotionVideo.utility.AnimUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Files and media of the older screens, under SlowMotion_Video and SlowMotion_Music. */
public class MediaUtils {
    private static MediaUtils mediaUtils;

    public static MediaUtils getInstance() {
        if (mediaUtils == null)
            mediaUtils = new MediaUtils();
        return mediaUtils;
    }

    private static File folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir;
    }

    /** The clip's length in whole seconds. */
    public int getDurationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
    }

    public Point getVideoSize(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return "90".equals(rotation) || "270".equals(rotation) ? new Point(height, width) : new Point(width, height);
    }

    /** The "processing" image pulses while work runs. */
    public void setupProView(ImageView view) {
        AnimUtils.getInstance().pulseAnimationInfinite(view, null);
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public void removeFromMediaStore(ContentResolver resolver, File file) {
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()});
    }

    /** The frame drawable for a clip of this shape; index 0 (no frame) gives -1. */
    public int getFrameResource(int width, int height, int index) {
        int[] frames = width == height ? CreateFilterData.getFrameSquare
                : width < height ? CreateFilterData.getFramePortrait : CreateFilterData.getFrameLandscape;
        return frames[index];
    }

    /** The filter (a tint over the whole picture); index 0 (no filter) gives -1. */
    public int getFilterResource(int width, int height, int index) {
        return EffectOptions.filterTints[index];
    }

    /** A new file name for an intermediate video. */
    public String createOutputPath() {
        return new File(folder("SlowMotion_Video/temp"), "Edit" + System.currentTimeMillis() + ".mp4").getPath();
    }

    public String getAudioFolder() {
        return folder("SlowMotion_Music").getPath();
    }

    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a PNG for an overlay; returns its path, or null when it can't be written. */
    public String saveBitmap(Bitmap bitmap, int index) {
        File file = new File(folder("SlowMotion_Video/temp"), "overlay" + index + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies src to dst (a folder, or a file); returns the copy's path, or null on failure. */
    public String copyFile(String src, String dst) {
        File target = new File(dst);
        if (target.isDirectory()) target = new File(target, new File(src).getName());
        try {
            Files.copy(new File(src).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}

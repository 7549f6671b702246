/*
 * Builds and cleans the app's file paths and reads the device's video library. Temp folders sit
 * under the app-specific external files directory and are made on every lookup. Finished videos go
 * to a folder named Constants.APP_NAME under the public Movies directory. File names use
 * System.currentTimeMillis, so two calls in the same millisecond with the same extension give the
 * same name. Both MediaStore lists share one projection (id, bucket id, bucket name, size), read
 * by column index, and begin with a made-up entry at index 0.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import com.LorlaRel.SlowMotionVideo.model.FolderModel;
import com.LorlaRel.SlowMotionVideo.model.GalleryFolderAllVideosModel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Files of the app: the temp folder (intermediate videos, watermark.png, tuya.png, and its
 * pictures and music subfolders), the output folder Movies/SlowFast_Video, and the device's
 * videos as MediaStore lists them.
 */
public class ImageUtility {
    /**
     * Lazily created; the private constructor leaves getInstance as the only way in.
     */
    private static ImageUtility imageUtility;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (imageUtility == null)
            imageUtility = new ImageUtility();
        return imageUtility;
    }

    public File getTempDirRoot(Context context) {
        // getExternalFilesDir(null) is the app's own external folder. mkdirs does nothing when the
        // folder already exists, so every lookup can call it.
        File dir = new File(context.getExternalFilesDir(null), "temp");
        dir.mkdirs();
        return dir;
    }

    private File getTempDir(Context context, String name) {
        File dir = new File(getTempDirRoot(context), name);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the files of the temp folder; its subfolders stay. */
    public void deleteTempContent(Context context) {
        deleteFiles(getTempDirRoot(context));
    }

    public void deleteTempContentPictures(Context context) {
        deleteFiles(getTempDir(context, "pictures"));
    }

    public void deleteTempContentMusic(Context context) {
        deleteFiles(getTempDir(context, "music"));
    }

    /**
     * listFiles returns null when the folder cannot be listed. Only plain files are deleted;
     * subfolders and their contents stay.
     */
    private void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) file.delete();
        }
    }

    /**
     * A new file name in the temp folder (audio in its music subfolder). The file itself is not
     * made: ffmpeg writes it.
     */
    public File getOutputMediaFileTemp(Context context, String extension) {
        // Only the exact string ".mp3" goes to music; ".MP3" lands in the temp root. For example,
        // ".mp4" at a clock of 123 ms gives temp/TEMP_123.mp4.
        File dir = extension.equals(".mp3") ? getTempDir(context, "music") : getTempDirRoot(context);
        return new File(dir, "TEMP_" + System.currentTimeMillis() + extension);
    }

    /**
     * Only builds the path; getOutputMediaFile creates the folder.
     */
    public String getFileDirectoryPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                Constants.APP_NAME).getPath();
    }

    /** A new file name in the output folder, which My Creation lists. */
    public File getOutputMediaFile(Context context, String extension) {
        File dir = new File(getFileDirectoryPath());
        dir.mkdirs();
        return new File(dir, Constants.APP_NAME + "_" + System.currentTimeMillis() + extension);
    }

    /** Writes the bitmap as a PNG; a null bitmap writes nothing. */
    public boolean saveBitmapPngToPath(Bitmap bitmap, String path) {
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect. The result is compress's
            // success flag, and any write exception returns false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void updateGallery(Context context, String path) {
        // Asks the media scanner to index the file so gallery apps can see it; mime type and
        // callback are left null.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Copies a picked image (request 201) into the temp pictures folder. */
    public File selectedImage(Activity activity, Intent data) {
        // The bytes are copied as they are; only the file name carries .jpg.
        File file = new File(getTempDir(activity, "pictures"), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 (or 0).
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, and a partly written file may be left behind.
            return null;
        }
    }

    public int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Full display size in pixels, width first.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    private static Cursor queryVideos(Context context, String bucketId) {
        // A null or empty bucket id means no selection, so every video comes back.
        boolean all = bucketId == null || bucketId.isEmpty();
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.SIZE},
                all ? null : MediaStore.Video.Media.BUCKET_ID + "=?", all ? null : new String[]{bucketId},
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
    }

    private static String contentUri(Cursor cursor) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString();
    }

    public static ArrayList<GalleryFolderAllVideosModel> getAllVideos(Context context, String search, String sort) {
        // An empty bucket id lists the videos of every folder.
        return getAllFolderVideos(context, search, "");
    }

    /**
     * The videos of one folder (all folders for an empty id), newest first. Index 0 is an empty
     * entry: the picker's camera tile takes that place.
     */
    public static ArrayList<GalleryFolderAllVideosModel> getAllFolderVideos(Context context, String search, String bucketId) {
        ArrayList<GalleryFolderAllVideosModel> list = new ArrayList<>();
        // Empty uri and size; the camera tile takes this slot.
        list.add(new GalleryFolderAllVideosModel("", ""));
        try (Cursor cursor = queryVideos(context, bucketId)) {
            // A null cursor leaves only the placeholder. try-with-resources skips close on null.
            while (cursor != null && cursor.moveToNext()) {
                list.add(new GalleryFolderAllVideosModel(contentUri(cursor),
                        AppUtilityMethods.getInstance().getHumanReadableSize(cursor.getLong(3))));
            }
        }
        return list;
    }

    /** The folders that hold videos, after an "All Videos" entry at index 0. */
    public ArrayList<FolderModel> getAllVideosFolders(Context context) {
        // LinkedHashMap keeps first-seen order. With the newest-first query, folders follow "All
        // Videos" in order of their newest video, and the key drops repeated bucket ids.
        Map<String, FolderModel> folders = new LinkedHashMap<>();
        FolderModel all = new FolderModel();
        all.setBucketId("");
        all.setBucketName("All Videos");
        folders.put("", all);
        try (Cursor cursor = queryVideos(context, "")) {
            while (cursor != null && cursor.moveToNext()) {
                // Set on the first row only, so "All Videos" shows the newest video overall.
                if (all.getThumbImagePath() == null) all.setThumbImagePath(contentUri(cursor));
                // Later rows of a folder already seen are skipped, so each folder's thumbnail is
                // its newest video.
                if (folders.containsKey(cursor.getString(1))) continue;
                FolderModel folder = new FolderModel();
                folder.setBucketId(cursor.getString(1));
                folder.setBucketName(cursor.getString(2));
                folder.setThumbImagePath(contentUri(cursor));
                folders.put(cursor.getString(1), folder);
            }
        }
        return new ArrayList<>(folders.values());
    }
}

/*
 * Reads audio folders and their tracks from MediaStore's external audio table, one query per
 * method, turning the rows into model objects. The folder list supplies the bucket ids that
 * getAllAudioFromFolderName takes to list one folder's tracks. A null cursor from the resolver
 * gives an empty list.
 */
package com.fennotro.music.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import com.fennotro.music.model.AudioFolderNameModel;
import com.fennotro.music.model.AudioModel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The device's tracks, as MediaStore lists them. */
public class Utils {
    public enum STORAGE_TYPE {
        EXTERNAL
    }

    /** The folders that hold tracks, each with its number of tracks; never null. */
    public static ArrayList<AudioFolderNameModel> getAllAudioFolderName(Context context, STORAGE_TYPE type) {
        // Both maps are keyed by bucket id and filled in the same loop, so every key in names also
        // has a count. LinkedHashMap keeps the order in which buckets first appear, which is by
        // display name.
        Map<Integer, String> names = new LinkedHashMap<>();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.BUCKET_ID, MediaStore.Audio.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                int bucketId = cursor.getInt(0);
                names.put(bucketId, cursor.getString(1));
                // Counts rows per bucket. For example, rows for buckets 7, 7 and 3 give 7→2 and
                // 3→1.
                counts.put(bucketId, counts.getOrDefault(bucketId, 0) + 1);
            }
        }
        ArrayList<AudioFolderNameModel> folders = new ArrayList<>();
        for (Map.Entry<Integer, String> folder : names.entrySet()) {
            folders.add(new AudioFolderNameModel(folder.getKey(), folder.getValue(), counts.get(folder.getKey())));
        }
        return folders;
    }

    /** The tracks of one folder, by title; never null. */
    public static ArrayList<AudioModel> getAllAudioFromFolderName(Context context, int bucketId, STORAGE_TYPE type) {
        ArrayList<AudioModel> tracks = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.BUCKET_ID + "=?", new String[]{String.valueOf(bucketId)},
                MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                tracks.add(new AudioModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return tracks;
    }
}

/*
 * Holds one MediaStore audio bucket as Utils.getAllAudioFolderName builds it: its bucket id, its
 * display name and how many audio rows it had.
 */
package com.fennotro.music.model;

/** A folder of the device that holds tracks. */
public class AudioFolderNameModel {
    private final int bucketId;
    private final String folderName;
    private final int count;

    public AudioFolderNameModel(int bucketId, String folderName, int count) {
        this.bucketId = bucketId;
        this.folderName = folderName;
        this.count = count;
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getCount() {
        return count;
    }
}

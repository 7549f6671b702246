/*
 * Holds a folder's name, its preview path, an item count and a FileImage list.
 */
package com.LorlaRel.SlowMotionVideo.model;

import java.util.ArrayList;

public class GalleryBucket {
    public int countItem;
    public String previewPath;
    public String folderName;
    public ArrayList<FileImage> files;

    /**
     * Only the name and preview are set here; countItem stays 0 and files stays null.
     */
    public GalleryBucket(String key, String value) {
        this.folderName = key;
        this.previewPath = value;
    }
}

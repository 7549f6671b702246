package com.LorlaRel.SlowMotionVideo.model;

/** One video of the picker's grid: its content Uri and the size shown under it. */
public class GalleryFolderAllVideosModel {
    private final String videoPath;
    private final String videoSize;

    public GalleryFolderAllVideosModel(String videoPath, String videoSize) {
        this.videoPath = videoPath;
        this.videoSize = videoSize;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoSize() {
        return videoSize;
    }
}

/*
 * Bundles a video's path, duration, size, rotation and bitmap with an EpVideo object built from
 * that path.
 */
package com.LorlaRel.SlowMotionVideo.model;

import VideoHandle.EpVideo;

import android.graphics.Bitmap;

public class VideoDetail {
    public EpVideo epVideo;
    public String path;
    public int duration;
    public int width;
    public int height;
    public int rotation;
    public Bitmap bitmap;

    public VideoDetail(String path, int duration, int width, int height, int rotation, Bitmap bitmap) {
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.bitmap = bitmap;
        // Runs after path is assigned, so each VideoDetail gets its own EpVideo for the same path.
        this.epVideo = new EpVideo(this.path);
    }
}

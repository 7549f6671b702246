package com.LorlaRel.SlowMotionVideo.common;

/** A frame or filter choice of the older editor: its thumbnail and name. */
public class StickerItem {
    private final int imageResId;
    private final String name;

    public StickerItem(int imageResId, String name) {
        this.imageResId = imageResId;
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }
}

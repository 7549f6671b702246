/*
 * Builds the editor's choice lists as StickerItems. The frames mirror CreateFilterData's
 * thumbnails, and the filters pair with filterTints by index.
 */
package com.LorlaRel.SlowMotionVideo.helpers;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.common.StickerItem;
import com.LorlaRel.SlowMotionVideo.model.CreateFilterData;

/** The older editor's frames (the frame thumbnails) and filters (tints over the picture). */
public class EffectOptions {
    /**
     * Index 0 is -1, meaning no tint. The entries match the filters array position for position,
     * and MediaUtils indexes this array directly.
     */
    static final int[] filterTints = {-1, R.drawable.tint_warm, R.drawable.tint_cool, R.drawable.tint_green,
            R.drawable.tint_purple, R.drawable.tint_dark};
    public static final StickerItem[] frames = new StickerItem[CreateFilterData.getFrameThumb.length];
    public static final StickerItem[] filters = {new StickerItem(R.drawable.thumb0, "None"),
            new StickerItem(R.drawable.tint_warm, "Warm"), new StickerItem(R.drawable.tint_cool, "Cool"),
            new StickerItem(R.drawable.tint_green, "Green"), new StickerItem(R.drawable.tint_purple, "Purple"),
            new StickerItem(R.drawable.tint_dark, "Dark")};

    static {
        for (int i = 0; i < frames.length; i++) {
            // Index 0 is named None and the rest Frame 1, Frame 2 and so on.
            frames[i] = new StickerItem(CreateFilterData.getFrameThumb[i], i == 0 ? "None" : "Frame " + i);
        }
    }
}

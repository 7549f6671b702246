package com.LorlaRel.SlowMotionVideo.editor;

/** One choice of a bottom-sheet list: its label and icon. */
public class AdjustLevel {
    private final String label;
    private final int iconRes;

    public AdjustLevel(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}

/*
 * Holds one slider line's twelve public positions and flags.
 */
package com.LorlaRel.SlowMotionVideo.model;

public class SliderLineModel {
    public float x;
    public float y;
    public float sX;
    public float sY;
    public float eX;
    public float eY;
    public float tX;
    public float tY;
    public float value;
    public String valueText;
    public boolean isSelected;
    public boolean isText;

    /**
     * Nine floats come first, in the order x, y, sX, sY, eX, eY, tX, tY, value; swapping two of
     * them still compiles and misplaces the values silently.
     */
    public SliderLineModel(float x, float y, float sX, float sY, float eX, float eY, float tX, float tY, float value, String valueText, boolean isSelected, boolean isText) {
        this.x = x;
        this.y = y;
        this.sX = sX;
        this.sY = sY;
        this.eX = eX;
        this.eY = eY;
        this.tX = tX;
        this.tY = tY;
        this.value = value;
        this.valueText = valueText;
        this.isSelected = isSelected;
        this.isText = isText;
    }
}

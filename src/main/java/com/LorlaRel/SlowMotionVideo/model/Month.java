/*
 * A MonthItem entry of type MONTH that pairs a display name with a drawable resource id.
 */
package com.LorlaRel.SlowMotionVideo.model;

public class Month implements MonthItem {
    private String mName;
    private int mDrawableId;

    public Month(String mName, int mDrawableId) {
        this.mName = mName;
        this.mDrawableId = mDrawableId;
    }

    /**
     * The fixed MONTH value lets a consumer tell this entry apart from MonthHeader without an
     * instanceof check.
     */
    public MonthItemType getType() {
        return MonthItemType.MONTH;
    }

    @Override
    public String getName() {
        return mName;
    }

    public int getDrawableId() {
        return mDrawableId;
    }
}

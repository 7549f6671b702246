/*
 * A MonthItem of type HEADER that carries only a name and has no drawable.
 */
package com.LorlaRel.SlowMotionVideo.model;

public class MonthHeader implements MonthItem {
    private String mName;

    public MonthHeader(String name) {
        this.mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }

    public MonthItemType getType() {
        return MonthItemType.HEADER;
    }
}

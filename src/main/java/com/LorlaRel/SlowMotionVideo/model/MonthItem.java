/*
 * Common type for list entries; getType tells headers from months.
 */
package com.LorlaRel.SlowMotionVideo.model;

public interface MonthItem {
    enum MonthItemType {
        HEADER,
        MONTH
    }

    String getName();
    MonthItemType getType();
}

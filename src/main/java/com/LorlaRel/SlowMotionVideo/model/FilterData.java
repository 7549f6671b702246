/*
 * Pairs a FilterType with an icon resource id and a display label; all three fields are
 * package-private and can be changed through setters.
 */
package com.LorlaRel.SlowMotionVideo.model;

public class FilterData {

    int filterIcon;
    String filterName;

    public int getFilterIcon() {
        return filterIcon;
    }

    public void setFilterIcon(int filterIcon) {
        this.filterIcon = filterIcon;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Declared below the accessors but set by the constructor like the other fields; code in the
     * same package can also reach it directly.
     */
    FilterType filterType;

    public FilterData(FilterType filterType, int filterIcon, String filterName)
    {
        this.filterType = filterType;
        this.filterIcon = filterIcon;
        this.filterName = filterName;
    }


    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }
}

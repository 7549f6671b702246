/*
 * Contract for applying an integer percentage to a GlFilter from the gpuv library.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import com.daasuu.gpuv.egl.filter.GlFilter;

public interface FilterAdjuster {
    void adjust(GlFilter filter, int percentage);
}

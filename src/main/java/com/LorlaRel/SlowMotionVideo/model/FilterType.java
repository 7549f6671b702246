/*
 * Names the preview filters. createGlFilter returns a new plain GlFilter whatever type and context
 * it is given.
 */
package com.LorlaRel.SlowMotionVideo.model;

import android.content.Context;
import com.daasuu.gpuv.egl.filter.GlFilter;

/** The preview filters that CreateFilterData lists. */
public enum FilterType {
    DEFAULT, GRAY_SCALE, HALFTONE, HAZE, HUE, INVERT, LOOK_UP_TABLE_SAMPLE, LUMINANCE, MONOCHROME,
    PIXELATION, POSTERIZE, SEPIA, SOLARIZE, TONE_CURVE_SAMPLE, TONE, VIBRANCE, VIGNETTE, WEAK_PIXEL,
    BILATERAL_BLUR;

    public static GlFilter createGlFilter(FilterType filterType, Context context) {
        return new GlFilter();
    }
}

/*
 * Static tables of filter entries and drawable ids: one list of filter entries, three parallel
 * arrays of frame drawable ids and one array of thumbnail ids. None of them is final, so any
 * caller can replace or change the shared list and arrays.
 */
package com.LorlaRel.SlowMotionVideo.model;

import com.LorlaRel.SlowMotionVideo.R;

import java.util.ArrayList;

public class CreateFilterData {

    /**
     * Built with double-brace initialization, which creates an anonymous ArrayList subclass and
     * fills it once when the class loads. The 19 entries keep this order, with DEFAULT at index 0.
     * Every entry uses the same ic_launcher icon, so the label is the only visible difference
     * between them.
     */
    public static ArrayList<FilterData> getFilterData = new ArrayList<FilterData>() {{
        add(new FilterData(FilterType.DEFAULT, R.mipmap.ic_launcher,"NONE"));
        add(new FilterData(FilterType.GRAY_SCALE, R.mipmap.ic_launcher,"B & W"));
        add(new FilterData(FilterType.HALFTONE, R.mipmap.ic_launcher,"HALFTONE"));
        add(new FilterData(FilterType.HAZE, R.mipmap.ic_launcher,"HAZE"));
        add(new FilterData(FilterType.HUE, R.mipmap.ic_launcher,"HUE"));
        add(new FilterData(FilterType.INVERT, R.mipmap.ic_launcher,"INVERT"));
        add(new FilterData(FilterType.LOOK_UP_TABLE_SAMPLE, R.mipmap.ic_launcher,"LUT"));
        add(new FilterData(FilterType.LUMINANCE, R.mipmap.ic_launcher,"LUMINANCE"));
        add(new FilterData(FilterType.MONOCHROME, R.mipmap.ic_launcher,"MONO"));
        add(new FilterData(FilterType.PIXELATION, R.mipmap.ic_launcher,"PIXEL"));
        add(new FilterData(FilterType.POSTERIZE, R.mipmap.ic_launcher,"POSTERIZE"));
        add(new FilterData(FilterType.SEPIA, R.mipmap.ic_launcher,"SEPIA"));
        add(new FilterData(FilterType.SOLARIZE, R.mipmap.ic_launcher,"SOLARIZE"));
        add(new FilterData(FilterType.TONE_CURVE_SAMPLE, R.mipmap.ic_launcher,"TONE"));
        // TONE and TONE_CURVE_SAMPLE are separate entries, told apart only by the labels TONE 1
        // and TONE.
        add(new FilterData(FilterType.TONE, R.mipmap.ic_launcher,"TONE 1"));
        add(new FilterData(FilterType.VIBRANCE, R.mipmap.ic_launcher,"VIBRANCE"));
        add(new FilterData(FilterType.VIGNETTE, R.mipmap.ic_launcher,"VIGNETTE"));
        add(new FilterData(FilterType.WEAK_PIXEL, R.mipmap.ic_launcher,"WEAK"));
        add(new FilterData(FilterType.BILATERAL_BLUR, R.mipmap.ic_launcher,"BLUR"));
    }};

    /**
     * Index 0 is -1, which is not a resource id, so code reading it must handle that value before
     * loading a drawable. Each of the three frame arrays and getFrameThumb holds 16 entries, so one
     * index reaches the same position in all of them.
     */
    public static int[] getFrameSquare ={
            -1,
            R.drawable.framesquare1,
            R.drawable.framesquare2,
            R.drawable.framesquare3,
            R.drawable.framesquare4,
            R.drawable.framesquare5,
            R.drawable.framesquare6,
            R.drawable.framesquare7,
            R.drawable.framesquare8,
            R.drawable.framesquare9,
            R.drawable.framesquare10,
            R.drawable.framesquare11,
            R.drawable.framesquare12,
            R.drawable.framesquare13,
            R.drawable.framesquare14,
            R.drawable.framesquare15,};
    /**
     * Indexed the same way as getFrameSquare, with -1 again at index 0 and the framespotrait
     * drawables at indexes 1 to 15.
     */
    public static int[] getFramePortrait ={
            -1,
            R.drawable.framespotrait1,
            R.drawable.framespotrait2,
            R.drawable.framespotrait3,
            R.drawable.framespotrait4,
            R.drawable.framespotrait5,
            R.drawable.framespotrait6,
            R.drawable.framespotrait7,
            R.drawable.framespotrait8,
            R.drawable.framespotrait9,
            R.drawable.framespotrait10,
            R.drawable.framespotrait11,
            R.drawable.framespotrait12,
            R.drawable.framespotrait13,
            R.drawable.framespotrait14,
            R.drawable.framespotrait15,};
    /**
     * Same layout as the other two frame arrays: -1 at index 0, then framesland1 to framesland15,
     * so index n holds framesland n.
     */
    public static int[] getFrameLandscape ={
            -1,
            R.drawable.framesland1,
            R.drawable.framesland2,
            R.drawable.framesland3,
            R.drawable.framesland4,
            R.drawable.framesland5,
            R.drawable.framesland6,
            R.drawable.framesland7,
            R.drawable.framesland8,
            R.drawable.framesland9,
            R.drawable.framesland10,
            R.drawable.framesland11,
            R.drawable.framesland12,
            R.drawable.framesland13,
            R.drawable.framesland14,
            R.drawable.framesland15,
    };

    /**
     * Unlike the frame arrays, index 0 holds a real drawable, thumb0, so the -1 slot still has a
     * thumbnail; thumbN sits at index N.
     */
    public static int[] getFrameThumb ={
            R.drawable.thumb0,
            R.drawable.thumb1,
            R.drawable.thumb2,
            R.drawable.thumb3,
            R.drawable.thumb4,
            R.drawable.thumb5,
            R.drawable.thumb6,
            R.drawable.thumb7,
            R.drawable.thumb8,
            R.drawable.thumb9,
            R.drawable.thumb10,
            R.drawable.thumb11,
            R.drawable.thumb12,
            R.drawable.thumb13,
            R.drawable.thumb14,
            R.drawable.thumb15,
    };

}

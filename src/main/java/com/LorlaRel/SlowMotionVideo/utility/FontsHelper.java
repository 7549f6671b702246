/*
 * Relative paths of six font files, each built from the "fonts/" prefix, plus a list holding all
 * six in declaration order. The list is a single shared, mutable ArrayList created with the
 * interface, so a change made by any caller is seen by all others.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import java.util.ArrayList;

public interface FontsHelper {

    String FONTS_PREFIX = "fonts/";
    String HELVETICA = FONTS_PREFIX + "HelveticaNeueLTStd-Lt.otf";
    String ABEL_REGULAR = FONTS_PREFIX + "Abel-Regular.ttf";
    String COOPER_HEWITT = FONTS_PREFIX + "CooperHewitt-Book.otf";
    String BEBAS_NEUE_REGULAR = FONTS_PREFIX + "BebasNeue Regular.otf";
    String LOBSTER = FONTS_PREFIX + "Lobster_1.3.otf";
    String POETSEN_ONE = FONTS_PREFIX + "PoetsenOne-Regular.otf";

    ArrayList<String> fonts = new ArrayList<String>() {{
        add(HELVETICA);
        add(ABEL_REGULAR);
        add(COOPER_HEWITT);
        add(BEBAS_NEUE_REGULAR);
        add(LOBSTER);
        add(POETSEN_ONE);
    }};
}

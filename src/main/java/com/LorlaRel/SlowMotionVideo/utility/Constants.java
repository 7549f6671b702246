/*
 * Shared string keys, sizes and a request code referenced elsewhere in the app.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface Constants {

    String APP_NAME = "SlowFast_Video";
    String PATH = "PATH";
    int FRAME_WIDTH = 540;
    int FRAME_HEIGHT = 960;
    int IMAGE_SIZE = 1500;
    int MULTI_IMAGE_SELECT = 1001;

    String SELECTED_IMAGES = "SELECTED_IMAGES";
}

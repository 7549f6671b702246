/* Plain stand-in for GPUVideo-android (a GL renderer, which no registry serves): the picture is shown unfiltered. */
package com.daasuu.gpuv.composer;

public class GPUMp4Composer {
}

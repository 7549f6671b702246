/* Plain stand-in for GPUVideo-android (a GL renderer, which no registry serves): the picture is shown unfiltered. */
package com.daasuu.gpuv.egl.filter;

public class GlFilter {
}

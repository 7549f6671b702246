/*
 * Completion callback receiving one untyped result object.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface ICallBack {
    void onComplete(Object mMethod);
}

/*
 * Completion callback receiving an untyped object and an integer position.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface ICallBack1 {
    void onComplete(Object object1, int pos);
}

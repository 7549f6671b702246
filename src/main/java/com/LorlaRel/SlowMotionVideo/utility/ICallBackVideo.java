/*
 * Callback with two completion hooks, each passing one untyped object.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface ICallBackVideo {
    void onComplete(Object mMethod);

    void onCompleteResult(Object mMethod);
}

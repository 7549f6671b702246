/*
 * Result callback that splits outcomes into a success carrying an object and a failure carrying a
 * message.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface ICallbackResult {
    void onSuccess(Object object);

    void onFailure(String message);
}

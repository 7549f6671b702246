package com.LorlaRel.SlowMotionVideo;

/** The answer of an asynchronous billing or ads call. */
public interface PurchaseCallback {
    void onResult(Object result);
}

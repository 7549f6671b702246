/*
 * Listener contract for item clicks, receiving an item and a view.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface CallBack {

    void onItemClick(Object object1, Object view);
}

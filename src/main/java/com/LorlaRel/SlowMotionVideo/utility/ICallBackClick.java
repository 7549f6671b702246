/*
 * Listener contract with separate click and long-click handlers, each receiving one object.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface ICallBackClick {
    void onClick(Object object1);

    void onLongClick(Object object1);
}

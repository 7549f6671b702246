/*
 * Item-click listener receiving an item, a view and a position, all typed as Object.
 */
package com.LorlaRel.SlowMotionVideo.utility;

public interface ICallBackNeww {

    void onItemClick(Object object1, Object view, Object pos);
}

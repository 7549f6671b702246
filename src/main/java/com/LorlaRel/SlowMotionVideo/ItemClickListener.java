package com.LorlaRel.SlowMotionVideo;

/** A tap on a list item; the payload is what the list tagged the item with. */
public interface ItemClickListener {
    void onItemClick(Object object);
}

package com.LorlaRel.SlowMotionVideo.helpers;

/** The taps on a saved video's row; each hands on the row's File (null: the selection was cleared). */
public interface VideoItemListener {
    void onPlayClick(Object file);

    void onOpenClick(Object file);

    void onDeleteClick(Object file);

    void onSelectionChanged(Object file);
}

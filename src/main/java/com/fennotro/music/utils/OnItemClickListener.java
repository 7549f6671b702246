/*
 * Receives a tapped row's position and, from MusicListAdapter, its raw resource name.
 */
package com.fennotro.music.utils;

public interface OnItemClickListener {
    void onClick(int position, String musicName);
}

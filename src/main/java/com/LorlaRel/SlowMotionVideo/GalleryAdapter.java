/*
 * Backs a grid of video thumbnails from a list of file paths. Each cell hides its text and lets
 * Glide load a frame from the path, with a loading drawable shown meanwhile. Subclasses reuse the
 * list handling and override getView.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

/** Thumbnails of videos, one cell each, for AllFolder2's grid. */
public class GalleryAdapter extends BaseAdapter {
    /**
     * Package-visible so that subclasses can inflate their own cells.
     */
    final Activity activity;
    private final ArrayList<String> videoPaths;

    public GalleryAdapter(Activity activity, ArrayList<String> videoPaths) {
        this.activity = activity;
        this.videoPaths = videoPaths;
    }

    @Override
    public int getCount() {
        return videoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return videoPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is edited.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; Glide replaces whatever image it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.folder_video_item, parent, false);
        view.findViewById(R.id.text).setVisibility(View.GONE);
        Glide.with(activity).load(videoPaths.get(position)).placeholder(R.drawable.ic_loading)
                .into((ImageView) view.findViewById(R.id.galleryFolderImage));
        return view;
    }
}

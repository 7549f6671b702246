/*
 * Labels each folder cell with its folder's name and video count. The list holds one video path
 * per folder, and the shown name is that video's parent directory.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;

/** AllFolder2's folders (a video of each stands for it), with their numbers of videos. */
public class FolderListAdapter extends GalleryAdapter {
    public FolderListAdapter(Activity activity, ArrayList<String> folderPaths) {
        super(activity, folderPaths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // AllFolder2.videoCounts must run parallel to the paths. A video at
        // /sdcard/DCIM/Camera/a.mp4 with count 12 shows "Camera (12)".
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.bucket_list_item, parent, false);
        ((TextView) view.findViewById(R.id.tvBucketNameAndCount)).setText(
                new File((String) getItem(position)).getParentFile().getName() + " (" + AllFolder2.videoCounts.get(position) + ")");
        return view;
    }
}

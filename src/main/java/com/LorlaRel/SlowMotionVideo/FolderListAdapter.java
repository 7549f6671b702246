package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;

/** AllFolder2's folders (a video of each stands for it), with their numbers of videos. */
public class FolderListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> folderPaths;

    public FolderListAdapter(Activity activity, ArrayList<String> folderPaths) {
        this.activity = activity;
        this.folderPaths = folderPaths;
    }

    @Override
    public int getCount() {
        return folderPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return folderPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.bucket_list_item, parent, false);
        ((TextView) view.findViewById(R.id.tvBucketNameAndCount)).setText(
                new File(folderPaths.get(position)).getParentFile().getName() + " (" + AllFolder2.videoCounts.get(position) + ")");
        return view;
    }
}

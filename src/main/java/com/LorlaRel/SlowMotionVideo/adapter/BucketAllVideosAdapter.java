/*
 * Shows a grid of video thumbnails for one folder, with position 0 used as a camera tile instead
 * of a video. Each cell is a square one third of the screen width. The size is computed once in
 * the constructor and applied in every ViewHolder. Tapping a video cell stores its path, redraws
 * the old and new selected cells, and reports the path and position to the CallBack. Tapping cell
 * 0 reports an empty path and position 0. The stored path lets a later bind highlight the matching
 * item again, even after setDataModelList replaces the list.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.model.GalleryFolderAllVideosModel;
import com.LorlaRel.SlowMotionVideo.utility.CallBack;
import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BucketAllVideosAdapter extends RecyclerView.Adapter<BucketAllVideosAdapter.ViewHolder> {
    /**
     * Adapter position of the highlighted video, or -1 when none is highlighted; it is only set
     * from video cells, so it never becomes 0.
     */
    int selectedPosition = -1;
    ArrayList<GalleryFolderAllVideosModel> dataModelList;
    int width;
    Context context;
    CallBack iCallBack;
    /**
     * Path of the last tapped video. It survives setDataModelList, so the item with the same path
     * in a new list is highlighted when it is bound.
     */
    String videoPath;

    public BucketAllVideosAdapter(ArrayList<GalleryFolderAllVideosModel> dataModelList, Context context, CallBack iCallBack) {
        this.dataModelList = dataModelList;
        this.iCallBack = iCallBack;
        this.context = context;
        // Index 0 of getScreenSize is taken as the width, and integer division by 3 gives the cell
        // side, e.g. 1080 px gives 360 px cells.
        width = ImageUtility.getInstance().getScreenSize(this.context)[0];
        width = (width / 3);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position 0 always shows the camera icon, so list entry 0 is never drawn as a video.
        if (position != 0) {
            holder.text.setVisibility(View.VISIBLE);
            // Loads a thumbnail from the video path at 150x150, cropped to fill, caching both the
            // source and the resized image on disk.
            Glide.with(context).load(Uri.parse(dataModelList.get(position).getVideoPath()))
                    .apply(new RequestOptions().override(150, 150).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.galleryFolderImage);

            // Both backgrounds are reset on every bind because a recycled holder keeps the look of
            // the cell it showed before.
            if (selectedPosition == position) {
                holder.selection.setBackgroundResource(R.drawable.select_video);
                holder.text.setBackgroundResource(R.drawable.text_background_select);
            } else {
                holder.selection.setBackground(null);
                holder.text.setBackgroundResource(R.drawable.text_background);
            }
            // A cell whose path equals the stored videoPath is marked selected and becomes
            // selectedPosition, so the highlight follows the path rather than the old index.
            if (videoPath != null && dataModelList.get(position).getVideoPath().equals(videoPath)) {
                selectedPosition = position;
                holder.selection.setBackgroundResource(R.drawable.select_video);
                holder.text.setBackgroundResource(R.drawable.text_background_select);
            }
            holder.text.setText(dataModelList.get(position).getVideoSize());
        } else {
            // Cancels any pending thumbnail load for this recycled view, so a late result cannot
            // replace the camera icon.
            Glide.with(context).clear(holder.galleryFolderImage);
            holder.galleryFolderImage.setImageResource(R.drawable.ic_camera);
            holder.text.setVisibility(View.GONE);
            holder.selection.setBackground(null);
        }
        // The position is kept in the tag and read back when the cell is tapped.
        holder.parent.setTag(position);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) v.getTag() == 0) {
                    iCallBack.onItemClick("", 0);
                } else {
                    videoPath = dataModelList.get((int) v.getTag()).getVideoPath();
                    // The old cell is refreshed before selectedPosition moves, so it redraws
                    // without the highlight; the new cell is refreshed after.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = (int) v.getTag();
                    notifyItemChanged(selectedPosition);
                    iCallBack.onItemClick(videoPath, selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return dataModelList != null ? dataModelList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout parent;
        ImageView galleryFolderImage;
        TextView text;
        RelativeLayout selection;

        public ViewHolder(View view) {
            super(view);
            galleryFolderImage = view.findViewById(R.id.galleryFolderImage);
            parent = view.findViewById(R.id.parent);
            text = view.findViewById(R.id.text);
            selection = view.findViewById(R.id.selection);
            // Forces the cell root to the square side computed in the constructor.
            parent.getLayoutParams().width = width;
            parent.getLayoutParams().height = width;
            view.getLayoutParams().height = width;
            view.getLayoutParams().height = width;
        }
    }

    public void setDataModelList(ArrayList<GalleryFolderAllVideosModel> dataModelList) {
        // Positions from the old list mean nothing in the new one, so the index is cleared.
        // videoPath is kept, so the matching item is highlighted again when it is bound.
        selectedPosition = -1;
        this.dataModelList = dataModelList;
        notifyDataSetChanged();
    }
}

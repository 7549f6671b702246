/*
 * Lists folders as a thumbnail and a bucket name, colouring the selected name with the toggle
 * colour and all others white. selectedPosition starts at 0, so the first folder is highlighted
 * before any tap. Every tap passes the folder's id, name and position to ICallBackNeww. When the
 * tapped row is not the current one, the old and new rows are first redrawn so the highlight
 * moves.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.model.FolderModel;
import com.LorlaRel.SlowMotionVideo.utility.ICallBackNeww;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BucketsListAdapter extends RecyclerView.Adapter<BucketsListAdapter.ViewHolder> {
    /**
     * Index of the highlighted row; 0 highlights the first folder until another is tapped.
     */
    int selectedPosition = 0;
    ArrayList<FolderModel> dataModelList;
    Context context;
    ICallBackNeww iCallBack;

    public BucketsListAdapter(ArrayList<FolderModel> dataModelList, Context context, ICallBackNeww iCallBack) {
        this.dataModelList = dataModelList;
        this.iCallBack = iCallBack;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bucket_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The colour is set on both branches because recycled rows would otherwise keep the
        // previous row's colour.
        if (selectedPosition == position) {
            holder.tvBucketNameAndCount.setTextColor(ContextCompat.getColor(context, R.color.app_toggle_color_code));
        } else {
            holder.tvBucketNameAndCount.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        holder.tvBucketNameAndCount.setText(dataModelList.get(position).getBucketName());
        // Shows ic_loading while the thumbnail loads and ic_empty if the load fails.
        Glide.with(context).load(dataModelList.get(position).getThumbImagePath())
                .apply(new RequestOptions().override(150, 150).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .placeholder(R.drawable.ic_loading)
                .error(R.drawable.ic_empty).into(holder.ivFolderThumb);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping the row that is already highlighted only repeats the callback, with no
                // redraw.
                if (selectedPosition == (int) v.getTag()) {
                    iCallBack.onItemClick(dataModelList.get(position).getBucketId(), dataModelList.get(position).getBucketName(), position);
                } else {
                    // Redraws the previous row before moving the index and the new row after, so
                    // only those two rows rebind.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = (int) v.getTag();
                    notifyItemChanged(selectedPosition);
                    iCallBack.onItemClick(dataModelList.get(position).getBucketId(), dataModelList.get(position).getBucketName(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelList != null ? dataModelList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFolderThumb;
        TextView tvBucketNameAndCount;

        public ViewHolder(View view) {
            super(view);
            tvBucketNameAndCount = view.findViewById(R.id.tvBucketNameAndCount);
            ivFolderThumb = view.findViewById(R.id.ivFolderThumb);
        }
    }

}

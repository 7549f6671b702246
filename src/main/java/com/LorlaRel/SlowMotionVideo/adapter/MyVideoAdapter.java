/*
 * Lists video files as square thumbnails, each half the screen width wide, with a name, a share
 * button and a delete button. selectedVideos holds the chosen files. A long press on a thumbnail
 * toggles that file's selection. While the list is empty, a tap plays the video; otherwise a tap
 * also toggles. The viewAlpha overlay of each row shows whether its file is selected. All actions
 * pass the row's File, stored as a view tag, to the VideoItemListener.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.utility.Utils;
import com.LorlaRel.SlowMotionVideo.helpers.VideoItemListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class MyVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private VideoItemListener listener;
    /**
     * Entries are matched by path in isSelected but removed with File.equals. The list starts
     * empty in the constructor.
     */
    public ArrayList<File> selectedVideos;
    public ArrayList<File> videos;
    /**
     * The thumbnail side in pixels: half the display width, so 1080 gives 540.
     */
    private int thumbSize;

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cont)
        View cont;


        @BindView(R.id.img)
        ImageView imageView;

        @BindView(R.id.ivDelete)
        View ivDelete;

        @BindView(R.id.ivShare)
        View ivShare;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.view_alpha)
        View viewAlpha;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cell is made square before any binding.
            cont.getLayoutParams().height = thumbSize;
            cont.getLayoutParams().width = thumbSize;
        }

        @OnClick
        protected void onClick(View view) {
            switch (view.getId()) {
                case R.id.cont:
                    // While the selection is empty, a tap plays the file. Once any file is
                    // selected, a tap toggles it exactly as a long press does.
                    if (selectedVideos == null || selectedVideos.size() <= 0) {
                        listener.onPlayClick(view.getTag());
                        return;
                    } else {

                        onLongClick(view);
                        return;
                    }
                case R.id.ivDelete:
                    listener.onDeleteClick(view.getTag());
                    return;
                case R.id.ivShare:
                    listener.onOpenClick(view.getTag());
                    return;
                default:
                    return;
            }
        }

        @OnLongClick
        protected boolean onLongClick(View view) {
            // The tag is the File that bindViewHolder set on cont.
            File file = (File) view.getTag();
            boolean isSelected = isSelected(file.getPath());
            // The selection toggles: a file not yet present is added, and a present one is
            // removed.
            if (!isSelected) {
                selectedVideos.add(file);
            } else {
                selectedVideos.remove(file);
            }
            // The listener runs after the list changes, so it sees the updated selection.
            listener.onSelectionChanged(view.getTag());
            // Only this row's overlay is refreshed and no notify call is made, so other rows keep
            // their state.
            updateSelectionOverlay(file, this.viewAlpha);
            return true;
        }
    }

    public MyVideoAdapter(Context context, ArrayList<File> arrayList, VideoItemListener videoItemListener) {
        this.context = context;
        videos = arrayList;
        listener = videoItemListener;
        thumbSize = Utils.getInstance().getDisplayMetrics(context).widthPixels / 2;
        selectedVideos = new ArrayList<>();
    }

    private void updateSelectionOverlay(File file, View view) {
        view.setVisibility(isSelected(file.getPath()) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * This is a linear scan comparing path strings, so each check costs O(n) in the size of the
     * selection.
     */
    private boolean isSelected(String path) {
        for (File file : this.selectedVideos) {
            if (file.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    public ViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_my_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {
        File file = this.videos.get(position);
        // DiskCacheStrategy.NONE keeps Glide from storing the frame it loads from the file in its
        // disk cache.
        Glide.with(this.context).load(file.getPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(viewHolder.imageView);
        try {
            // The shown name drops the extension, so "clip.mp4" gives "clip". A name without a dot
            // makes lastIndexOf return -1, substring throws, the exception is caught and logged,
            // and the text is left unchanged.
            viewHolder.tvName.setText(file.getName().substring(0, file.getName().lastIndexOf(".")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same File is tagged on all three clickable views, so each handler receives it.
        viewHolder.cont.setTag(file);
        viewHolder.ivShare.setTag(file);
        viewHolder.ivDelete.setTag(file);
        // The overlay is reset on every bind because recycled holders keep the visibility from
        // their previous file.
        this.updateSelectionOverlay(file, viewHolder.viewAlpha);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }
}

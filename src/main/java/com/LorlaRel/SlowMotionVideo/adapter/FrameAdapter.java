/*
 * Shows a row of frame thumbnails from an array of drawable resource ids and marks the selected
 * one with an accent background. For users who have not paid, it also shows the done image on
 * certain positions. A tap selects that position, which rebinds every row through
 * notifyDataSetChanged, and sends the position to the ICallBack. setSelectedPos sends the selected
 * drawable resource id instead. The constructor casts the context to BaseActivity to reach the
 * MyApplication instance, so the context must be such an activity.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.SlowMotionVideo.MyApplication;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FilterHolder> {

    int[] frameThumbs;
    private int selected = 0;
    Context context;
    private ICallBack iCallBack;
    MyApplication application;

    /**
     * This flag is read only when a holder is created, so setting it after holders exist does not
     * recolor their names.
     */
    public boolean blackText;

    public boolean reApplyFilter;

    public FrameAdapter(Context context, int[] frameThumbs, ICallBack iCallBack) {
        this.frameThumbs = frameThumbs;
        this.context = context;
        this.iCallBack = iCallBack;
        application = (MyApplication) ((BaseActivity) context).getApplication();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent,
                false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        holder.thumbImage.setImageResource(frameThumbs[position]);
        holder.filterName.setVisibility(View.GONE);

        // Positions 3 and 6, and every position from 9 on, show the done image unless
        // AppUtilityMethods.isPaid is true. Every other position hides it; position 4, for
        // example, always hides it.
        if (position == 3 || position == 6 || position >= 9)
            if (AppUtilityMethods.isPaid(context)) {
                holder.done.setVisibility(View.GONE);
            } else {
                holder.done.setVisibility(View.VISIBLE);
            }
        else {
            holder.done.setVisibility(View.GONE);
        }
        holder.filterName.setBackgroundColor(ContextCompat.getColor(context,
                R.color.colorAccent));
        if (position == selected) {
            holder.thumbSelected.setBackgroundResource(R.color
                    .colorAccent);
        } else {
            holder.thumbSelected.setBackgroundResource(0);
        }
        // A new listener is set on each bind, so it captures the position that row currently
        // holds.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(position);
                iCallBack.onComplete(position);
            }
        });
    }

    /**
     * Rebinds every row rather than only the old and new selections, and that rebind is what moves
     * the highlight.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Returns the drawable resource id at the selected index, not the index itself.
     */
    public int getSelectedItem() {
        return frameThumbs[selected];
    }

    @Override
    public int getItemCount() {
        return frameThumbs.length;
    }

    /**
     * A tap reports the position, but this method reports the resource id from getSelectedItem
     * after selecting.
     */
    public void setSelectedPos(int position) {
        setSelected(position);
        iCallBack.onComplete(getSelectedItem());
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private TextView filterName;
        private View thumbSelected;
        private FrameLayout filterRoot;
        private ImageView done;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            filterRoot = itemView.findViewById(R.id.filter_root);
            done = itemView.findViewById(R.id.done);
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);

            if (blackText) {
                filterName.setTextColor(Color.BLACK);
            }
        }
    }
}

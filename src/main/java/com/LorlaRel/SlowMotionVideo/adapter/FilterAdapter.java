/*
 * Lists filters as a thumbnail and a name, highlighting the selected one with a colorAccent
 * background behind its thumbnail. The selection is kept in selected, which starts at 0. A tap or
 * setSelectedPos sets it, redraws every row through notifyDataSetChanged and then sends the chosen
 * FilterData to ICallBack. getSelectedItem reads the current entry, so the list must not be empty
 * when it is called.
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

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.model.FilterData;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    Context context;
    ArrayList<FilterData> filterData;
    private int selected = 0;
    public boolean reApplyFilter;
    private ICallBack iCallBack;
    /**
     * Read only when a FilterHolder is created, so it affects only rows created after it is set to
     * true.
     */
    public boolean blackText;


    public FilterAdapter(Context context, ArrayList<FilterData> filterData, ICallBack iCallBack) {
        super();
        this.filterData = filterData;
        this.context = context;
        this.iCallBack = iCallBack;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.filter_item_layout, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        holder.thumbImage.setImageResource(filterData.get(position).getFilterIcon());
        holder.filterName.setText(filterData.get(position).getFilterName());
        // Every name label gets the accent background, whether or not it is selected.
        holder.filterName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

        // Resource 0 clears any highlight left on a recycled row.
        if (position == selected)
            holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
        else
            holder.thumbSelected.setBackgroundResource(0);

        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected is updated first, so the callback receives the filter just tapped.
                setSelected(position);
                iCallBack.onComplete(getSelectedItem());
            }
        });
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public FilterData getSelectedItem() {
        // Throws IndexOutOfBoundsException when selected is past the end, e.g. selected 0 with an
        // empty list.
        return filterData.get(selected);
    }

    @Override
    public int getItemCount() {
        return filterData.size();
    }

    /**
     * Selects a filter from code, with the same redraw and callback as a tap.
     */
    public void setSelectedPos(int position) {
        setSelected(position);
        iCallBack.onComplete(getSelectedItem());
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private TextView filterName;
        private FrameLayout filterRoot;
        private View thumbSelected;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.filter_thumb_image);
            filterName = (TextView) itemView.findViewById(R.id.filter_thumb_name);
            filterRoot = (FrameLayout) itemView.findViewById(R.id.filter_root);
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);
            if (blackText) {
                filterName.setTextColor(Color.BLACK);
            }
        }

    }

}

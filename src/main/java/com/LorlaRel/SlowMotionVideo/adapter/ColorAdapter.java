/*
 * Shows a fixed palette of colour drawables and marks the selected swatch by making btnSelect
 * visible. Each bind stores the drawable id and the position as tags on the frame. The bound
 * onClick reads those tags back, moves selectedPosition and passes both values to ICallBack1.
 * selectedPosition starts at 0, so the first colour is marked before any tap.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack1;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    private Context context;
    private int padding;
    int selectedPosition = 0;
    private ICallBack1 iCallBack;

    /**
     * The array order is the swatch order, and getItemCount returns its length, so adding an entry
     * adds a swatch.
     */
    private int bgs[] = new int[]{R.drawable.color1, R.drawable.color2, R.drawable.color3, R.drawable.color4, R.drawable.color5, R.drawable.color6,
            R.drawable.color7, R.drawable.color8, R.drawable.color9, R.drawable.color10, R.drawable.color11,
            R.drawable.color12, R.drawable.color13, R.drawable.color14,
            R.drawable.color15, R.drawable.color16, R.drawable.color17, R.drawable.color18, R.drawable.color19, R.drawable.color20};


    public ColorAdapter(Context context, ICallBack1 filterClickListener) {
        this.context = context;
        this.iCallBack = filterClickListener;
        padding = AppUtilityMethods.getInstance().dipToPixels(context, 10F);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int resourceId = bgs[position];
        holder.imageView.setImageResource(resourceId);
        // Hidden first and shown only for the selected index, so recycled rows lose an old check
        // mark.
        holder.btnSelect.setVisibility(View.INVISIBLE);
        if (selectedPosition == position) {
            holder.btnSelect.setVisibility(View.VISIBLE);
        }
        // Two keyed tags: R.string.zero holds the drawable id and R.string.one holds the position.
        // onClick reads both.
        holder.frame.setTag(R.string.zero, resourceId);
        holder.frame.setTag(R.string.one, position);

    }

    @Override
    public int getItemCount() {
        return bgs.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.btnClose)
        ImageView btnSelect;

        @BindView(R.id.frame)
        FrameLayout frame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The position comes from the tag set at bind, not from the holder's adapter position.
            int pos = (int) view.getTag(R.string.one);
            notifyItemChanged(selectedPosition);
            selectedPosition = pos;
            notifyItemChanged(selectedPosition);
            notifyDataSetChanged();
            // Passes the drawable id as an Object and the position as an Integer.
            iCallBack.onComplete(view.getTag(R.string.zero), (Integer) view.getTag(R.string.one));
        }

    }

}

/*
 * Shows a grid of StickerItem tiles. Each tile sits in a square container of itemSize and shows an
 * image and a name. The tile at selectedPosition shows an OK icon. Tiles after the first four show
 * a pro badge while isProUser() returns false. All tiles share one click listener, which
 * identifies the tapped tile by the Integer position in its tag.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.LorlaRelApp;
import com.LorlaRel.SlowMotionVideo.common.StickerItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ViewAdapter extends RecyclerView.Adapter {
    /**
     * This is read only in bindViewHolder, so a change shows only when the affected rows are bound
     * again.
     */
    public int selectedPosition=0;
    Activity activity;

    private StickerItem[] items;
    private View.OnClickListener clickListener;
    private int itemSize;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPro)
        View ivPro;
        /**
         * These views are not ButterKnife bindings. They are looked up with findViewById in the
         * constructor.
         */
        ImageView stickerImage;
        View itemView;
        TextView filterName;
        View stickerLayout;
        RelativeLayout stickerContainer;
        ImageView okIcon;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            itemView = v;
            stickerImage = (ImageView) v.findViewById(R.id.iv_sticker);
            filterName = (TextView) v.findViewById(R.id.mFilter);
            stickerLayout = v.findViewById(R.id.ll_sticker);
            stickerContainer = (RelativeLayout) v.findViewById(R.id.relative);
            okIcon = (ImageView) v.findViewById(R.id.iv_ok);

            stickerImage.setBackgroundResource(R.color.black);
            stickerContainer.getLayoutParams().width = itemSize;
            stickerContainer.getLayoutParams().height = itemSize;
        }
    }



    public ViewAdapter(Activity context, int width, StickerItem[] items,View.OnClickListener clickListener) {
        activity = context;
        this.items = items;
        this.itemSize = width;
        this.clickListener=clickListener;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id follows its index.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView pools holders by type, so a holder is
        // reused only for the same position, and createHolder ignores the type.
        return position;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adapter, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {


        // Integer.valueOf makes Glide treat the value as a drawable resource id.
        Glide.with(activity).load(Integer.valueOf(items[position].getImageResId())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.stickerImage);
         holder.filterName.setText(items[position].getName());

         // The OK icon is set on every bind because holders are recycled.
         if (selectedPosition==position){
             holder.okIcon.setVisibility(View.VISIBLE);
         }else holder.okIcon.setVisibility(View.GONE);

        // Positions 0 to 3 never show the badge. Position 4 shows it when isProUser() is false.
        if (position>3 && !isProUser()){
                holder.ivPro.setVisibility(View.VISIBLE);
        }else holder.ivPro.setVisibility(View.GONE);

         // The tag carries the position for the shared clickListener.
         holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);

    }


    public boolean isProUser() {
        // This returns the application's isLocked() value. The application context must be a
        // LorlaRelApp, or the cast throws ClassCastException.
        return ((LorlaRelApp) activity.getApplicationContext()).isLocked();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

}

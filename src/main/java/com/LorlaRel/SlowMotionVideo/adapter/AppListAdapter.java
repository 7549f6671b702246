/*
 * Shows a RecyclerView grid of image tiles, each with a title. Every tile is a square of itemSize,
 * and its icon gets a repeating animation. A tap on a tile reports the tile's position to the
 * ItemClickListener and then rebinds all rows. The position travels from onBindViewHolder to
 * onClick as the cover view's tag.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.utility.AnimUtils;
import com.LorlaRel.SlowMotionVideo.ItemClickListener;
import com.bumptech.glide.request.RequestOptions;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    int[] imageResIds;
    String[] titles;
    AnimUtils imageLoader;
    ItemClickListener itemClickListener;
    private RequestOptions requestOptions;

    /**
     * The tile side length, applied directly to the layout params in each holder's constructor.
     */
    private int itemSize;

    public AppListAdapter(Context context, int[] imageResIds, String[] strings, int itemSize, ItemClickListener itemClickListener) {
        this.context = context;
        this.imageResIds = imageResIds;
        this.itemClickListener = itemClickListener;
        titles = strings;
        this.itemSize = itemSize;

        imageLoader = AnimUtils.getInstance();
        requestOptions = new RequestOptions().placeholder(R.color.colorAccent);
    }

    @Override
    public int getItemCount() {
        // The count comes only from imageResIds, so titles needs at least as many entries or
        // onBindViewHolder throws ArrayIndexOutOfBoundsException.
        return imageResIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IMAGE_ITEMS items = (IMAGE_ITEMS) holder;
        items.imageView.setImageResource(imageResIds[position]);
        items.text.setText(titles[position]);
        // The tag is what onClick reports, because the holder stores no position of its own.
        items.ivFameCover.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder is an IMAGE_ITEMS and the cast in
        // onBindViewHolder holds.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_app_item, parent, false);
        return new IMAGE_ITEMS(itemView);
    }

    public class IMAGE_ITEMS extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_water_fame_item)
        ImageView imageView;

        @BindView(R.id.iv_frame_cover)
        LinearLayout ivFameCover;

        @BindView(R.id.text)
        TextView text;

        public IMAGE_ITEMS(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivFameCover.getLayoutParams().width = itemSize;
            ivFameCover.getLayoutParams().height = itemSize;
            // The icon is sized by two truncating divisions: itemSize 300 gives 150 + 60 = 210,
            // about 70%, and itemSize 7 gives 3 + 1 = 4.
            imageView.getLayoutParams().width = itemSize / 2 + itemSize / 5;
            imageView.getLayoutParams().height = itemSize / 2 + itemSize / 5;

            // The animation is started 100 ms after the holder is created, once per holder and not
            // on each bind.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageLoader.pulseAnimationInfinite(imageView, null);
                }
            }, 100);
        }

        @OnClick
        void onClick(View view) {
            // getTag returns the Integer position set in onBindViewHolder, boxed as Object.
            // Afterwards every row is rebound.
            itemClickListener.onItemClick(view.getTag());
            notifyDataSetChanged();
        }
    }

}

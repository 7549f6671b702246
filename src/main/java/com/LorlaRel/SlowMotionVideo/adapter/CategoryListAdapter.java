/*
 * Shows a list of images read from the app's assets, one for each name in itemsName, all from one
 * asset folder. Each bind opens folder/name through the AssetManager, decodes it into a Drawable,
 * closes the stream and then shows the image. Taps reach the holder's onClick, which looks up the
 * listener on the owning adapter at tap time, so a listener set after the rows exist still
 * receives clicks. add and remove change itemsName and notify the matching insertion or removal.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.SlowMotionVideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ItemHolder> {
    private LayoutInflater layoutInflater;
    ArrayList<String> itemsName;
    /**
     * Asset subfolder, joined to each name with a slash to form the asset path.
     */
    String folder;
    Context mContext;
    private CategoryListAdapter.OnItemClickListener onItemClickListener;

    public CategoryListAdapter(Context context, ArrayList<String> itemsName, String folder) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.itemsName = itemsName;
        this.folder = folder;
    }

    @Override
    public CategoryListAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_item1, parent, false);
        return new CategoryListAdapter.ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(CategoryListAdapter.ItemHolder holder, int position) {
        holder.setItemName(mContext, folder, itemsName.get(position));
    }

    @Override
    public int getItemCount() {
        // itemsName must not be null. The adapter holds the caller's list itself, so outside
        // changes appear only after a notify call.
        return itemsName.size();
    }

    public void setOnItemClickListener(final CategoryListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CategoryListAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * location must be in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
     */
    public void add(int location, String name) {
        itemsName.add(location, name);
        notifyItemInserted(location);
    }

    /**
     * Indices at or past the end are ignored; location must not be negative.
     */
    public void remove(int location) {
        if (location >= itemsName.size())
            return;

        itemsName.remove(location);
        notifyItemRemoved(location);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CategoryListAdapter parent;
        ImageView textItemName;
        LinearLayout parentmain;

        InputStream inputStream = null;
        Drawable drawable;

        public ItemHolder(View itemView, CategoryListAdapter parent) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.parent = parent;
            textItemName = itemView.findViewById(R.id.item_name);
            parentmain = itemView.findViewById(R.id.parentmain);
            // Makes the row root match the RecyclerView width whatever the layout sets.
            parentmain.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public void onClick(View v) {
            final CategoryListAdapter.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                // The position is read at tap time, so it reflects inserts and removals made after
                // binding.
                listener.onItemClick(this, getPosition());
            }
        }

        public void setItemName(Context context, String folder, String name) {
            try {
                inputStream = context.getAssets().open(folder + "/" + name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Decoding must happen before the stream is closed, because the Drawable is built from
            // the stream's bytes.
            drawable = Drawable.createFromStream(inputStream, null);
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            textItemName.setImageDrawable(drawable);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item, int position);
    }
}

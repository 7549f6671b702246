/*
 * Shows a list of AdjustLevel rows for a RecyclerView and highlights the row at selectedPosition.
 * Every row shares the caller's click listener and carries its position as its tag, so the
 * listener reads getTag() to learn which row was tapped.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.editor.AdjustLevel;
import java.util.ArrayList;

/** The choices of a bottom sheet; a row is tagged with its position for the caller's listener. */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AdjustLevel> levels;
    private final View.OnClickListener clickListener;
    /**
     * Set by the caller. The highlight only moves after the caller notifies the adapter, since
     * binding is what paints it.
     */
    public int selectedPosition = 0;

    public AdjustAdapter(Context context, ArrayList<AdjustLevel> levels, View.OnClickListener clickListener) {
        this.context = context;
        this.levels = levels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adjust_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdjustLevel level = levels.get(position);
        holder.label.setText(level.getLabel());
        // An icon id of 0 means no icon: the image view is removed from layout and nothing is
        // loaded into it.
        holder.icon.setVisibility(level.getIconRes() == 0 ? View.GONE : View.VISIBLE);
        if (level.getIconRes() != 0) holder.icon.setImageResource(level.getIconRes());
        // Both cases set a color, so a recycled row never keeps a previous row's highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                position == selectedPosition ? R.color.colorAccent : R.color.transparent));
        // The tag is an Integer position, valid only until the list changes.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.adjustIcon);
            label = view.findViewById(R.id.adjustLabel);
        }
    }
}

/*
 * Lists the font asset paths from FontsHelper.fonts in a RecyclerView, drawing each row's name in
 * its own typeface and showing one selected row in the accent color. Taps arrive in the holder's
 * onClick, which reports the tapped path to the ICallBack. It then moves the highlight by turning
 * the last highlighted TextView back to white and recording the new position. Binding and clicking
 * share selectedItem and selectedTextView, which is how a rebound row knows whether to use the
 * accent color.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.utility.FontsHelper;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> fonts;
    private int selectedItem = 0;
    private TextView selectedTextView;
    private ICallBack iCallBack;

    public FontListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        this.fonts = FontsHelper.fonts;
        this.iCallBack = iCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The display name is the text between the last slash and the last dot, so
        // "fonts/Roboto.ttf" gives "Roboto". A path with no dot makes substring throw, because the
        // end index becomes -1.
        String fontName = fonts.get(position).substring(fonts.get(position).lastIndexOf("/") + 1, fonts.get(position).lastIndexOf("."));
        holder.txt.setText(fontName);
        // The typeface is loaded from assets on every bind, so each entry must be a path to a file
        // under the app's assets.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fonts.get(position));
        holder.txt.setTypeface(typeface);
        if (selectedItem == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedTextView = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // The plain tag holds the font path that onClick reports. The tag keyed by
        // R.string.action_settings holds the position that onClick stores as the new selection.
        holder.cont.setTag(fonts.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            // Only the last highlighted TextView is reset. It is null until some row has been
            // bound or tapped as selected.
            if (selectedTextView != null) {
                selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            selectedItem = (int) view.getTag(R.string.action_settings);
            txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedTextView = txt;
        }
    }
}

/*
 * Fits the bundled tracks into the shared track list. Titles come from the model, and previews
 * open the raw resource whose name the model holds. A row tap goes to the listener with that raw
 * name. The ViewHolder declared here is the row holder that the base class creates and binds for
 * every track list.
 */
package com.fennotro.music.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fennotro.music.R;
import com.fennotro.music.model.MusicModel;
import com.fennotro.music.utils.OnItemClickListener;
import java.util.List;

/** The bundled tracks, played from their raw resources. */
public class MusicListAdapter extends TrackListAdapter<MusicModel> {
    /**
     * This is null until setItemClickListener is called, so a row tap before then only stops the
     * preview.
     */
    private OnItemClickListener itemClickListener;

    public MusicListAdapter(Context context, List<MusicModel> musicList, String categoryName) {
        super(context, musicList);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    String title(MusicModel music) {
        return music.getTitle();
    }

    /**
     * getIdentifier looks the raw resource up by name. MediaPlayer.create returns null when it
     * can't build a player, and the base class treats that as unplayable.
     */
    @Override
    MediaPlayer open(MusicModel music) {
        return MediaPlayer.create(context,
                context.getResources().getIdentifier(music.getRawName(), "raw", context.getPackageName()));
    }

    @Override
    void pick(MusicModel music, int position) {
        if (itemClickListener != null) {
            itemClickListener.onClick(position, music.getRawName());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPlay;
        final TextView tvTitle;

        ViewHolder(View view) {
            super(view);
            ivPlay = view.findViewById(R.id.ivPlay);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}

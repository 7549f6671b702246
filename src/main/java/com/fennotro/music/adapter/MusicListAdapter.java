package com.fennotro.music.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.fennotro.music.R;
import com.fennotro.music.model.MusicModel;
import com.fennotro.music.utils.OnItemClickListener;
import java.util.List;

/** The bundled tracks: play previews one, a tap on the row picks it. */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {
    private final Context context;
    private final List<MusicModel> musicList;
    private OnItemClickListener itemClickListener;
    private MediaPlayer mediaPlayer;
    private int playingPosition = -1;

    public MusicListAdapter(Context context, List<MusicModel> musicList, String categoryName) {
        this.context = context;
        this.musicList = musicList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.music_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicModel music = musicList.get(position);
        holder.tvTitle.setText(music.getTitle());
        holder.ivPlay.setImageResource(position == playingPosition ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
        holder.ivPlay.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            boolean wasPlaying = clicked == playingPosition;
            pauseMusic();
            if (!wasPlaying) {
                int resId = context.getResources().getIdentifier(music.getRawName(), "raw", context.getPackageName());
                mediaPlayer = MediaPlayer.create(context, resId);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    playingPosition = clicked;
                }
            }
            notifyDataSetChanged();
        });
        holder.itemView.setOnClickListener(v -> {
            pauseMusic();
            if (itemClickListener != null) {
                itemClickListener.onClick(holder.getAdapterPosition(), music.getRawName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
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

package com.fennotro.music.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.fennotro.music.R;
import com.fennotro.music.model.AudioModel;
import java.util.ArrayList;

/** The tracks of a device folder: play previews one, a tap on the row picks it. */
public class AudioListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AudioModel> audioList;
    private OnItemClickListener listener;
    private MediaPlayer mediaPlayer;
    private int playingPosition = -1;

    public interface OnItemClickListener {
        void onImageClick(String audioName, int time);
    }

    public AudioListAdapter(Context context, ArrayList<AudioModel> audioList) {
        this.context = context;
        this.audioList = audioList;
    }

    public void setListner(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MusicListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.music_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.ViewHolder holder, int position) {
        AudioModel audio = audioList.get(position);
        holder.tvTitle.setText(audio.getName());
        holder.ivPlay.setImageResource(position == playingPosition ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
        holder.ivPlay.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            boolean wasPlaying = clicked == playingPosition;
            pauseMusic();
            if (!wasPlaying) {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audio.getPath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playingPosition = clicked;
                } catch (Exception e) {
                    pauseMusic();
                }
            }
            notifyDataSetChanged();
        });
        holder.itemView.setOnClickListener(v -> {
            pauseMusic();
            if (listener != null) {
                listener.onImageClick(audio.getName(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
    }
}

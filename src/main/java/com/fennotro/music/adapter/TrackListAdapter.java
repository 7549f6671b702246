/*
 * Shows items that each have a play button, and lets at most one preview play across the whole
 * list. Subclasses say how to title, open and pick an item. This class owns the one MediaPlayer
 * and the position it plays. After a play tap it redraws every row, so only the playing row shows
 * the pause icon. A tap on the row itself stops any preview before the item is handed to pick.
 */
package com.fennotro.music.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.fennotro.music.R;
import java.util.List;

/** A list of tracks (or folders): play previews one track (a second tap stops it), a tap on the row picks it. */
abstract class TrackListAdapter<T> extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {
    final Context context;
    private final List<T> tracks;
    private MediaPlayer mediaPlayer;
    /**
     * The value -1 means nothing plays. pauseMusic always resets it to -1 along with releasing the
     * player.
     */
    private int playingPosition = -1;

    TrackListAdapter(Context context, List<T> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    abstract String title(T track);

    /** A player ready to start on the track, or null when it can't be played. */
    abstract MediaPlayer open(T track) throws Exception;

    abstract void pick(T track, int position);

    @NonNull
    @Override
    public MusicListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.music_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.ViewHolder holder, int position) {
        T track = tracks.get(position);
        holder.tvTitle.setText(title(track));
        holder.ivPlay.setImageResource(position == playingPosition ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                // A tap on the playing row only stops it. wasPlaying must be read before
                // pauseMusic resets playingPosition to -1.
                boolean wasPlaying = clicked == playingPosition;
                pauseMusic();
                if (!wasPlaying) {
                    try {
                        // A null player throws at start and lands in the catch, which leaves
                        // nothing playing.
                        mediaPlayer = open(track);
                        mediaPlayer.start();
                        playingPosition = clicked;
                    } catch (Exception e) {
                        pauseMusic();
                    }
                }
                // Redraws all rows so the old row loses its pause icon and the new one gets it.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseMusic();
                pick(track, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPosition = -1;
    }
}

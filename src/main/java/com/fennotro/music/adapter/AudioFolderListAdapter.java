/*
 * Fills the shared track rows with audio folders, each titled with its name and track count, and
 * reports a tapped folder's name and position to the listener. open gives no player, and every row
 * hides its play icon.
 */
package com.fennotro.music.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import androidx.annotation.NonNull;
import com.fennotro.music.model.AudioFolderNameModel;
import java.util.ArrayList;

/** The device's folders of tracks; a tap opens one (a folder has nothing to preview). */
public class AudioFolderListAdapter extends TrackListAdapter<AudioFolderNameModel> {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onImageClick(String folderName, int time);
    }

    public AudioFolderListAdapter(Context context, ArrayList<AudioFolderNameModel> folders) {
        super(context, folders);
    }

    public void setListner(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    String title(AudioFolderNameModel folder) {
        // For example, a folder Downloads holding 12 tracks reads "Downloads (12)".
        return folder.getFolderName() + " (" + folder.getCount() + ")";
    }

    @Override
    MediaPlayer open(AudioFolderNameModel folder) {
        return null;
    }

    @Override
    void pick(AudioFolderNameModel folder, int position) {
        if (listener != null) {
            // The position fills the listener's time argument; with no listener set, a tap does
            // nothing.
            listener.onImageClick(folder.getFolderName(), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.ViewHolder holder, int position) {
        // The base binding runs first, and then the play icon is hidden.
        super.onBindViewHolder(holder, position);
        holder.ivPlay.setVisibility(View.GONE);
    }
}

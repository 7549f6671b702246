/*
 * Lists a device folder's tracks by name and reports a tapped track's name and position. For a
 * preview, open builds a MediaPlayer on the track's file path and prepares it synchronously.
 */
package com.fennotro.music.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import com.fennotro.music.model.AudioModel;
import java.util.ArrayList;

/** The tracks of a device folder, played from their files. */
public class AudioListAdapter extends TrackListAdapter<AudioModel> {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onImageClick(String audioName, int time);
    }

    public AudioListAdapter(Context context, ArrayList<AudioModel> audioList) {
        super(context, audioList);
    }

    public void setListner(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    String title(AudioModel audio) {
        return audio.getName();
    }

    @Override
    MediaPlayer open(AudioModel audio) throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(audio.getPath());
        // prepare blocks until the file is ready. A missing or unplayable file throws here or at
        // setDataSource, and the exception goes to the caller.
        player.prepare();
        return player;
    }

    @Override
    void pick(AudioModel audio, int position) {
        if (listener != null) {
            // The name, not the path, goes to the listener; the position fills its time argument.
            listener.onImageClick(audio.getName(), position);
        }
    }
}

package com.fennotro.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.fennotro.music.R;
import com.fennotro.music.model.AudioFolderNameModel;
import java.util.ArrayList;

/** The device's folders of tracks; a tap opens one. */
public class AudioFolderListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AudioFolderNameModel> folders;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onImageClick(String folderName, int time);
    }

    public AudioFolderListAdapter(Context context, ArrayList<AudioFolderNameModel> folders) {
        this.context = context;
        this.folders = folders;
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
        AudioFolderNameModel folder = folders.get(position);
        holder.tvTitle.setText(folder.getFolderName() + " (" + folder.getCount() + ")");
        holder.ivPlay.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClick(folder.getFolderName(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}

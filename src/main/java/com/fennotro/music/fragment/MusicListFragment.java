/*
 * Shows the music tracks of one category inside the music-selection screen and passes the chosen
 * track's file path to the hosting SelectMusicActivity through chooseMusicFinal. The category
 * given to newInstance selects one of two paths in onViewCreated. "Local Music" scans device audio
 * in background tasks: it shows a folder list first, then that folder's tracks after a folder tap.
 * Any other name shows a fixed list of tracks bundled as raw resources. A bundled track is first
 * copied to a file in the app's external music directory, so both paths end by handing the
 * activity a file path. The host can check and change which local list is visible, and can pause
 * playback in either adapter, through the public methods.
 */
package com.fennotro.music.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennotro.music.R;
import com.fennotro.music.activity.SelectMusicActivity;
import com.fennotro.music.adapter.AudioFolderListAdapter;
import com.fennotro.music.adapter.AudioListAdapter;
import com.fennotro.music.adapter.MusicListAdapter;
import com.fennotro.music.model.AudioFolderNameModel;
import com.fennotro.music.model.AudioModel;
import com.fennotro.music.model.MusicModel;
import com.fennotro.music.utils.OnItemClickListener;
import com.fennotro.music.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MusicListFragment extends Fragment {

    String categoryName;
    /**
     * rvServerData holds the bundled-track list, folderName_recycler the local folders and
     * media_recycler the tracks of one local folder. Only one of the two local lists is visible at
     * a time.
     */
    RecyclerView rvServerData, folderName_recycler, media_recycler;
    RelativeLayout lay_Local;
    List<MusicModel> musicList;
    AudioListAdapter mAdapter;
    MusicListAdapter templateListAdapter;
    ImageView imgLoad;
    LinearLayout lay_Load, lay_NoInternet, lay_TimeOut;

    private GetFolderCategoryAsync getFolderCategoryAsync;
    private GetMediaListAsync getMediaListAsync;
    ProgressDialog dialogMain = null;
    /**
     * Set only in the "Local Music" branch before the folder scan starts, and read by both
     * background tasks when they query device audio.
     */
    Utils.STORAGE_TYPE storage_type;

    public MusicListFragment() {
    }

    /**
     * The category name is stored in the arguments bundle so that onViewCreated can read it back
     * with getString under the same key.
     */
    public static MusicListFragment newInstance(String categoryName) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putSerializable("categoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvServerData = view.findViewById(R.id.rvServerData);
        lay_Local = view.findViewById(R.id.lay_Local);
        folderName_recycler = view.findViewById(R.id.folderName_recycler);
        media_recycler = view.findViewById(R.id.media_recycler);
        lay_NoInternet = view.findViewById(R.id.lay_NoInternet);
        lay_TimeOut = view.findViewById(R.id.lay_TimeOut);
        lay_Load = view.findViewById(R.id.lay_Load);
        imgLoad = view.findViewById(R.id.imgLoad);
        // Plays the loading animation from a raw resource into imgLoad; lay_Load decides whether
        // it is visible.
        Glide.with(getActivity()).load(R.raw.loading).into(imgLoad);

        if (getArguments() != null) {
            categoryName = getArguments().getString("categoryName");

            // Only an exact, case-sensitive match on "Local Music" takes the device-scan path;
            // every other category gets the bundled list.
            if (categoryName.equals("Local Music")) {
                lay_Local.setVisibility(View.VISIBLE);
                folderName_recycler.setVisibility(View.VISIBLE);
                media_recycler.setVisibility(View.GONE);
                rvServerData.setVisibility(View.GONE);

                // This must be assigned before execute, because doInBackground reads it on the
                // worker thread.
                storage_type = Utils.STORAGE_TYPE.EXTERNAL;

                getFolderCategoryAsync = new GetFolderCategoryAsync();
                getFolderCategoryAsync.execute();
            } else {
                rvServerData.setVisibility(View.VISIBLE);
                lay_Local.setVisibility(View.GONE);

                // The 27 entries each carry the category, a display title and a name that the
                // click handler later looks up as a raw resource.
                musicList = new ArrayList<>();
                musicList.add(new MusicModel(categoryName, "Cocaine", "cocaine"));
                musicList.add(new MusicModel(categoryName, "Embrace", "embrace"));
                musicList.add(new MusicModel(categoryName, "Happy Up Beat", "happyupbeat"));
                musicList.add(new MusicModel(categoryName, "Hiphop Rock Beats", "hiphoprockbeats"));
                musicList.add(new MusicModel(categoryName, "Jazz Cafe", "jazzcafe"));
                musicList.add(new MusicModel(categoryName, "Jazz Happy", "jazzhappy"));
                musicList.add(new MusicModel(categoryName, "Jazz Piano", "jazzpiano"));
                musicList.add(new MusicModel(categoryName, "Mi Electronic", "mielectronic"));
                musicList.add(new MusicModel(categoryName, "Relaxed Vlog", "relaxedvlog"));
                musicList.add(new MusicModel(categoryName, "Wake Up To The Renaissance", "wakeuptotherenaissance"));
                musicList.add(new MusicModel(categoryName, "Water Fluid", "waterfluid"));
                musicList.add(new MusicModel(categoryName, "Catwalk", "catwalk"));
                musicList.add(new MusicModel(categoryName, "Christmas", "christmas"));
                musicList.add(new MusicModel(categoryName, "Happy Birthday", "happybirthday"));
                musicList.add(new MusicModel(categoryName, "Confusion", "confusion"));
                musicList.add(new MusicModel(categoryName, "Cute", "cute"));
                musicList.add(new MusicModel(categoryName, "Dance", "dance"));
                musicList.add(new MusicModel(categoryName, "Dance House", "dancehouse"));
                musicList.add(new MusicModel(categoryName, "Dramatic", "dramatic"));
                musicList.add(new MusicModel(categoryName, "Fundance", "fundance"));
                musicList.add(new MusicModel(categoryName, "Happy Children", "happychildren"));
                musicList.add(new MusicModel(categoryName, "Happy Christmas", "happychristmas"));
                musicList.add(new MusicModel(categoryName, "Inspiring", "inspiring"));
                musicList.add(new MusicModel(categoryName, "Love", "love"));
                musicList.add(new MusicModel(categoryName, "My Life", "mylife"));
                musicList.add(new MusicModel(categoryName, "Relax", "relax"));
                musicList.add(new MusicModel(categoryName, "Summer Dance", "summerdance"));

                setTemplateAdapter(musicList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A scan still running would otherwise reach a fragment whose view is gone.
        if (getFolderCategoryAsync != null)
            getFolderCategoryAsync.cancel(true);
        // Either reference can still be null here, for example in the bundled-track branch, which
        // never creates either task.
        if (getMediaListAsync != null)
            getMediaListAsync.cancel(true);
    }

    /**
     * The adapter reports a click with the track's resource name. The click handler shows the
     * loader and then copies that raw resource to the fixed music file path.
     */
    private void setTemplateAdapter(List<MusicModel> templateList) {
        rvServerData.setLayoutManager(new LinearLayoutManager(getActivity()));
        templateListAdapter = new MusicListAdapter(getActivity(), templateList, categoryName);
        rvServerData.setAdapter(templateListAdapter);

        templateListAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position, String musicName) {
                lay_Load.setVisibility(View.VISIBLE);
                // musicName is resolved to a resource id in the raw folder of the app's own
                // package. The copy and the hand-off to the activity then run synchronously in
                // this click callback.
                saveDataRAWtoStorage(getResources().getIdentifier(musicName, "raw", getActivity().getPackageName()), getMusicPath(getActivity(), ""), getActivity());
            }
        });

    }

    /**
     * Streams the raw resource into path in 1024-byte chunks. For example, a 2500-byte resource is
     * written as 1024, 1024 and 452 bytes, after which read returns -1 and the loop ends.
     * FileOutputStream replaces any earlier content of the file.
     */
    private void saveDataRAWtoStorage(int resourceID, String path, Context context) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getResources().openRawResource(resourceID);
            outputStream = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            // This is reached only after the whole resource has been written. An IOException skips
            // the callback, so on failure the activity receives no path.
            lay_Load.setVisibility(View.GONE);
            // ********** get selected audio data here ***********
            ((SelectMusicActivity) getActivity()).chooseMusicFinal(path);
        } catch (IOException e) {
            lay_Load.setVisibility(View.GONE);
            e.printStackTrace();
        } finally {
            lay_Load.setVisibility(View.GONE);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /*     **********     Local song Start     **********     */

    public int getMediaListVisiblity(){
        // Returns a View visibility constant. VISIBLE means the track list of one folder is
        // showing rather than the folder list.
        return media_recycler.getVisibility();
    }

    /**
     * A value of 0 targets the local track adapter, but only once it exists. For example,
     * pauseMusic(0) before any folder has been opened falls through to the bundled-track adapter.
     * Any other value goes to the bundled-track adapter if it has been created.
     */
    public void pauseMusic(int adapter_type) {
        if (adapter_type == 0 && mAdapter != null){
            mAdapter.pauseMusic();
        }else if (templateListAdapter != null){
            templateListAdapter.pauseMusic();
        }
    }

    /**
     * Switches from one folder's tracks back to the folder list. It does nothing when the folder
     * list is already showing.
     */
    public void hideMediaList() {
        if (media_recycler.getVisibility() == View.VISIBLE) {
            media_recycler.setVisibility(View.GONE);
            folderName_recycler.setVisibility(View.VISIBLE);
        }
    }

    private class GetFolderCategoryAsync extends AsyncTask<Void, Void, ArrayList<AudioFolderNameModel>> {

        public GetFolderCategoryAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AudioFolderNameModel> doInBackground(Void... params) {
            // Runs the device audio query off the main thread, grouped into folders for the chosen
            // storage type.
            return Utils.getAllAudioFolderName(getActivity(), storage_type);
        }

        @Override
        protected void onPostExecute(ArrayList<AudioFolderNameModel> audioFolderNameModelArrayList) {
            // The loader is hidden here whether or not any folder was found. An empty result only
            // shows a "file not found" toast.
            lay_Load.setVisibility(View.GONE);
            if (audioFolderNameModelArrayList.size() > 0) {
                populateFolderNameRecyclerView(audioFolderNameModelArrayList);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetMediaListAsync extends AsyncTask<Integer, Void, ArrayList<AudioModel>> {

        public GetMediaListAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AudioModel> doInBackground(Integer... integers) {
            // The first argument is the folder's bucket id, supplied by the folder click handler.
            int bucketId = integers[0];
            return Utils.getAllAudioFromFolderName(getActivity(), bucketId, storage_type);
        }

        @Override
        protected void onPostExecute(ArrayList<AudioModel> audioModelArrayList) {
            // An empty folder leaves media_recycler visible but without a new adapter, and shows
            // the same toast as the folder scan.
            if (audioModelArrayList.size() > 0) {
                populateMediaRecyclerView(audioModelArrayList);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void populateFolderNameRecyclerView(final ArrayList<AudioFolderNameModel> audioFolderNameModelArrayList) {
        AudioFolderListAdapter adapter = new AudioFolderListAdapter(getActivity(), audioFolderNameModelArrayList);
        folderName_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        folderName_recycler.setItemAnimator(new DefaultItemAnimator());
        folderName_recycler.setAdapter(adapter);

        adapter.setListner(new AudioFolderListAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(String folderName, int time) {
                // The lists are swapped before the query finishes, so the track list stays empty
                // until onPostExecute sets its adapter.
                folderName_recycler.setVisibility(View.GONE);
                media_recycler.setVisibility(View.VISIBLE);

                getMediaListAsync = new GetMediaListAsync();
                // The click's second argument is used as the index into the folder list, and the
                // bucket id at that index selects which tracks to load.
                getMediaListAsync.execute(audioFolderNameModelArrayList.get(time).getBucketId());

            }
        });
        adapter.notifyDataSetChanged();
    }

    private void populateMediaRecyclerView(final ArrayList<AudioModel> audioModelArrayList) {
        // mAdapter is replaced on every folder opened, so pauseMusic(0) always acts on the most
        // recently shown folder's adapter.
        mAdapter = new AudioListAdapter(getActivity(), audioModelArrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        media_recycler.setLayoutManager(layoutManager);
        media_recycler.setItemAnimator(new DefaultItemAnimator());
        media_recycler.setAdapter(mAdapter);

        mAdapter.setListner(new AudioListAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(String audioName, int time) {
                String audioPath = audioModelArrayList.get(time).getPath();
                // The stored path is checked on disk first, so a file removed since the scan
                // produces a toast instead of a callback.
                boolean fileExists = new File(audioPath).exists();

                if (fileExists) {
                    ((SelectMusicActivity) getActivity()).chooseMusicFinal(audioPath);
                } else {
                    Toast.makeText(getActivity(), R.string.fileNotFound, Toast.LENGTH_SHORT).show();
                }
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /*     **********     Local song End     **********     */

    public String getMusicPath(Context context, String cName) {
        // Uses the app-specific external Music directory with a "Data" subfolder, which is created
        // when it is missing.
        File mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data");
        if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
        // The returned path does not depend on cName. Every bundled track is copied to this same
        // file, replacing the one copied before.
        File mediaFile = new File(mediaStorageDir, "Audio_123.mp3");
        return mediaFile.getPath();
    }
}

/*
 * Lists the non-empty .mp4 files in the SlowMotion_Video folder of external storage as a
 * two-column grid, newest first, and lets the user play, open or delete them. onCreate starts
 * loadVideosTask on a plain thread, which refills the shared videoFiles list and then hands off to
 * updateUiTask on the UI thread. updateVideoList then shows either the grid or the empty text. The
 * adapter holds the same videoFiles list plus a selection set, itemListener reacts to its clicks,
 * and the delete menu item is shown only while that selection is non-empty. Deletion always goes
 * through confirmDelete, for one file or for the whole selection.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.SlowMotionVideo.adapter.MyVideoAdapter;
import com.LorlaRel.SlowMotionVideo.helpers.MediaUtils;
import com.LorlaRel.SlowMotionVideo.helpers.VideoItemListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MyVideoActivity extends androidx.appcompat.app.AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.adView)
    AdView mAdView;


    /**
     * Shared by the loader thread and the UI thread. The adapter is built on this same list
     * object, so the list is cleared and refilled in place rather than replaced.
     */
    private ArrayList<File> videoFiles;
    private MyVideoAdapter adapter;
    /**
     * Set in onCreateOptionsMenu. Its visibility follows whether the adapter has any selected
     * videos.
     */
    private MenuItem deleteItem;
    /**
     * Built on the first ad load and reused for later loads.
     */
    private AdRequest adRequest;

    /**
     * Runs off the UI thread, because listing the folder and reading file sizes and dates touch
     * storage.
     */
    private Runnable loadVideosTask = new Runnable() {

        public void run() {

            if (videoFiles == null) {
                videoFiles = new ArrayList<>();
            } else {
                videoFiles.clear();
            }

            // The folder is created if it is missing, so an empty listing shows the empty text.
            // listFiles returns null when the directory cannot be read, and the null check below
            // handles that case.
            File dir = new File(Environment.getExternalStorageDirectory() + "/SlowMotion_Video");
            if (!dir.exists()) {
                dir.mkdir();
            }

            File[] files = dir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File file) {
                    // Keeps only regular files of at least one byte whose path ends in .mp4, so
                    // zero-length files are skipped.
                    return file != null && file.isFile() && file.length() > 0 && file.getPath().endsWith(".mp4");
                }
            });

            if (files != null) {
                videoFiles.addAll(Arrays.asList(files));
            }

            Collections.sort(videoFiles, new ModifiedDateComparator());

            // isDestroyed exists only from API 17, so on older devices the result is posted even
            // after the activity is gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && MyVideoActivity.this.isDestroyed()) {
                return;
            }
            MyVideoActivity.this.runOnUiThread(updateUiTask);
        }

    };

    private Runnable updateUiTask = new Runnable() {

        public void run() {
            progressBar.setVisibility(View.GONE);
            updateVideoList();
        }
    };

    /**
     * Orders files newest first by last-modified time.
     */
    private class ModifiedDateComparator implements Comparator {

        public ModifiedDateComparator() {
        }

        public int compareModified(File file1, File file2) {

            // Example: lastModified values of 2000 and 1000 give 1000, so the comparator returns
            // -1 and places file1 first. The long difference is reduced to -1, 0 or 1, because
            // casting a large difference to int could flip its sign.
            long result = file1.lastModified() - file2.lastModified();
            if (result > 0) {
                return -1;
            } else if (result < 0) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int compare(Object object1, Object object2) {
            return compareModified((File) object1, (File) object2);
        }
    }

    /**
     * When files are present, the first call attaches the adapter and later calls only notify it.
     * When there are none, the grid is hidden and txtEmpty is shown.
     */
    private void updateVideoList() {

        if (videoFiles != null && videoFiles.size() > 0) {

            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Created once. Later reloads reuse it because it shares the videoFiles list.
            if (adapter == null) {
                adapter = new MyVideoAdapter(MyVideoActivity.this, videoFiles, itemListener);
            }

            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    private VideoItemListener itemListener = new VideoItemListener() {

        @Override
        public void onOpenClick(Object object) {

            File videoFile = (File) object;

            // Builds a content URI through the app's FileProvider, whose authority is the package
            // name plus ".myfileprovider". The external viewer reads the file through this URI
            // using the read-permission grant.
            Uri apkURI = FileProvider.getUriForFile(
                    MyVideoActivity.this,
                    getPackageName().toString() + ".myfileprovider",
                    videoFile
            );

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoFile.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setDataAndType replaces the data given in the constructor, so the viewer receives
            // the content URI with type video/mp4.
            intent.setDataAndType(apkURI, "video/mp4");
            startActivity(intent);

        }

        @Override
        public void onSelectionChanged(Object object) {
            File videoFile = (File) object;
            // The argument is ignored. Visibility depends only on the adapter's current selection.
            setDeleteMenuVisible(adapter.selectedVideos != null && adapter.selectedVideos.size() != 0);
        }

        @Override
        public void onDeleteClick(Object object) {

            File videoFile = (File) object;

            // Any multi-selection is cleared first, so the dialog applies to this one file only
            // and the delete item is hidden.
            if (adapter.selectedVideos != null && adapter.selectedVideos.size() != 0) {

                adapter.selectedVideos.clear();
                itemListener.onSelectionChanged(null);
                adapter.notifyDataSetChanged();
            }
            confirmDelete(videoFile);
        }

        @Override
        public void onPlayClick(Object object) {

            File videoFile = (File) object;
            Intent myIntent = new Intent(MyVideoActivity.this, VideoPlayer.class);
            myIntent.putExtra("filenew", videoFile.getPath());
            startActivity(myIntent);

        }
    };

    /**
     * Ads show only when requested and the application object is not locked. Otherwise the ad view
     * is hidden.
     */
    private void loadAds(boolean loadAd) {

        if (loadAd && !((LorlaRelApp) getApplication()).isLocked()) {

            mAdView.setVisibility(View.VISIBLE);
            if (adRequest == null) {
                adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.testDeviceId)).build();
            }
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null makes confirmDelete act on every selected video.
     */
    public void onDeleteClicked() {

        confirmDelete(null);
    }

    private void setDeleteMenuVisible(boolean visible) {

        deleteItem.setVisible(visible);
    }

    /** Asks for confirmation, then deletes the given file, or all selected files when it is null. */
    private void confirmDelete(final File target) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // For each selected file this deletes it, drops it from the list, refreshes the
                // grid and removes its media store entry. The selection is then cleared and the
                // delete item hidden.
                if (target == null) {
                    for (File videoFile : adapter.selectedVideos) {

                        MediaUtils.getInstance().deleteFile(videoFile.getPath());
                        videoFiles.remove(videoFile);

                        adapter.notifyDataSetChanged();

                        MediaUtils.getInstance().removeFromMediaStore(getContentResolver(), new File(videoFile.getPath()));

                    }

                    adapter.selectedVideos.clear();

                    itemListener.onSelectionChanged(null);

                } else {
                    // A single target takes the same four steps without touching the selection.
                    MediaUtils.getInstance().deleteFile(target.getPath());

                    videoFiles.remove(target);

                    adapter.notifyDataSetChanged();

                    MediaUtils.getInstance().removeFromMediaStore(getContentResolver(), new File(target.getPath()));

                }
                // The last deletion leaves an empty list, which shows the empty text.
                updateVideoList();
            }
        });
        builder.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);

        // The up arrow arrives as android.R.id.home and is treated as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadAds(true);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The progress bar stays visible until updateUiTask hides it after loading.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(loadVideosTask).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_my_video, menu);
        deleteItem = menu.findItem(R.id.actionDelete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.actionDelete: {
                onDeleteClicked();
                break;
            }
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back with a selection clears the selection and stays on screen. Back with no selection
        // finishes, running any shared-element exit transition.
        if (adapter != null && adapter.selectedVideos != null && adapter.selectedVideos.size() != 0) {

            adapter.selectedVideos.clear();
            adapter.notifyDataSetChanged();
            itemListener.onSelectionChanged(null);
        } else {
            supportFinishAfterTransition();
        }
    }


}

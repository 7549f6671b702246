/*
 * Lets the user pick a video from the device gallery and returns its file path to the calling
 * activity as a result. On creation two background tasks start side by side: FetchAllFolder loads
 * the folder list into a collapsible list, and FetchAllData(0) fills a three-column grid with
 * videos. Picking a folder collapses the list, renames the header and reruns FetchAllData with
 * that folder's index. Picking a grid item stores its resolved path and enables Next, which
 * returns the path with RESULT_OK. Both tasks assign the shared list fields on background threads,
 * and the UI reads those fields only in onPostExecute.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.adapter.BucketAllVideosAdapter;
import com.LorlaRel.SlowMotionVideo.adapter.BucketsListAdapter;
import com.LorlaRel.SlowMotionVideo.model.FolderModel;
import com.LorlaRel.SlowMotionVideo.model.GalleryFolderAllVideosModel;
import com.LorlaRel.SlowMotionVideo.utility.CallBack;
import com.LorlaRel.SlowMotionVideo.utility.ICallBackNeww;
import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;

import java.util.ArrayList;

import life.knowledge4.videotrimmer.utils.FileUtils;

public class MediaActivity extends AppCompatActivity {

    BucketsListAdapter mBucketsListAdapter;
    ArrayList<FolderModel> mFolderModelArrayList;
    ArrayList<GalleryFolderAllVideosModel> galleryFolderAllVideosModelArrayList;
    Animation slide_up, slide_down;
    BucketAllVideosAdapter bucketAllVideosAdapter;
    private ImageView ivBack, ivFolderName;
    private TextView nomedia, tvFolderName, tvNext;
    private ProgressBar progressBar;
    private RecyclerView rvBucketVideos, rvVideoBucketNames;
    private RelativeLayout rlChangeFolder;
    /**
     * Stays empty until a grid item other than position 0 is chosen. Next ignores taps while this
     * is null or empty.
     */
    private String currentVideoPath = "";
    Uri selectedVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);


        ivBack = findViewById(R.id.ivBack);
        progressBar = findViewById(R.id.progressBar);
        rlChangeFolder = findViewById(R.id.rlChangeFolder);
        tvFolderName = findViewById(R.id.tvFolderName);
        ivFolderName = findViewById(R.id.ivFolderName);
        tvNext = findViewById(R.id.tvNext);
        rvVideoBucketNames = findViewById(R.id.rvVideoBucketNames);
        rvBucketVideos = findViewById(R.id.rvBucketVideos);

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        rlChangeFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the folder list. The arrow icon is kept in step with visibility so the
                // next tap knows which way to go.
                if (rvVideoBucketNames.getVisibility() == View.GONE) {
                    rvVideoBucketNames.startAnimation(slide_down);
                    rvVideoBucketNames.setVisibility(View.VISIBLE);
                    ivFolderName.setImageResource(R.drawable.up_arrow);
                } else {
                    rvVideoBucketNames.startAnimation(slide_up);
                    rvVideoBucketNames.setVisibility(View.GONE);
                    ivFolderName.setImageResource(R.drawable.down_arrow);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Posted so it runs after layout, when the layout params exist. It sets the folder list
        // height to half of the second value returned by ImageUtility's getScreenSize.
        rvVideoBucketNames.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = rvVideoBucketNames.getLayoutParams();
                params.height = ImageUtility.getInstance().getScreenSize(MediaActivity.this)[1] / 2;
                rvVideoBucketNames.setLayoutParams(params);
            }
        });

        nomedia = findViewById(R.id.nomedia);

        fetchFolderDataHere();


        // Position 0 never reads mFolderModelArrayList, so this load can start before
        // FetchAllFolder has finished.
        new FetchAllData(0).execute();

        // This background stays until a grid pick switches it to next_btn_bg1.
        tvNext.setBackgroundResource(R.drawable.next_btn_bg2);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVideoPath != null && !currentVideoPath.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("path", currentVideoPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }


    private void fetchFolderDataHere() {
        new FetchAllFolder().execute();
    }

    private void initBucketAllVideosRecyclerView() {
        // The empty message appears only for a loaded, empty list. A null list falls to the else
        // branch and keeps the grid visible.
        if (galleryFolderAllVideosModelArrayList != null && galleryFolderAllVideosModelArrayList.size() <= 0) {

            nomedia.setVisibility(View.VISIBLE);
            rvBucketVideos.setVisibility(View.GONE);
        } else {
            nomedia.setVisibility(View.GONE);
            rvBucketVideos.setVisibility(View.VISIBLE);
        }

        GridLayoutManager mManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);

        rvBucketVideos.setLayoutManager(mManager);

        // A new adapter is built on every load, so the grid always shows the list from the latest
        // FetchAllData.
        bucketAllVideosAdapter = new BucketAllVideosAdapter(galleryFolderAllVideosModelArrayList, this, new CallBack() {

            @Override
            public void onItemClick(Object path, Object pos) {

                int position = (int) pos;
                // Grid position 0 does not select a video. It finishes at once with an empty path.
                if (position == 0) {
                    currentVideoPath = "";
                    Intent intent = new Intent();
                    intent.putExtra("path", currentVideoPath);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    // The adapter passes the item as a string. It is parsed to a Uri and then
                    // turned into a file path by FileUtils.getPath.
                    selectedVideoPath = Uri.parse((String) path);
                    currentVideoPath = FileUtils.getPath(MediaActivity.this, selectedVideoPath);
                    tvNext.setBackgroundResource(R.drawable.next_btn_bg1);
                }

                // Any pick also closes an open folder list, so the grid is not left covered.
                if (rvVideoBucketNames.getVisibility() == View.VISIBLE) {
                    rvVideoBucketNames.startAnimation(slide_up);
                    rvVideoBucketNames.setVisibility(View.GONE);
                    ivFolderName.setImageResource(R.drawable.down_arrow);
                }

            }
        });

        rvBucketVideos.setAdapter(bucketAllVideosAdapter);

    }

    private void initRecyclerView() {

        // A folder tap collapses the list, shows the folder name as the header and reloads the
        // grid for that folder index.
        mBucketsListAdapter = new BucketsListAdapter(mFolderModelArrayList, this, new ICallBackNeww() {
            @Override
            public void onItemClick(Object path, Object bucketName, Object pos) {

                rvVideoBucketNames.startAnimation(slide_up);
                rvVideoBucketNames.setVisibility(View.GONE);
                ivFolderName.setImageResource(R.drawable.down_arrow);
                String bucketNameShow = (String) bucketName;
                tvFolderName.setText(bucketNameShow);

                int position = (int) pos;


                // This index is later used in doInBackground to read mFolderModelArrayList, so it
                // must be a valid position in that list.
                new FetchAllData(position).execute();

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        rvVideoBucketNames.setLayoutManager(linearLayoutManager);
        rvVideoBucketNames.setAdapter(mBucketsListAdapter);
    }

    private class FetchAllData extends AsyncTask<Void, Void, Void> {

        int position;

        public FetchAllData(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {


            // Index 0 loads through getAllVideos. Any other index loads only the videos with the
            // bucket id of the folder at that index.
            if (position == 0) {
                galleryFolderAllVideosModelArrayList = ImageUtility.getAllVideos(MediaActivity.this, "", "");
            } else {
                galleryFolderAllVideosModelArrayList = ImageUtility.getAllFolderVideos(MediaActivity.this, "", mFolderModelArrayList.get(position).getBucketId());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // Runs on the UI thread after the list field has been replaced, so the rebuilt adapter
            // sees the new data.
            initBucketAllVideosRecyclerView();
        }
    }

    private class FetchAllFolder extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // The list is built off the main thread. initRecyclerView then binds it once the task
            // completes.
            mFolderModelArrayList = ImageUtility.getInstance().getAllVideosFolders(MediaActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            initRecyclerView();

        }
    }
}

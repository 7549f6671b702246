/*
 * Plays a video passed in the "path" intent extra and re-encodes it at one of five quality levels
 * into a timestamped mp4 on external storage. onCreate wires the views, starts playback and begins
 * a 50 ms handler loop that keeps the seek bar and time label in step with the video while the
 * shared playing flag is true. Choosing a row in the bottom-sheet list sets the crf string, and
 * the submit button calls compressVideo, which reads the source metadata and hands it to the
 * compressor. The compressor's callbacks marshal every view update onto the UI thread, and on
 * success the new file opens in VideoPlayer.
 */
package com.LorlaRel.SlowMotionVideo;

import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;

import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.LorlaRel.SlowMotionVideo.adapter.AdjustAdapter;
import com.LorlaRel.SlowMotionVideo.editor.AdjustLevel;
import com.LorlaRel.SlowMotionVideo.editor.AudioExtractor;
import com.LorlaRel.SlowMotionVideo.editor.VideoEditInfo;
import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.LorlaRel.SlowMotionVideo.helpers.BottomSheetHelper;
import com.LorlaRel.SlowMotionVideo.helpers.MediaUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Implements the trimmer's video and trim listener interfaces so it can register itself with the
 * EditVideoTrimmer; each callback from those interfaces has an empty body here, so nothing happens
 * on those events.
 */
public class CompressVideo extends Activity implements View.OnClickListener,
        life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener,
        life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener {
    TextView currentTimeText, progressText, compressText;
    /**
     * The progress loop runs only while this is true: updateProgress reposts itself only when it
     * is set, and the completion listener clears it.
     */
    boolean playing = false;
    SeekBar seekBar;
    Handler handler;
    ImageView playButton, musicIcon;
    VideoView videoView;
    InterstitialAd interstitialAd;
    ArrayList<AdjustLevel> adjustLevels;
    AdView adView;
    private ProgressBar progressBar;
    private BottomSheetHelper sheetHelper;
    private ImageView proView;
    private TextView statusText, categoryText;
    private LinearLayout progressView, bottomSheet;
    private EditVideoTrimmer videoTrimmer;
    private MediaUtils mediaHelper;
    private AudioExtractor videoEditor;
    private RecyclerView adjustList;
    AdjustAdapter adjustAdapter;
    File outputDir, outputFile;
    /**
     * crf is the quality string passed to the compressor. It starts at "20", the same value Level
     * 1 selects, and changes only in adjustClickListener.
     */
    String inputPath, crf = "20";
    private RelativeLayout submitLayout;
    /**
     * Each row's tag holds its position in adjustLevels (0-4). The listener marks that row
     * selected, redraws the list and maps the position to a crf one higher per level, so Level 3
     * (position 2) gives "22". A position outside 0-4 leaves crf as it was.
     */
    private View.OnClickListener adjustClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = (int) v.getTag();
            adjustAdapter.selectedPosition = i;
            adjustAdapter.notifyDataSetChanged();
            if (adjustAdapter.selectedPosition == 0) {
                crf = "20";

            } else if (adjustAdapter.selectedPosition == 1) {
                crf = "21";
            } else if (adjustAdapter.selectedPosition == 2) {
                crf = "22";
            } else if (adjustAdapter.selectedPosition == 3) {
                crf = "23";
            } else if (adjustAdapter.selectedPosition == 4) {
                crf = "24";
            }
        }
    };
    /**
     * Posted by updateProgress to call itself again; removed in the completion listener and in
     * onDestroy so no tick runs after playback ends or the activity goes away.
     */
    Runnable progressUpdater;

    /**
     * Method which updates the SeekBar primary progress by current video playing position
     */
    private void updateProgress() {
        if (videoView != null) {
            seekBar.setProgress(videoView.getCurrentPosition());
            try {
                currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (playing) {
            handler.postDelayed(progressUpdater, 50);
        }
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    public int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return Integer.valueOf((int) Long.parseLong(duration));
    }

    /**
     * Each field takes the remainder after the larger unit. For example, 3,725,000 ms gives 1
     * hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05".
     */
    public String formatTime(int duration) throws ParseException {

        return String.format("%02d:%02d:%02d",

                TimeUnit.MILLISECONDS.toHours(duration),

                TimeUnit.MILLISECONDS.toMinutes(duration) -

                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),

                TimeUnit.MILLISECONDS.toSeconds(duration) -

                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * onCreate calls this only after isAdFree returned false; the ad manager then decides whether
     * the banner shows.
     */
    public void updateAdVisibility() {
        if (AdManager.getInstance().canShowAds(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void getResult(Uri uri) {

    }

    @Override
    public void onTrimStarted() {

    }

    @Override
    public void cancelAction() {

    }

    public void setAdVisible(boolean isVisible) {
        if (isVisible) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    /**
     * The progress view is reset to 0 before any work starts. The returned path names the file the
     * compressor is asked to write. The submit handler ignores it, and the result is handled in
     * onSuccess.
     */
    public String compressVideo(final String path) {
        // Playback is paused if running and then stopped, so the preview releases the source
        // before it is re-encoded.
        if (videoTrimmer.videoView.isPlaying()) {
            videoTrimmer.pausePlayback((String) null);
        }
        videoTrimmer.videoView.stopPlayback();
        progressView.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressText.setText("0");
        if (statusText != null) {
            statusText.setText("Compressing Video\nPlease Wait\n0%");
        }


        // The folder sits at the root of external storage, and mkdir creates only this last level.
        String folderToStoreVideos = Environment.getExternalStorageDirectory().toString();
        try {
            outputDir = new File(folderToStoreVideos + "/SlowMotion_Video");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");
        String currentDate = dateFormat.format(new Date());
        String currentTime = timeFormat.format(new Date());
        String baseName = "Compress" + currentDate + "-" + currentTime;
        // The "HH-mm-ss" pattern never ends with a dot, so the extension is always ".mp4". For
        // example, 7 May 2026 at 15:15:42 gives "Compress20260507-15-15-42.mp4".
        if (currentTime.endsWith(".")) {
            currentTime = "mp4";
        } else {
            currentTime = ".mp4";
        }

        outputFile = new File(outputDir, baseName + currentTime);

        final String outputPath = outputFile.getPath();

        int originalDuration;
        int originalWidth;
        int originalHeight;
        int rotation = 0;
        VideoEditInfo originalVideoInfo;


        // Integer.parseInt throws NumberFormatException if any of these keys is missing. Rotation
        // is read only on API 17 and above, where that key exists; otherwise it stays 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        originalDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        originalWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        originalHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // swap width and height when the rotation is 90 or 270
        if (rotation == 90 || rotation == 270) {
            // For example, a 1920x1080 stream stored with rotation 90 becomes 1080x1920, the size
            // as displayed.
            int temp = originalWidth;
            originalWidth = originalHeight;
            originalHeight = temp;
        }
        originalVideoInfo = new VideoEditInfo(path, originalDuration, originalWidth, originalHeight, rotation, null);


        // The whole-second duration from MediaUtils is multiplied by 1000, so the compressor
        // receives milliseconds.
        int videoDuration = mediaHelper.getDurationSeconds(path);
        videoEditor.compress(this, originalVideoInfo, crf, outputPath, videoDuration * 1000, new OnEditorListener() {
            @Override
            public void onSuccess() {

                // Every callback body is wrapped in runOnUiThread because each one touches views.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressView.setVisibility(View.GONE);


                        if (outputPath != null) {


                            ImageUtility.getInstance().updateGallery(CompressVideo.this, outputPath);
                            // Integer division by 1024 gives kilobytes, so 5,000,000 bytes logs as
                            // "4882". The value is only logged.
                            String size = String.valueOf(Integer.parseInt(String.valueOf(new File(outputPath).length() / 1024)));
                            Log.e("Compress Size:", size);
                            // The player opens the new file with value 1. The interstitial
                            // activity is started on top of it only when isAdFree is false.
                            Intent i = new Intent(CompressVideo.this, VideoPlayer.class);
                            i.putExtra("filenew", outputPath);
                            i.putExtra("value", 1);
                            startActivity(i);

                            if (!isAdFree()) {
                                Intent intent = new Intent(CompressVideo.this, InterstitialActivity.class);
                                startActivity(intent);
                            }

                        }

                    }
                });
            }

            @Override
            public void onFailure() {
                // On failure the progress view is hidden and no message is shown.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressView.setVisibility(View.GONE);

                    }
                });
            }

            @Override
            public void onProgress(final float progress) {
                runOnUiThread(new Runnable() {

                    public void run() {
                        // progress is a fraction where 1.0 means done. Casting a float to int
                        // saturates, so an infinite or very large value becomes Integer.MAX_VALUE
                        // and this update is skipped.
                        if ((int) (progress * 100) == Integer.MAX_VALUE) {
                            return;
                        }

                        String text = "<b>" + (int) (progress * 100) + "%"
                                + "</b> ";
                        // Concatenating the Spanned into a String keeps only its text, so 0.45 is
                        // shown as "Compressing Video please wait 45% " with no bold.
                        String percent = ("" + Html.fromHtml(text));
                        if (progressText != null) {
                            progressText.setText("Compressing Video please wait " + percent);
                        }
                        progressBar.setProgress((int) (progress * 100));
                    }
                });
            }
        });

        return outputPath;
    }

    public boolean isAdFree(){
        // Returns true exactly when the application object reports itself locked; that result
        // hides the banner and skips the interstitial.
        LorlaRelApp app = (LorlaRelApp) getApplication();
        if(app.isLocked()){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public void onBackPressed() {
        // A hidden music icon means the bottom sheet is open, so the first back press closes the
        // sheet and shows the icon again. Otherwise a snackbar asks for confirmation, and its OK
        // action runs the default back behaviour.
        if (!musicIcon.isShown()) {
            sheetHelper.hide(bottomSheet);
            musicIcon.setVisibility(View.VISIBLE);
        } else {
            Snackbar.make(musicIcon, "Do you want to exit?", Snackbar.LENGTH_LONG)
            .setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompressVideo.super.onBackPressed();
                }
            })
            .setActionTextColor(ContextCompat.getColor(this, R.color.orange)).show();


        }
    }

    @Override
    public void onClick(View v) {

    }

    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videotomp3);


        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        adView.loadAd(adRequest);
        if (isAdFree()) {
            setAdVisible(false);
        } else {
            updateAdVisibility();
        }

        // The interstitial request is built below and loaded only after the adjust levels are
        // created.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));

        sheetHelper = BottomSheetHelper.getInstance();
        AdRequest interstitialRequest = new AdRequest.Builder()

                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        // Five levels, so their positions 0-4 line up with the crf values in adjustClickListener.
        adjustLevels = new ArrayList<>();
        adjustLevels.add(new AdjustLevel("Level 1", 0));
        adjustLevels.add(new AdjustLevel("Level 2", 0));
        adjustLevels.add(new AdjustLevel("Level 3", 0));
        adjustLevels.add(new AdjustLevel("Level 4", 0));
        adjustLevels.add(new AdjustLevel("Level 5", 0));

        interstitialAd.loadAd(interstitialRequest);
        videoEditor = AudioExtractor.getInstance();
        ImageView back = (ImageView) findViewById(R.id.back);
        progressView = (LinearLayout) findViewById(R.id.mProgressView);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        proView = (ImageView) findViewById(R.id.mProView);
        progressText = (TextView) findViewById(R.id.mTvProgress);
        compressText = (TextView) findViewById(R.id.mTextCompress);
        mediaHelper = MediaUtils.getInstance();
        videoTrimmer = (EditVideoTrimmer) findViewById(R.id.editVideoTrimmer);
        musicIcon = (ImageView) findViewById(R.id.music);
        categoryText = (TextView) findViewById(R.id.mTextCat);

        bottomSheet = (LinearLayout) findViewById(R.id.mBottomSheet);
        adjustList = (RecyclerView) findViewById(R.id.mAdjustList);
        submitLayout = (RelativeLayout) findViewById(R.id.mSubmit);
        progressView.setVisibility(View.GONE);

        mediaHelper.setupProView(proView);
        categoryText.setText(R.string.Compress);
        compressText.setText(R.string.Compress);
        adjustList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adjustAdapter = new AdjustAdapter(this, adjustLevels, adjustClickListener);
        adjustList.setAdapter(adjustAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });
        currentTimeText = (TextView) findViewById(R.id.righttext);


        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);

        musicIcon = (ImageView) findViewById(R.id.music);
        musicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                musicIcon.setVisibility(View.GONE);
                sheetHelper.show(bottomSheet);

            }
        });
        seekBar = (SeekBar) findViewById(R.id.progress);
        handler = new Handler();
        playButton = (ImageView) findViewById(R.id.play);

        // The play button restarts the loop. It is hidden while the video plays and shown again by
        // the completion listener.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoView.start();
                playing = true;
                playButton.setVisibility(View.GONE);
                updateProgress();
            }
        });

        // Video
        videoView = (VideoView) findViewById(R.id.video);
        // Both the VideoView and the trimmer load this same path. The seek bar max comes from its
        // duration, so it has to be set before playback starts updating progress.
        inputPath = getIntent().getStringExtra("path");

        // Built before the first updateProgress call below, which posts it to the handler.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        };

        seekBar.setMax(getVideoDuration(inputPath));
        videoView.setVideoPath(inputPath);
        videoView.start();
        videoTrimmer.setOnTrimVideoListener(this);
        videoTrimmer.setOnK4LVideoListener(this);
        videoTrimmer.setVideoURI(Uri.parse(inputPath));
        videoTrimmer.setVideoInformationVisibility(true);
        // The trimmer's maximum is in whole seconds, unlike the seek bar's, which is in
        // milliseconds.
        videoTrimmer.setMaxDuration(mediaHelper.getDurationSeconds(inputPath));
        playing = true;
        updateProgress();
        playButton.setVisibility(View.GONE);


        // When playback ends, the play button is shown and the pending tick is removed, so the
        // loop stops.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                playButton.setVisibility(View.VISIBLE);
                playing = false;
                handler.removeCallbacks(progressUpdater);
            }
        });

        // Compression uses whatever crf is selected at the moment of the click, then the sheet
        // closes and the music icon comes back.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compressVideo(inputPath);
                sheetHelper.hide(bottomSheet);
                musicIcon.setVisibility(View.VISIBLE);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

        if (!videoView.isPlaying()) {
            videoView.start();
            playing = true;
            updateProgress();
            playButton.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first stops updateProgress from running against a destroyed
        // activity.
        handler.removeCallbacks(progressUpdater);
        super.onDestroy();
    }
}

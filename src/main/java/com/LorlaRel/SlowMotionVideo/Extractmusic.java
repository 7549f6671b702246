/*
 * Plays a chosen video and extracts its audio track to an MP3 file. onCreate reads the video path
 * from the launching intent and wires the VideoView, a trimmer view and the ad banner. It also
 * starts a 50 ms polling loop that copies the playback position into a seek bar and a time label.
 * The music button calls extractAudio, which stops playback, shows a progress panel, gathers the
 * video's metadata and hands it to AudioExtractor; the listener callbacks update that panel on the
 * UI thread and, on success, open VideoPlayer on the new file. The playing flag, handler and
 * updateProgressTask are shared by the loop, the play button, the completion listener and the
 * lifecycle methods.
 */
package com.LorlaRel.SlowMotionVideo;

import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;

import VideoHandle.OnEditorListener;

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
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.LorlaRel.SlowMotionVideo.editor.AudioExtractor;
import com.LorlaRel.SlowMotionVideo.editor.VideoEditInfo;
import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.LorlaRel.SlowMotionVideo.helpers.MediaUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The trimmer's listener interfaces are implemented so the trimmer can be given this activity as
 * its listener; every one of their methods here has an empty body.
 */
public class Extractmusic extends Activity  implements View.OnClickListener, life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener,
        life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener {
    File musicDir, outputFile; // SlowMotion_Music folder and the extracted audio file
    public ProgressDialog progressDialog;
    TextView rightText;
    AdView adView;
    private MediaUtils mediaUtils;
    ImageView progressImage;
    private ImageView musicButton;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView titleText, extractingText;
    TextView progressText;
    /**
     * Trimmer view whose own VideoView extractAudio pauses and stops before extraction begins.
     */
    private EditVideoTrimmer videoTrimmer;
    private AudioExtractor extractor;

    /**
     * Wraps updateProgress so that one instance can be posted to the handler and later removed
     * from it.
     */
    Runnable updateProgressTask;
    /**
     * True while the polling loop should keep rescheduling itself; the completion listener sets it
     * to false.
     */
    boolean playing = false;
    Handler handler;
    VideoView videoView;

    /**
     * Video path from the launching intent's "path" extra, used for playback, metadata and
     * extraction.
     */
    String path;
    SeekBar progressSeekBar;
    InterstitialAd interstitialAd;
    ImageView playButton;

    /**
     * Copies the current position in milliseconds to the seek bar and the label, then reposts
     * itself after 50 ms while playing is true, about 20 updates a second. It stops once the
     * completion listener or onDestroy removes the pending task.
     */
    private void updateProgress() {
        if (videoView != null) {
            progressSeekBar.setProgress(videoView.getCurrentPosition());
            try {
                rightText.setText(formatTime(videoView.getCurrentPosition()));
            } catch (ParseException e) {
                e.printStackTrace();
            }



        }
        if (playing == true) {
            handler.postDelayed(updateProgressTask, 50);
        }
    }
    /**
     * Reads the container's duration, a millisecond count stored as text, so the seek bar maximum
     * uses the same unit as VideoView positions. A missing value makes Long.parseLong throw
     * NumberFormatException, and the narrowing to int holds up to about 24.8 days.
     */
    public int getVideoDuration(String uriPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(uriPath);
        String durationStr =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // The retriever is released before parsing, so it is freed even when the value cannot
            // be parsed.
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        int duration = Integer.valueOf((int) Long.parseLong(durationStr));

        return duration;
    }

    /**
     * Splits the value into hours, the minutes left after whole hours, and the seconds left after
     * whole minutes. For 3,723,000 ms that is 1 h, 62 − 60 = 2 min and 3,723 − 3,720 = 3 s, giving
     * "01:02:03". Hours do not wrap, so 100 hours prints as "100".
     */
    public String formatTime(int millis) throws ParseException {
        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        return hms;
    }
    /**
     * Shows the banner only when AdManager allows ads for this context; otherwise the banner is
     * removed from the layout.
     */
    public void updateAdVisibility() {
        int visibility = (AdManager.getInstance().canShowAds(this) == true) ? View.VISIBLE : View.GONE;
        adView.setVisibility(visibility);

    }


    public void setAdVisible(boolean isVisible) {
        if (isVisible)
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);

    }

    @Override
    public void getResult(Uri uri) {

    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onTrimStarted() {

    }

    @Override
    public void cancelAction() {

    }

    @Override
    public void onError(String s) {

    }

    /**
     * Back does not close the screen directly. It shows a Snackbar whose OK action calls the
     * inherited onBackPressed. Duration 0 is Snackbar.LENGTH_LONG, so if OK is not tapped the
     * prompt fades and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        Snackbar.make(musicButton, "Do you want to exit?", 0)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Extractmusic.super.onBackPressed();
                    }
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.orange))
                .show();
    }
    /**
     * Stops the preview, builds an output name from the current date and time, reads the video's
     * duration, size and rotation, and starts AudioExtractor. The returned path names the target
     * file; the music button's listener ignores it.
     */
    public String extractAudio(String path) {
        if (videoTrimmer.videoView.isPlaying()) {
            videoTrimmer.pausePlayback(null);
        }
        videoTrimmer.videoView.stopPlayback();
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        if (extractingText != null) {
            extractingText.setText("Extracting Audio\nPlease Wait\n0%");
        }

        String storagePath = Environment.getExternalStorageDirectory().toString();
        try {
            musicDir = new File(storagePath + "/" + "SlowMotion_Music");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mkdir creates only this last folder level, directly under the external storage root.
        if (!musicDir.exists()) {
            musicDir.mkdir();
        }

          // Example name: on 7 May 2026 at 15:04:05 this gives "Audio20260507-15-04-05".
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");
          String day = dateFormat.format(new Date());
        String time = timeFormat.format(new Date());
        // Names have one-second resolution, so two extractions started within the same second
        // target the same file.
        String musicName="Audio" +  day+ "-"  + time;


        String outputFileName = musicName ;
        String suffix = null;
        // musicName always ends in a digit, so the suffix is always ".mp3".
        if (outputFileName.endsWith(".")) {
            suffix = "mp3";
        } else {
            suffix = ".mp3";
        }
        outputFileName += suffix;

        outputFile = new File(musicDir, outputFileName );

      final String outputFilePath = outputFile.getPath();
        // A second retriever reads the values VideoEditInfo needs. parseInt throws
        // NumberFormatException if the duration, width or height key is absent.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        int thumbWidth = 0;

        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = 0;
        // The rotation key needs API 17 (JELLY_BEAN_MR1). Older devices keep rotation 0, so no
        // swap happens there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            rotation =
                    Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // portrait videos report their sides swapped
        if (rotation == 90 || rotation == 270) {
            // thumbWidth only serves as the swap temporary: 1920×1080 at 90° becomes width 1080
            // and height 1920.
            thumbWidth = width;
            width = height;
            height = thumbWidth;

        }
        VideoEditInfo mEditInfo =
                new VideoEditInfo(path, duration, width, height, rotation,null);
        // The length passed to extract is whole seconds from MediaUtils times 1000, so 12 s
        // becomes 12000. mEditInfo carries the retriever's own millisecond duration.
        int durationSeconds = mediaUtils.getDurationSeconds(path);


        // Each callback hands its view work to runOnUiThread, because Android views may be changed
        // only on the UI thread.
        extractor.extract(Extractmusic.this, mEditInfo,
                outputFilePath, durationSeconds * 1000, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        Extractmusic.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressLayout.setVisibility(View.GONE);

                                // outputFilePath comes from File.getPath(), so it is never null
                                // here.
                                if (outputFilePath != null) {
                                    // The new file is registered with the gallery before
                                    // VideoPlayer is started with its path in the "filenew" extra.
                                    ImageUtility.getInstance().updateGallery(Extractmusic.this, outputFilePath);
                                    Intent intent = new Intent(Extractmusic.this, VideoPlayer.class);
                                    intent.putExtra("filenew", outputFile.toString());
                                    intent.putExtra("value", 1);
                                    startActivity(intent);
                                    // The house-ad screen opens over VideoPlayer only when
                                    // shouldShowAds returns false.
                                    if (!shouldShowAds()) {
                                        startActivity(new Intent(getApplicationContext(),
                                                InterstitialActivity.class));
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        Extractmusic.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure only the panel is hidden; nothing is opened and
                                // playback is not restarted.
                                progressLayout.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final float progress) {

                        Extractmusic.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Casting a float at or above 2^31, including positive infinity,
                                // yields Integer.MAX_VALUE, so such a value is dropped instead of
                                // shown.
                                if ((int) (progress * 100) == Integer.MAX_VALUE) {
                                    return;
                                }

                                // The leading "" turns the parsed Spanned into a plain String
                                // before it is joined to the label text.
                                String percentageHtml =
                                        "" + Html.fromHtml("<b>"  + (int) (progress * 100)  + "%" + "</b>" + " ");
                                if (progressText != null)
                                    progressText.setText("Extracting Audio please wait" + " " + percentageHtml);
                                // progress is read as a fraction of 1, so 0.457 gives 45 on the
                                // bar and "45%" in the label.
                                progressBar.setProgress((int) (progress * 100));

                            }
                        });
                    }
                });

        return outputFilePath;
    }

    /**
     * Returns the app's lock status. When it is true, onCreate hides the banner; when it is false,
     * extractAudio opens InterstitialActivity after a successful extraction.
     */
    public boolean shouldShowAds() {
        boolean lockStatus = ((LorlaRelApp) getApplication()).isLocked();
        return lockStatus;

    }


    @Override
    public void onClick(View view) {

    }

    /**
     * The handler, updateProgressTask and the seek bar maximum are all set before the
     * updateProgress call near the end, which starts the polling loop. That call comes before any
     * playback; onResume, which follows onCreate, is what starts the video.
     */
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
        if (shouldShowAds()) {
            setAdVisible(false);
        } else {
            updateAdVisibility();
        }
        mediaUtils = MediaUtils.getInstance();
        videoTrimmer = findViewById(R.id.editVideoTrimmer);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        interstitialAd.loadAd(interstitialRequest);

        extractor = AudioExtractor.getInstance();


        ImageView imageView = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.mTextCat);
        imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                });

        rightText = (TextView) findViewById(R.id.righttext);

        progressLayout = (LinearLayout) findViewById(R.id.mProgressView);
        progressImage = (ImageView) findViewById(R.id.mProView);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        progressText = (TextView) findViewById(R.id.mTvProgress);
        musicButton = (ImageView) findViewById(R.id.music);
        progressLayout.setVisibility(View.GONE);
        mediaUtils.setupProView(progressImage);
        titleText.setText(R.string.extractMusic);
        progressDialog = new ProgressDialog(Extractmusic.this, R.style.AppCompatAlertDialogStyle);

        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // path is assigned further down in onCreate, before any click can reach this
                // listener.
                extractAudio(path);

            }
        });
        progressSeekBar = (SeekBar) findViewById(R.id.progress);
        handler = new Handler();
        playButton = (ImageView) findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playing is set before updateProgress so the loop keeps rescheduling after the
                // restart.
                videoView.start();
                playing = true;
                playButton.setVisibility(View.GONE);
                updateProgress();
            }
        });

        videoView = (VideoView) findViewById(R.id.video);
        path = getIntent().getStringExtra("path");
        videoView.setVideoPath(path);

        updateProgressTask = new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        };
        progressSeekBar.setMax(getVideoDuration(path));

        videoTrimmer.setOnTrimVideoListener(Extractmusic.this);
        videoTrimmer.setOnK4LVideoListener(Extractmusic.this);
        videoTrimmer.setVideoURI(Uri.parse(path));
        videoTrimmer.setVideoInformationVisibility(true);
        // The trimmer's maximum is in whole seconds, unlike the seek bar's millisecond maximum.
        videoTrimmer.setMaxDuration(mediaUtils.getDurationSeconds(path));


        playing = true;
        updateProgress();
        playButton.setVisibility(View.GONE);


        // Ending the video stops the loop in two ways: playing = false prevents a repost, and
        // removeCallbacks drops a task already queued.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton.setVisibility(View.VISIBLE);
                playing = false;
                handler.removeCallbacks(updateProgressTask);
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
        // Drops any pending poll so updateProgress is not called after the activity is destroyed.
        handler.removeCallbacks(updateProgressTask);
        super.onDestroy();
    }
}

/*
 * Lets the user pick a playback speed for one video passed in by intent, convert it, and hand the
 * result to the VideoEdit screen. onCreate builds the speed list, the ad views, the subscription
 * panel and the trimmer preview, then wires the click handlers. speedClickListener turns a row
 * position into the videoSpeed and audioSpeed strings, and the submit button passes them through
 * processVideo to AudioExtractor.changeSpeed. The OnEditorListener callbacks drive the progress
 * bar and, on success, add the file to the gallery and start VideoEdit. Positions 3, 4, 7 and 8
 * need a subscription, read from the application's isLocked, and a completed purchase swaps the
 * list to the unlocked items.
 */
package com.LorlaRel.SlowMotionVideo;

import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;

import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorlaRel.SlowMotionVideo.editor.AdjustLevel;
import com.LorlaRel.SlowMotionVideo.editor.AudioExtractor;
import com.LorlaRel.SlowMotionVideo.editor.VideoEditInfo;
import com.LorlaRel.SlowMotionVideo.adapter.AdjustAdapter;
import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.LorlaRel.SlowMotionVideo.helpers.BottomSheetHelper;
import com.LorlaRel.SlowMotionVideo.helpers.MediaUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts an EditVideoTrimmer preview and registers itself as both its video listener and its trim
 * listener, although the converted file is produced by processVideo and not by the trimmer's
 * callbacks.
 */
public class SlowFastClass extends Activity implements life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener,
        life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener {
    /**
     * Static, so one interstitial is shared by every instance of this activity; each onCreate
     * replaces it and starts a new load, and onSuccess shows it only if that load has finished.
     */
    static InterstitialAd interstitialAd;

    String[] speedLabels = {"1x Slower", "2x Slower", "3x Slower", "4x Slower", "5x Slower", "2x Faster", "3x Faster", "4x Faster", "5x Faster"};
    String[] speedLabelsLocked = {"1x Slower", "1x Slower", "2x Slower", "3x Slower", "4x Slower Locked", "5x Slower Locked", "2x Faster", "3x Faster", "4x Faster Locked", "5x Faster Locked"};

    private String videoPath;
    /**
     * Last row picked in the speed list, kept outside the adapter so the selection can be restored
     * after a purchase replaces the adapter; the submit button reads it to decide whether the
     * choice needs a subscription.
     */
    int selectedSpeedIndex;
    /**
     * Overlay offering the three plans; showSubscriptionPrompt and the submit button open it, and
     * back or any plan button closes it.
     */
    RelativeLayout subscriptionLayout;
    TextView oneMonthButton, threeMonthButton, yearlyButton;
    /**
     * Visible while the speed bottom sheet is closed; onBackPressed uses its visibility to tell
     * whether the sheet is open.
     */
    ImageView doneButton;

    // Bottom sheet
    private LinearLayout bottomSheet;
    private BottomSheetHelper bottomSheetHelper;

    // Trimmer
    private EditVideoTrimmer videoTrimmer;

    // Speed adapter
    ArrayList<AdjustLevel> allSpeedItems;
    /**
     * Same nine rows as allSpeedItems, but rows 3, 4, 7 and 8 carry a Locked label and the unlock
     * icon; the adapter uses this list while the user is not subscribed.
     */
    ArrayList<AdjustLevel> lockedSpeedItems;
    private RecyclerView adjustList;
    AdjustAdapter speedAdapter;
    private ArrayList<VideoEditInfo> videoInfoList;
    private AudioExtractor speedProcessor;
    private RelativeLayout submitLayout;
    private MediaUtils mediaUtils;
    private TextView progressText;

    // Speed values
    String videoSpeed = "1.0";
    /**
     * videoSpeed and audioSpeed hold the factors for the current row as text; processVideo parses
     * both with Float.parseFloat when it calls changeSpeed, so they must stay valid decimal
     * strings.
     */
    String audioSpeed = "1.0";

    boolean isFirstResume = true;
    int videoQuality = 1;
    int videoRotation = 0;
    SharedPreferences prefs;
    ImageView backButton;

    /**
     * Opens the plan overlay only for non-subscribers, so subscribers can pick a gated row without
     * interruption.
     */
    private void showSubscriptionPrompt() {
        if (!isSubscribed()) {
            subscriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after videoTrimmer, mediaUtils and videoPath are set, since it loads videoPath into
     * the preview and caps the trimmer at the clip's duration in seconds as given by MediaUtils.
     */
    private void setupVideoTrimmer() {
        videoTrimmer.setOnTrimVideoListener(this);
        videoTrimmer.setOnK4LVideoListener(this);
        videoTrimmer.setVideoURI(Uri.parse(videoPath));
        videoTrimmer.setVideoInformationVisibility(true);
        videoTrimmer.setMaxDuration(mediaUtils.getDurationSeconds(videoPath));
    }

    /**
     * Shared by every row of both adapters; the clicked view's Integer tag gives its position,
     * which becomes the highlighted row and selectedSpeedIndex before the speed pair is chosen.
     */
    private View.OnClickListener speedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            speedAdapter.selectedPosition = position;
            speedAdapter.notifyDataSetChanged();

            selectedSpeedIndex = speedAdapter.selectedPosition;

            // Set speed values based on selection
            if (position == 0) {
                // Each position maps to a fixed video and audio factor pair; row 1 gives video 1.5
                // and audio 0.9, row 6 gives video 0.25 and audio 2.0. Rows 3, 4, 7 and 8, the
                // Locked rows of lockedSpeedItems, still store their pair but also raise the plan
                // overlay for non-subscribers. A position outside 0 to 8 leaves both strings at
                // their previous values.
                videoSpeed = "1.0"; audioSpeed = "1.0";
            } else if (position == 1) {
                videoSpeed = "1.5"; audioSpeed = "0.9";
            } else if (position == 2) {
                videoSpeed = "2.0"; audioSpeed = "0.8";
            } else if (position == 3) {
                videoSpeed = "2.5"; audioSpeed = "0.6";
                showSubscriptionPrompt();
            } else if (position == 4) {
                videoSpeed = "3.0"; audioSpeed = "0.5";
                showSubscriptionPrompt();
            } else if (position == 5) {
                videoSpeed = "0.5"; audioSpeed = "2.0";
            } else if (position == 6) {
                videoSpeed = "0.25"; audioSpeed = "2.0";
            } else if (position == 7) {
                videoSpeed = "0.1"; audioSpeed = "2.0";
                showSubscriptionPrompt();
            } else if (position == 8) {
                videoSpeed = "0.05"; audioSpeed = "2.0";
                showSubscriptionPrompt();
            }
        }
    };

    /**
     * Fraction shown for the running conversion, kept between 0 and 0.99 by onProgress; onSuccess
     * resets it to 0.
     */
    float processProgress = 0f;
    /**
     * Stops the preview, closes the sheet, shows the progress view, reads the source's size and
     * rotation, and starts the speed change into a new timestamped file. The path is returned as
     * soon as changeSpeed returns; the listener's onSuccess is what signals a finished file.
     */
    public String processVideo(String videoPath) {
        if (videoTrimmer.videoView.isPlaying()) {
            videoTrimmer.pausePlayback((String) null);
        }

        // stopPlayback runs even when the preview was already paused, so the VideoView's player is
        // released before conversion starts.
        videoTrimmer.videoView.stopPlayback();
        bottomSheetHelper.hide(bottomSheet);
        doneButton.setVisibility(View.VISIBLE);

        progressView.setVisibility(View.VISIBLE);
        if (progressText != null) {
            progressText.setText("Adjusting speed\nPlease Wait\n0%");
        }

        // Output goes to a SlowMotion_Video folder directly under external storage; mkdir creates
        // only that single folder level.
        String fileOut = Environment.getExternalStorageDirectory().toString();
        try {
            outputDir = new File(fileOut+"/SlowMotion_Video");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");
        String currentDate = dateFormat.format(new Date());
        String currentTime = timeFormat.format(new Date());
        // The "HH-mm-ss" pattern never ends in ".", so the extension is always ".mp4".
        String extension = currentTime.endsWith(".") ? "mp4" : ".mp4";
        // The name holds the date and the 24-hour time; on 7 May 2026 at 15:15:42 it is
        // "SlowFast20260507-15-15-42.mp4".
        String outputFileName = "SlowFast" + currentDate + "-" + currentTime + extension;
        outputFile = new File(outputDir, outputFileName);
        final String outputPath = this.outputFile.getPath();

        // Duration, width and height come back as text and go through Integer.parseInt, so a null
        // value for any key throws NumberFormatException out of processVideo. Rotation is read
        // only on API 17 and newer and is taken as 0 on older versions.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) : 0;
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // A rotation of 90 or 270 means the stored frame is sideways, so the sizes are swapped; a
        // 1920x1080 clip with rotation 90 is passed on as 1080 wide and 1920 high.
        if (rotation == 90 || rotation == 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }

        // duration is in milliseconds, as the retriever reports it.
        VideoEditInfo editInfo = new VideoEditInfo(videoPath, duration, videoWidth, videoHeight, rotation, null);

        // Both speed strings are parsed here; each callback switches to the UI thread with
        // runOnUiThread before touching views, so the listener may be called from any thread.
        speedProcessor.changeSpeed(this, editInfo, outputPath, Float.parseFloat(videoSpeed), Float.parseFloat(audioSpeed), new OnEditorListener() {
            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only a toast appears and the progress view is hidden;
                        // doneButton stays visible from processVideo, so the user can reopen the
                        // sheet and try again.
                        Toast.makeText(getApplicationContext(), R.string.ProcessFailed, Toast.LENGTH_SHORT).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A Java float-to-int cast saturates, so this branch is taken when
                        // progress times 100 reaches the int maximum; the shown value then
                        // advances from its own last value instead of using the reported one.
                        if ((int)(progress * 100) == Integer.MAX_VALUE) {
                            if (processProgress >= 0.9f && processProgress < 1.0f) {
                                processProgress += 0.01f;
                            } else if (processProgress < 0.9f) {
                                processProgress += 0.1f;
                            }
                            if (processProgress >= 1.0f) {
                                processProgress = 0.99f;
                            }
                        } else {
                            // Otherwise the reported value is pushed ahead: below 0.9 it gains
                            // 0.1, from 0.9 up to 1.0 it gains 0.01, and anything reaching 1.0 is
                            // held at 0.99. So 0.45 becomes 0.55, 0.95 becomes 0.96 and 1.0
                            // becomes 0.99, and 100% appears only in onSuccess.
                            processProgress = progress;
                            if (processProgress >= 0.9f && processProgress < 1.0f) {
                                processProgress += 0.01f;
                            } else if (processProgress < 0.9f) {
                                processProgress += 0.1f;
                            }
                            if (processProgress >= 1.0f) {
                                processProgress = 0.99f;
                            }
                        }
                        // Concatenating the result of Html.fromHtml onto an empty string turns it
                        // back into a plain String, so the bold markup is dropped and only the
                        // number and percent sign reach the label.
                        String progressHtml = "" + Html.fromHtml("<b>" + (int) (processProgress * 100) + "%</b> ");
                        if (progressLabel != null) {
                            progressLabel.setText("Adjusting speed please wait " + progressHtml);
                        }
                        // The bar gets the same value as the label, the fraction times 100 cut to
                        // an int, so it reads 0 to 99 while running.
                        progressBar.setProgress((int) (processProgress * 100));
                    }
                });
            }

            @Override
            public void onSuccess() {
                String latestProgress = "" + Html.fromHtml("<b>100%</b> ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is created inside runOnUiThread, so it binds to the main
                        // looper, and the result screen opens 500 ms after success, on the UI
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressLabel != null) {
                                    progressLabel.setText("Adjusting speed please wait" + latestProgress);
                                }
                                progressView.setVisibility(View.GONE);

                                String progressHtml = "" + Html.fromHtml("<b>0%</b> ");
                                if (progressText != null) {
                                    progressText.setText("Adjusting speed please Wait " + progressHtml);
                                }
                                // Resetting here means a later conversion in the same activity
                                // starts its display from zero rather than from the old fraction.
                                processProgress = 0f;

                                if (outputPath != null) {
                                    // The new file is registered with the gallery through
                                    // ImageUtility, then VideoEdit receives its path under filenew
                                    // with value 1; the interstitial follows only for
                                    // non-subscribers and only once its load has completed.
                                    ImageUtility.getInstance().updateGallery(SlowFastClass.this, outputPath);
                                    Intent intent = new Intent(SlowFastClass.this, VideoEdit.class);
                                    intent.putExtra("filenew", outputPath);
                                    intent.putExtra("value", 1);
                                    startActivity(intent);
                                    if (!isSubscribed() && interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    }
                                }
                            }
                        }, 500L);
                    }
                });
            }
        });

        return outputPath;
    }

    /**
     * These trimmer callbacks are required by the two listener interfaces but do nothing here, so
     * a trim result, start, cancel, prepare or error from EditVideoTrimmer has no effect on this
     * screen.
     */
    @Override
    public void getResult(Uri uri) {
    }

    @Override
    public void onTrimStarted() {
    }
    @Override
    public void cancelAction() {
    }
    @Override
    public void onVideoPrepared() {
    }

    /**
     * Needs adView from onCreate; subscribers reach it with false through updateAdVisibility.
     */
    public void setAdVisible(boolean visible) {
        AdView adView = this.adView;
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps the base context with Calligraphy so views inflated by this activity pick up its
     * configured fonts.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Reads the application object's isLocked on every call instead of caching it, so a purchase
     * recorded there is seen by the next check.
     */
    public boolean isSubscribed() {
        return ((LorlaRelApp) getApplication()).isLocked();
    }

    /**
     * Subscribers never see the banner; for everyone else refreshAdVisibility lets AdManager
     * decide. Runs after each successful purchase and after onRestart.
     */
    public void updateAdVisibility() {
        if (this.isSubscribed()) {
            this.setAdVisible(false);
        } else {
            this.refreshAdVisibility();
        }
    }

    TextView oneMonthDetail;
    TextView yearlyDetail;
    TextView threeMonthPrice;
    TextView nowPriceText;
    TextView bestOfferText;
    TextView adFreeText;
    TextView unlockAllText;
    SharedPreferences defaultPrefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * AdManager.canShowAds alone chooses between VISIBLE and GONE; subscription is not checked
     * here, so callers go through updateAdVisibility when that matters.
     */
    public void refreshAdVisibility() {
        int visibility;
        if (AdManager.getInstance().canShowAds(this)) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        adView.setVisibility(visibility);
    }

    AdView adView;

    /**
     * The billing helper gets first look at every result, and only results it reports as unhandled
     * reach the default Activity handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!((LorlaRelApp) getApplication()).getBillingHelper().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back closes layers in order: the plan overlay first, then the open speed sheet (doneButton
     * is hidden while it is open). While a conversion's progress view shows, back is ignored, and
     * only with none of these does the activity finish. The close and back buttons also come here.
     */
    @Override
    public void onBackPressed() {
        if (subscriptionLayout.getVisibility() == View.VISIBLE) {
            subscriptionLayout.setVisibility(View.GONE);
        } else if (!doneButton.isShown()) {
            bottomSheetHelper.hide(bottomSheet);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            if (progressView.isShown()) {
                return;
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Order matters here: adView must be found before the first ad visibility call, and
     * setupVideoTrimmer runs only after the intent's path has been read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slowfast);
        mediaUtils = MediaUtils.getInstance();

        // Nine rows in a fixed order that speedClickListener and the submit button address by
        // index 0 to 8; changing the order or count needs matching changes in both.
        allSpeedItems = new ArrayList<>();
        allSpeedItems.add(new AdjustLevel("1x Slower", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("2x Slower", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("3x Slower", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("4x Slower", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("5x Slower", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("2x Faster", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("3x Faster", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("4x Faster", R.mipmap.trans1));
        allSpeedItems.add(new AdjustLevel("5x Faster", R.mipmap.trans1));

        lockedSpeedItems = new ArrayList<>();
        lockedSpeedItems.add(new AdjustLevel("1x Slower", R.mipmap.trans1));
        lockedSpeedItems.add(new AdjustLevel("2x Slower", R.mipmap.trans1));
        lockedSpeedItems.add(new AdjustLevel("3x Slower", R.mipmap.trans1));
        lockedSpeedItems.add(new AdjustLevel("4x Slower Locked", R.mipmap.unlock));
        lockedSpeedItems.add(new AdjustLevel("5x Slower Locked", R.mipmap.unlock));
        lockedSpeedItems.add(new AdjustLevel("2x Faster", R.mipmap.trans1));
        lockedSpeedItems.add(new AdjustLevel("3x Faster", R.mipmap.trans1));
        lockedSpeedItems.add(new AdjustLevel("4x Faster Locked", R.mipmap.unlock));
        lockedSpeedItems.add(new AdjustLevel("5x Faster Locked", R.mipmap.unlock));

        // The plan prices read below come from these default preferences, falling back to the
        // literal strings when a key is absent.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = defaultPrefs.edit();
        // A fresh interstitial is created and loaded on every onCreate, replacing the static one;
        // both ad requests attach the test-device id from resources.
        interstitialAd = new InterstitialAd(this);
        InterstitialAd interstitial = interstitialAd;
        interstitial.setAdUnitId(this.getResources().getString(R.string.add_idntra));
        bottomSheetHelper = BottomSheetHelper.getInstance();
        AdRequest interstitialRequest = (new AdRequest.Builder()).addTestDevice(this.getString(R.string.testDeviceId)).build();
        interstitialAd.loadAd(interstitialRequest);
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = (new AdRequest.Builder()).addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(this.getString(R.string.testDeviceId)).build();
        adView.loadAd(adRequest);

        videoInfoList = new ArrayList<>();
        speedProcessor = AudioExtractor.getInstance();

        // Runs after adView is assigned, since setAdVisible and refreshAdVisibility both use it.
        if (isSubscribed()) setAdVisible(false); else refreshAdVisibility();

        subscriptionLayout = (RelativeLayout) findViewById(R.id.subscriptionLayout);
        oneMonthButton = (TextView) findViewById(R.id.onemonth);
        threeMonthButton = (TextView) findViewById(R.id.threemonth);
        yearlyButton = (TextView) findViewById(R.id.yearly);
        doneButton = findViewById(R.id.done);
        closeButton = findViewById(R.id.crossapp);
        rootLayout = findViewById(R.id.relativeLayout1);
        bottomSheet = findViewById(R.id.mBottomSheet);
        progressView = findViewById(R.id.mProgressView);

        oneMonthDetail = findViewById(R.id.onemonthdetail);
        yearlyDetail = findViewById(R.id.yearlydetail);
        threeMonthPrice = findViewById(R.id.threemonthprice);
        nowPriceText = (TextView) findViewById(R.id.now1);
        bestOfferText = findViewById(R.id.bestoffer);
        adFreeText = findViewById(R.id.adfree);
        unlockAllText = findViewById(R.id.unlockall);
        proImage = findViewById(R.id.mProView);
        progressBar = findViewById(R.id.mProgressBar);
        progressLabel = findViewById(R.id.mTvProgress);
        adjustList = findViewById(R.id.mAdjustList);

        progressView.setVisibility(View.GONE);
        this.mediaUtils.setupProView(proImage);
        videoTrimmer = findViewById(R.id.editVideoTrimmer);

        // The adapter's list is chosen from subscription state at this moment; afterwards only a
        // successful purchase below swaps in allSpeedItems.
        adjustList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (isSubscribed()) {
            speedAdapter = new AdjustAdapter(this, allSpeedItems, speedClickListener);
        } else {
            speedAdapter = new AdjustAdapter(this, lockedSpeedItems, speedClickListener);
        }
        adjustList.setAdapter(speedAdapter);

        // Opening the sheet hides doneButton, and that hidden state is what onBackPressed reads to
        // close the sheet again.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetHelper.show(bottomSheet);
                doneButton.setVisibility(View.GONE);
            }
        });

        // String.format fills the resource template with the price stored under key montly, or $
        // 0.99 when none is stored.
        String oneMonthTitle = String.format(this.getResources().getString(R.string.month1price), this.defaultPrefs.getString("montly", "$ 0.99"));
        oneMonthDetail.setText(oneMonthTitle);
        oneMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plan index 0 goes to startPurchase; on a true result the app state is refreshed,
                // ads are updated and the list is rebuilt from allSpeedItems. The overlay closes
                // right away, whether or not a purchase was started or has finished.
                if (!isSubscribed()) {
                    ((LorlaRelApp) getApplication()).startPurchase(SlowFastClass.this, 0, new PurchaseCallback() {
                        @Override
                        public void onResult(Object result) {
                            if ((Boolean) result) {
                                ((LorlaRelApp) getApplication()).onBroadcastReceived();
                                updateAdVisibility();
                                speedAdapter = new AdjustAdapter(SlowFastClass.this, allSpeedItems, speedClickListener);
                                adjustList.setAdapter(speedAdapter);
                                // The new adapter does not know the earlier choice, so the saved
                                // index is copied into it to keep the highlighted row in step with
                                // selectedSpeedIndex.
                                speedAdapter.selectedPosition = selectedSpeedIndex;
                            }
                        }
                    });
                }
                subscriptionLayout.setVisibility(View.GONE);
            }
        });

        String threeMonthTitle = String.format(this.getResources().getString(R.string.month3price), this.defaultPrefs.getString("monthly3", "$ 2.49"));
        threeMonthPrice.setText(threeMonthTitle);
        threeMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the one-month plan with plan index 1, plus a confirmation toast.
                if (!isSubscribed()) {
                    ((LorlaRelApp) getApplication()).startPurchase(SlowFastClass.this, 1, new PurchaseCallback() {
                        @Override
                        public void onResult(Object result) {
                            if ((Boolean) result) {
                                ((LorlaRelApp) getApplication()).onBroadcastReceived();
                                updateAdVisibility();
                                Toast.makeText(SlowFastClass.this, "You are subscribe with 3 month subscription", Toast.LENGTH_SHORT).show();
                                speedAdapter = new AdjustAdapter(SlowFastClass.this, allSpeedItems, speedClickListener);
                                adjustList.setAdapter(speedAdapter);
                                speedAdapter.selectedPosition = selectedSpeedIndex;
                            }
                        }
                    });
                }
                subscriptionLayout.setVisibility(View.GONE);
            }
        });

        String yearlyTitle = String.format(this.getResources().getString(R.string.yearlyprice), this.defaultPrefs.getString("yearly", "$ 5.99"));
        yearlyDetail.setText(yearlyTitle);
        yearlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again with plan index 2 for the yearly plan.
                if (!isSubscribed()) {
                    ((LorlaRelApp) getApplication()).startPurchase(SlowFastClass.this, 2, new PurchaseCallback() {
                        @Override
                        public void onResult(Object result) {
                            if ((Boolean) result) {
                                ((LorlaRelApp) getApplication()).onBroadcastReceived();
                                updateAdVisibility();
                                Toast.makeText(SlowFastClass.this, "You are subscribe with yearly subscription", Toast.LENGTH_SHORT).show();
                                speedAdapter = new AdjustAdapter(SlowFastClass.this, allSpeedItems, speedClickListener);
                                adjustList.setAdapter(speedAdapter);
                                speedAdapter.selectedPosition = selectedSpeedIndex;
                            }
                        }
                    });
                }
                subscriptionLayout.setVisibility(View.GONE);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each of the four promo texts gets a vertical gradient from pink to pink1 over 1.1 line
        // heights; CLAMP keeps the end colour beyond that height.
        nowPriceText.getPaint().setShader(new LinearGradient(0, 0, 0, nowPriceText.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));
        bestOfferText.getPaint().setShader(new LinearGradient(0, 0, 0, bestOfferText.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));
        adFreeText.getPaint().setShader(new LinearGradient(0, 0, 0, adFreeText.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));
        unlockAllText.getPaint().setShader(new LinearGradient(0, 0, 0, unlockAllText.getLineHeight() * 1.1f, ContextCompat.getColor(this, R.color.pink), ContextCompat.getColor(this, R.color.pink1), Shader.TileMode.CLAMP));

        backButton = findViewById(R.id.back);
        Intent intent = this.getIntent();
        // The caller supplies path, rotation and check; check set to true makes onDestroy delete
        // the source file.
        videoPath = intent.getStringExtra("path");
        videoRotation = intent.getIntExtra("rotation", 0);
        deleteOnDestroy = intent.getBooleanExtra("check", false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        setupVideoTrimmer();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        videoQuality = prefs.getInt("videovalue", 1);
        submitLayout = findViewById(R.id.mSubmit);

        progressDialog = new ProgressDialog(this, 5);
        progressDialog.setMessage(getResources().getString(R.string.loading3));

        // Without a path only a toast appears. Rows 3, 4, 7 and 8 convert only for subscribers and
        // otherwise open the plan overlay; every other row converts directly.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPath == null) {
                    Toast.makeText(getApplicationContext(), R.string.no_video_selected, Toast.LENGTH_SHORT).show();
                }else {
                    if (selectedSpeedIndex == 3 || selectedSpeedIndex == 4 || selectedSpeedIndex == 7 || selectedSpeedIndex == 8) {
                        if (!isSubscribed()) {
                            subscriptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            processVideo(videoPath);
                        }
                    } else {
                        processVideo(videoPath);
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    ImageView proImage;
    RelativeLayout rootLayout;
    public ProgressDialog progressDialog;
    File outputDir;
    File outputFile;
    LinearLayout progressView;
    TextView progressLabel;
    public ProgressBar progressBar;
    int screenWidth;
    int screenHeight;
    boolean deleteOnDestroy;
    ImageView closeButton;

    /**
     * When the caller passed check as true, the source video at videoPath is deleted when the
     * activity is destroyed, so it must not be needed after this screen closes.
     */
    @Override
    protected void onDestroy() {
        if (deleteOnDestroy && videoPath != null) {
            File videoFile = new File(videoPath);
            if (videoFile.exists()) videoFile.delete();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On returning to this activity the app's subscription state is refreshed first, and ad
     * visibility is updated 300 ms later on the main thread.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ((LorlaRelApp) getApplication()).onBroadcastReceived();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAdVisibility();
            }
        }, 300L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }
    }
}

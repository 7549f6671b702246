/*
 * Shows a finished media file and lets the user share it or rate the app. onCreate reads the path
 * from the "filenew" intent extra. An .mp4 file plays in a VideoView that restarts itself on
 * completion; any other file only shows a music image. Share icons hand a FileProvider content URI
 * either to one named app, after checking that app is installed, or to a system chooser. Three
 * rating choices set ratingIndex, which selects entries from the parallel RatingData arrays.
 * Confirming the choice stores "RateCheck" in the default shared preferences, and that value
 * decides whether the feedback block or the more-apps list is shown, now and on later visits. The
 * banner ad is hidden when the application is locked; otherwise AdManager decides.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.data.RatingData;
import com.LorlaRel.SlowMotionVideo.utility.AnimUtils;
import com.LorlaRel.SlowMotionVideo.adapter.AppListAdapter;
import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class VideoPlayer extends Activity {
    boolean flagOne;
    boolean flagTwo;
    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;

    @BindView(R.id.badText)
    TextView badText;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.excellentText)
    TextView excellentText;

    @BindView(R.id.information1)
    TextView information1;
    @BindView(R.id.information2)
    TextView information2;
    @BindView(R.id.rateimage)
    ImageView rateImage;
    @BindView(R.id.rateText)
    TextView rateText;
    @BindView(R.id.rateClick)
    LinearLayout rateclick;

    @BindView(R.id.moreAppsLayout)
    LinearLayout moreAppsLayout;
    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;

    @BindView(R.id.appList)
    RecyclerView appList;

    private ImageView showMusicImage;
    private FrameLayout setVideoLayout;
    private VideoView videoView;

    AnimUtils animUtils;
    AdManager feedbackHelper;
    ImageView facebookIcon, instagramIcon, moreIcon, emailIcon, youtubeIcon,
            messengerIcon, lineIcon, whatsappIcon;
    File videoFile;
    AdView adView;
    String videoPath;
    TextView pathText;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AppListAdapter appListAdapter;
    /**
     * ratingIndex is 0, 1 or 2 for bad, good or excellent. It indexes the RatingData arrays and
     * picks the rateClick action. screenWidth is set in onCreate and sizes the app list items.
     */
    int ratingIndex = 0, screenWidth;
    /**
     * Set only by the completion listener, so it becomes true after the first full playback of an
     * .mp4. onPause and onResume touch playback only once it is true.
     */
    boolean videoCompleted = false;

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    // Shares the video straight to Instagram.
    private View.OnClickListener instagramShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            File file = new File(videoPath);
            Uri uri = FileProvider.getUriForFile(VideoPlayer.this, getPackageName().toString() + ".myfileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(shareType());
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage("com.instagram.android");
            startActivity(shareIntent);
        }
    };

    // Shares the video straight to Twitter.
    private View.OnClickListener twitterShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            File file = new File(videoPath);
            Uri uri = FileProvider.getUriForFile(VideoPlayer.this, getPackageName().toString() + ".myfileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(shareType());
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage("com.twitter.android");
            startActivity(shareIntent);
        }
    };

    /**
     * The completion listener calls start again, so the video loops until the screen pauses it.
     * Each pass through the end also sets videoCompleted.
     */
    private void playVideo(String videoPath) {
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
                videoCompleted = true;
            }
        });
    }

    /**
     * The two information texts and the rate button always appear or disappear together. GONE also
     * removes them from the layout, not just from view.
     */
    private void setInformationVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        information1.setVisibility(visibility);
        information2.setVisibility(visibility);
        rateclick.setVisibility(visibility);
    }

    /**
     * A missing key reads as false, so on a first visit the feedback block shows and the more-apps
     * list stays hidden until a rateClick stores true.
     */
    private void updateMoreAppsVisibility() {
        if (preferences.getBoolean("RateCheck", false)) {
            moreAppsLayout.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.GONE);
        } else {
            moreAppsLayout.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * is turned into false. Flag 0 asks for no extra metadata.
     */
    private boolean isAppInstalled(String packagename) {
        boolean b;
        try {
            getPackageManager().getApplicationInfo(packagename, 0);
            b = true;
        } catch (PackageManager.NameNotFoundException ex) {
            b = false;
        }
        return b;
    }

    /**
     * Resets all three choices to their plain icon and black text, then highlights only the one
     * matching ratingIndex. An index outside 0..2 leaves all three plain.
     */
    private void updateRatingViews() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);

        badText.setTextColor(ContextCompat.getColor(this, R.color.black));
        goodText.setTextColor(ContextCompat.getColor(this, R.color.black));
        excellentText.setTextColor(ContextCompat.getColor(this, R.color.black));

        switch (ratingIndex) {
            case 0:
                badImage.setImageResource(R.drawable.badsmile1);
                badText.setTextColor(ContextCompat.getColor(this, R.color.box1));
                break;

            case 1:
                goodImage.setImageResource(R.drawable.good1);
                goodText.setTextColor(ContextCompat.getColor(this, R.color.box2));
                break;

            case 2:
                excellentImage.setImageResource(R.drawable.excellent1);
                excellentText.setTextColor(ContextCompat.getColor(this, R.color.box3));
                break;
        }
    }
    /**
     * Asks the AdManager singleton whether ads may be shown in this context. onCreate only calls
     * this when the application is not locked.
     */
    public void updateAdVisibility() {
        int visibility = AdManager.getInstance().canShowAds(this) ? View.VISIBLE : View.GONE;
        adView.setVisibility(visibility);
    }

    /** Shared as a video when it is an mp4 (the file this screen plays), else as sound. */
    private String shareType() {
        return videoPath.toLowerCase().endsWith(".mp4") ? "video/*" : "audio/*";
    }

    /**
     * Restricts ACTION_SEND to one package. The content URI comes from the provider whose
     * authority is the package name plus ".myfileprovider". getUriForFile throws
     * IllegalArgumentException if the file lies outside that provider's configured paths.
     * startActivity throws if the target app has no matching activity, so the installed check done
     * by callers does not cover every failure.
     */
    void shareToApp(String packageName) {

        File file = new File(videoPath);
        Uri uri = FileProvider.getUriForFile(VideoPlayer.this, getPackageName().toString() + ".myfileprovider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(shareType());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setPackage("" + packageName);
        startActivity(shareIntent);
    }

    /**
     * Shows or hides the banner directly, without asking AdManager.
     */
    public void setAdVisible(boolean visible) {
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * True when LorlaRelApp.isLocked() is true. onCreate then hides the banner without asking
     * AdManager.
     */
    public boolean isAdRemoved() {
        return ((LorlaRelApp) getApplication()).isLocked();
    }

    /**
     * Handles the taps that VideoPlayer_ViewBinding routes here: the three rating choices and the
     * rate button. A choice stores its index, re-highlights the row, reveals the information block
     * and fills it from RatingData at that index. For example, tapping good sets index 1 and shows
     * informationTitles[1], informationHints[1], rateIcons[1], rateLabels[1] and
     * rateBackgrounds[1]. Ids not listed here are ignored.
     */
    @OnClick
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bad:
                ratingIndex = 0;
                updateRatingViews();
                setInformationVisible(true);
                information1.setText(RatingData.informationTitles[ratingIndex]);
                information2.setText(RatingData.informationHints[ratingIndex]);
                rateImage.setImageResource(RatingData.rateIcons[ratingIndex]);
                rateText.setText(RatingData.rateLabels[ratingIndex]);
                rateclick.setBackgroundResource(RatingData.rateBackgrounds[ratingIndex]);
                break;

            case R.id.good:
                ratingIndex = 1;
                updateRatingViews();
                setInformationVisible(true);
                information1.setText(RatingData.informationTitles[ratingIndex]);
                information2.setText(RatingData.informationHints[ratingIndex]);
                rateImage.setImageResource(RatingData.rateIcons[ratingIndex]);
                rateText.setText(RatingData.rateLabels[ratingIndex]);
                rateclick.setBackgroundResource(RatingData.rateBackgrounds[ratingIndex]);
                break;

            case R.id.excellent:
                ratingIndex = 2;
                updateRatingViews();
                setInformationVisible(true);
                information1.setText(RatingData.informationTitles[ratingIndex]);
                information2.setText(RatingData.informationHints[ratingIndex]);
                rateImage.setImageResource(RatingData.rateIcons[ratingIndex]);
                rateText.setText(RatingData.rateLabels[ratingIndex]);
                rateclick.setBackgroundResource(RatingData.rateBackgrounds[ratingIndex]);
                break;

            case R.id.rateClick:
                switch (ratingIndex) {
                    case 0:
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so updateMoreAppsVisibility below already reads true.
                        preferencesEditor.putBoolean("RateCheck", true);
                        preferencesEditor.apply();
                        // Bad and good both open a feedback message with the app name plus " 2.8"
                        // as the first text and the support address from resources. They differ
                        // only in the prompt and the final argument. Excellent opens the rating
                        // page instead.
                        feedbackHelper.sendFeedback(this, getString(R.string.app_name) + " 2.8", "Please give your suggestions, how can we improve the app..",
                                getString(R.string.emailSupport), "Help");
                        break;
                    case 1:
                        preferencesEditor.putBoolean("RateCheck", true);
                        preferencesEditor.apply();
                        feedbackHelper.sendFeedback(this, getString(R.string.app_name) + " 2.8", "Please give your feedback here..",
                                getString(R.string.emailSupport), "Suggestion");
                        break;
                    case 2:
                        preferencesEditor.putBoolean("RateCheck", true);
                        preferencesEditor.apply();
                        feedbackHelper.rateApp(this);
                        break;
                    default:
                        // An index outside 0..2 returns before the layout update, leaving
                        // RateCheck and the visible blocks unchanged.
                        return;
                }

                // RateCheck is true at this point, so the more-apps list replaces the feedback
                // block straight away.
                updateMoreAppsVisibility();
                break;

        }
    }


    /**
     * Order matters: setContentView must come before ButterKnife.bind and the findViewById calls,
     * and preferences must be set before updateMoreAppsVisibility. The "filenew" extra must be
     * present, because new File throws NullPointerException on a null path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer);
        ButterKnife.bind(this);

        pathText = (TextView) findViewById(R.id.setpath);

        // The ad is requested in every case. Only its visibility depends on the lock state: a
        // locked application hides it without consulting AdManager.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        adView.loadAd(adRequest);
        if (isAdRemoved()) {
            setAdVisible(false);
        } else {
            updateAdVisibility();
        }
        // Both helpers are singletons: AdManager sends feedback, rates and opens app pages, and
        // AnimUtils drives the pulse on the rating icons.
        feedbackHelper = AdManager.getInstance();
        animUtils = AnimUtils.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        // Only the width is used later. A third of it becomes the item size of the app list, for
        // example 1080 px gives items of 360 px.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Horizontal layout, not reversed, so the app list scrolls sideways starting from the
        // left.
        appList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        facebookIcon = (ImageView) findViewById(R.id.facebook);
        instagramIcon = (ImageView) findViewById(R.id.instagram);
        moreIcon = (ImageView) findViewById(R.id.more);
        emailIcon = (ImageView) findViewById(R.id.emial);
        youtubeIcon = (ImageView) findViewById(R.id.youtube);
        messengerIcon = (ImageView) findViewById(R.id.messenger);
        lineIcon = (ImageView) findViewById(R.id.line);
        whatsappIcon = (ImageView) findViewById(R.id.whatsapp);

        videoView = (VideoView) findViewById(R.id.mVideoView);
        setVideoLayout = (FrameLayout) findViewById(R.id.mSetVideo);
        showMusicImage = (ImageView) findViewById(R.id.mShowMusic);
        videoPath = getIntent().getStringExtra("filenew");
        pathText.setText("" + videoPath);
        videoFile = new File(videoPath);

        // Each named-app icon follows the same pattern: check that the package is installed, then
        // share to it, otherwise show a short Snackbar anchored to the more icon.
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installed = isAppInstalled("com.facebook.katana");
                if (installed) {
                    shareToApp("com.facebook.katana");
                } else {
                    Snackbar.make(moreIcon, "Please Install Application", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installed = isAppInstalled("com.instagram.android");
                if (installed) {
                    shareToApp("com.instagram.android");
                } else {
                    Snackbar.make(moreIcon, "Please Install Application", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installed = isAppInstalled("com.whatsapp");
                if (installed) {
                    shareToApp("com.whatsapp");
                } else {
                    Snackbar.make(moreIcon, "Please Install Application", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installed = isAppInstalled("com.google.android.gm");
                if (installed) {
                    shareToApp("com.google.android.gm");
                } else {
                    Snackbar.make(moreIcon, "Please Install Application", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        lineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installed = isAppInstalled("jp.naver.line.android");
                if (installed) {
                    shareToApp("jp.naver.line.android");
                } else {
                    Snackbar.make(moreIcon, "Please Install Application", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        youtubeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installed = isAppInstalled("com.google.android.youtube");
                if (installed) {
                    shareToApp("com.google.android.youtube");
                } else {
                    Snackbar.make(moreIcon, "Please Install Application", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        messengerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean installed = isAppInstalled("com.facebook.orca");
                if (installed) {
                    shareToApp("com.facebook.orca");
                } else {
                    Snackbar.make(moreIcon, "Please Install Application", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // Unlike the named-app buttons, this one lets the user pick any target through a chooser.
        // The read-permission flag lets the chosen app open the content URI.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                File file = new File(videoPath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(shareType());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                Uri data = FileProvider.getUriForFile(VideoPlayer.this, getPackageName().toString() + ".myfileprovider", file);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, data);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });

        // The extension is whatever follows the last dot, compared ignoring case: "/x/a.MP4" gives
        // "MP4" and plays. With no dot, lastIndexOf returns -1, so the whole path is compared. A
        // non-mp4 file never plays, so videoCompleted stays false for it.
        String extension = videoPath.substring(videoPath.lastIndexOf(".") + 1);
        if (extension.equalsIgnoreCase("mp4")) {
            videoView.setVisibility(View.VISIBLE);
            playVideo(videoPath);
            showMusicImage.setVisibility(View.GONE);
        } else {
            showMusicImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
        // Tapping the video area toggles between pause and play. For an audio file the hidden
        // VideoView is not playing, so a tap calls start on a view that has no path set.
        setVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });

        updateMoreAppsVisibility();
        // The adapter gets the parallel icon and name arrays, the item size and a click callback.
        // The callback receives the tapped position and opens the store page for
        // RatingData.appPackages at that position.
        if (appListAdapter == null) {
            appListAdapter = new AppListAdapter(this, RatingData.appListIcons, RatingData.appListNames,
                    screenWidth / 3, new ItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    // The callback's object must be an Integer position, otherwise the cast throws
                    // ClassCastException.
                    int index = ((Integer) object).intValue();
                    feedbackHelper.openAppPage(VideoPlayer.this, RatingData.appPackages[index]);
                }
            });
            appList.setAdapter(appListAdapter);
        } else {
            appListAdapter.notifyDataSetChanged();
        }

        // The information block stays hidden until a rating choice is tapped. The pulse animations
        // are posted through badImage's queue, so they start on the UI thread 150 ms later and
        // repeat indefinitely.
        setInformationVisible(false);
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                animUtils.pulseAnimationInfinite(badImage, null);
                animUtils.pulseAnimationInfinite(goodImage, null);
                animUtils.pulseAnimationInfinite(excellentImage, null);
            }
        }, 150);
    }

    /**
     * Playback is paused here only after videoCompleted is set. Before the first loop finishes,
     * this method leaves the VideoView alone.
     */
    @Override
    protected void onPause() {
        if (videoCompleted) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
        super.onPause();
    }

    /**
     * Mirrors onPause: playback restarts here only when videoCompleted is true and the video is
     * not already running.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoCompleted) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }
}

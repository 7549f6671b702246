/*
 * Shows a finished media file and offers ways to share it, along with a banner ad, a rate-the-app
 * prompt and a premium purchase entry. onCreate reads the file path and media type from the
 * launching intent, binds views, wires the buttons and may show the rate dialog. onResume
 * (re)builds the player from that path for video, restoring the mute and play state that onPause
 * recorded before releasing it. onActivityResult closes the two outside round trips: returning
 * from the store page sets the flag that stops the rate dialog, and a successful purchase hides
 * the ad container.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.utility.AnimUtils;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.InterstitialUtility;
import com.LorlaRel.SlowMotionVideo.utility.PlayerManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.io.File;
import java.util.List;

public class ShareActivity extends Activity {
    /**
     * Request code for the store-page launch; onActivityResult matches it to record that the user
     * was sent to rate the app.
     */
    private final static int OPEN_HELP_ACTIVITY = 1909;

    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;

    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.moreAppsLayout)
    LinearLayoutCompat moreAppsLayout;
    @BindView(R.id.rlPremium)
    RelativeLayout rlPremium;

    @BindView(R.id.lay_OurApps)
    RelativeLayout lay_OurApps;
    private String mediaType = "video";
    private String url;
    String videoPath;
    private Button btn_mute;

    SharedPreferences.Editor edit;
    Boolean rateCheck;
    SharedPreferences prefs;
    int ratePosition = 0;
    private Uri videoUri = null;
    private PlayerView playerView;
    private PlayerManager player;
    /**
     * Starts true so the first onResume plays at once. After that, onPause copies the player's
     * state here, so a video the user paused stays paused on return.
     */
    private boolean isPlaying = true;
    /**
     * Kept outside the player because the player is released on every pause; onResume re-applies
     * the volume from this flag.
     */
    private boolean isMuted = false;
    AdView adView;
    AlertDialog rateDialog = null;
    InterstitialUtility utility;
    int screenWidth;
    private AnimUtils animUtils;
    private AppUtilityMethods appUtilityMethods;

    /**
     * Skipped entirely for paid users. Otherwise it swaps whatever the container holds for a fresh
     * AdView sized to the screen width.
     */
    private void loadBanner() {
        if (!AppUtilityMethods.isPaid(this)) {
            // Create a new ad view.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.add_id));
            adView.setAdSize(getAdSize(this));

            // Replace ad container with new ad view.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);

            // Start loading the ad in the background.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * The adaptive banner needs its width in density-independent units, so the pixel width is
     * divided by the density. For example, 1080 px at density 2.75 gives 392, because the cast
     * truncates. The context must be an Activity, or the cast fails.
     */
    public static AdSize getAdSize(Context context) {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * @param savedInstanceState This is called when the activity is created.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();

        // These default preferences hold the "helpAndFeedback" flag, which decides whether the
        // rate dialog appears.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit = prefs.edit();

        // Kept so showInterstitialAd can use it later.
        utility = InterstitialUtility.getInstance(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.add_id));
        adContainerView.addView(adView);

        loadBanner();

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Callers must pass both extras. mediaType is dereferenced in onResume and shareImage, and
        // videoPath is parsed as a Uri below.
        videoPath = intent.getStringExtra("imagePath");
        mediaType = intent.getStringExtra("mediaType");

        // Shows the raw path the file was saved under.
        tvPath.setText(videoPath);
        playerView = findViewById(R.id.video_view);
        player = new PlayerManager(this);
        btn_mute = findViewById(R.id.mute);


        // The button starts in the unmuted state; muteListener and unmuteListener swap each other
        // in on every tap.
        btn_mute.setBackgroundResource(R.drawable.ic_unmute);
        btn_mute.setOnClickListener(muteListener);

        // The more-apps view comes from a static presenter and is only added for unpaid users when
        // that presenter exists.
        if (!AppUtilityMethods.isPaid(this)) {
            if (SplashPage.inHousePresenterInterface != null) {
                moreAppsLayout.addView(SplashPage.inHousePresenterInterface.getView());
            }
        }

        // videoPath is a plain file path, so videoUri.getPath() in onResume gives the same path
        // back.
        videoUri = Uri.parse(videoPath);
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to an existing MainActivity and drops
                // the activities above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = "https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.moreApps);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(appPackageName));
                startActivity(i);
            }
        });

        rlPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPurchaseFragment();
            }
        });


        // Shown on every creation of this screen until the store page has been opened once from
        // the dialog.
        if (!prefs.getBoolean("helpAndFeedback", false)) {
            showRateDialog();
        }
    }

    @OnClick({R.id.mShare, R.id.mFacebook, R.id.mInstagram, R.id.mOurApps, R.id.imgCrossOurApps})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.mShare:
                shareImage(mediaType);
                break;

            case R.id.mFacebook:
                try {
                    appUtilityMethods.shareImageOnFacebook(this, videoPath, mediaType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mInstagram:
                try {
                    appUtilityMethods.shareImageOnInstagram(this, videoPath, mediaType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.mOurApps:
                // This overlay stays up until the close icon or the back key hides it.
                lay_OurApps.setVisibility(View.VISIBLE);
                break;

            case R.id.imgCrossOurApps:
                lay_OurApps.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Back press first hides the "our apps" layout if it is shown.
     */
    @Override
    public void onBackPressed() {
        // Back first closes the overlay if it is up, and only leaves the screen when the overlay
        // is already hidden.
        if (lay_OurApps.getVisibility() == View.VISIBLE) {
            lay_OurApps.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the dialog asking the user to rate the app.
     */
    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back and outside taps do not close the dialog, so only the two buttons can dismiss it.
        builder.setCancelable(false);

        @SuppressLint("InflateParams") View view =
                View.inflate(this, R.layout.rate_dialog, null);

        builder.setView(view);

        RelativeLayout yes = view.findViewById(R.id.yes);
        RelativeLayout cancel = view.findViewById(R.id.cancel);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // rateDialog is assigned before show(), so it is set before any of these
                // clicks can happen.
                rateDialog.dismiss();
                showAppInPlayStore(ShareActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });

        rateDialog = builder.create();

        rateDialog.show();

    }

    /**
     * startActivityForResult makes onActivityResult run when the user comes back, which sets the
     * flag. If no app can open the link, the exception is logged and the flag stays unset.
     */
    public void showAppInPlayStore(final Context mContext) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(i, OPEN_HELP_ACTIVITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPurchaseFragment() {
        Intent i = new Intent(this, PurchasePremiumActivity.class);
        i.putExtra("fromActivity", "NoDialog");
        // The result for this request code is checked in onActivityResult, where RESULT_OK hides
        // the ad container.
        startActivityForResult(i, 1923);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    /**
     * Any type other than video, gif or audio leaves the MIME type unset. Unpaid users also get a
     * subject line and promotional text with the store link. Every failure, including a file
     * outside the FileProvider's configured paths, is caught and logged, and then no chooser
     * opens.
     */
    private void shareImage(String type) {
        String path = videoPath;
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            File shareFile = new File(path);

            if (type.equals("video")) {
                share.setType("video/*");
            } else if (type.equals("gif")) {
                share.setType("image/gif");
            } else if (type.equals("audio")) {
                share.setType("audio/*");
            }

            if(!AppUtilityMethods.isPaid(this)) {
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareText = getResources().getString(R.string.sharetext) + " " + getResources().getString(R.string.app_name) + ". " + getResources().getString(R.string.sharetext1) + "\n\n";
                share.putExtra(android.content.Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + getPackageName());
            }
            // Other apps get a content Uri from the app's FileProvider instead of the raw file
            // path.
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider", shareFile);
            // Uses the intent's type set above, so only apps that accept this kind of file are
            // granted read access.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            // The chooser target is not known in advance, so every app that can handle the intent
            // is granted read access to the Uri.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(share, getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the container only when all three hold: the caller asks for it, the network is up, and
     * the user has not paid. Otherwise it is hidden.
     */
    public void showAdView(boolean shouldShow) {
        if (shouldShow && AppUtilityMethods.getInstance().isNetworkOnline(this) && !AppUtilityMethods.isPaid(this)) {
            adContainerView.setVisibility(View.VISIBLE);
        } else {
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Remembers whether the video was playing and releases the player.
     */
    @Override
    protected void onPause() {
        // The play state is read before release, because release is what ends playback.
        super.onPause();
        if (player != null) {
            isPlaying = player.isPlaying();
            player.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the presenter's ads only when its network call status reports false.
        if (SplashPage.inHousePresenterInterface != null && !SplashPage.inHousePresenterInterface.getMoreNewtorkCallStatus()) {
            SplashPage.inHousePresenterInterface.loadMoreAppAds();
            SplashPage.inHousePresenterInterface.loadInterstitialAds();
        }

        showAdView(true);
        // Only video gets a player; gif and audio only show their path.
        if (mediaType.equals("video")) {
            if (videoUri != null) {
                if (player == null) {
                    player = new PlayerManager(this);
                }
                // The player is set up again on every resume because onPause released it.
                // seekToPos(0) makes each return start from the beginning.
                player.init(this, playerView, videoUri.getPath());
                player.seekToPos(0);
                if (isMuted)
                    player.setVolume(0);
                if (isPlaying)
                    player.play();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the static presenter so this layout no longer holds it after the
        // activity ends.
        moreAppsLayout.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
        if ((player) != null) {
            player.release();
            player = null;
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The store-page request code counts whatever the result code, so coming back from the
        // store in any way stops the rate dialog.
        if (requestCode == OPEN_HELP_ACTIVITY) {
            putPreferenceAndHideLayouts();
        } else if (requestCode == 1923 && resultCode == RESULT_OK) {
            showAdView(false);
        }

    }

    /**
     * apply writes the flag in the background; the next onCreate reads it through prefs.
     */
    private void putPreferenceAndHideLayouts() {
        edit.putBoolean("helpAndFeedback", true);
        edit.apply();
    }

    /**
     * Each tap mutes, shows the muted icon and installs unmuteListener, so the next tap undoes it.
     * isMuted keeps the choice across player rebuilds.
     */
    View.OnClickListener muteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            player.setVolume(0);
            btn_mute.setBackgroundResource(R.drawable.ic_mute);
            btn_mute.setOnClickListener(unmuteListener);
            isMuted = true;
        }
    };

    View.OnClickListener unmuteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            player.setVolume(1);
            btn_mute.setBackgroundResource(R.drawable.ic_unmute);
            btn_mute.setOnClickListener(muteListener);
            isMuted = false;
        }
    };

    /**
     * Returns true when an interstitial was requested from the utility, and false for paid users
     * or when no utility exists.
     */
    public boolean showInterstitialAd() {
        if (AppUtilityMethods.isPaid(this))
            return false;
        if (utility != null) {
            utility.showInterstitialAd();
            return true;
        } else return false;
    }
}

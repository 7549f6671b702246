/*
 * Hosts a single fragment chosen by the intent action, with an optional adaptive banner. onCreate
 * binds the views, sets up and hides the toolbar, loads the banner for unpaid users, and hands the
 * action and extras to replaceFragment. The action is kept as tag, and onPrepareOptionsMenu
 * compares it with four fragment class names to show or hide the action bar and the done and
 * delete menu items. Back presses and activity results are routed to whichever of those fragments
 * is visible, and default handling runs otherwise.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.SlowMotionVideo.MyApplication;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SubActivity extends BaseActivity {
    /**
     * Intent action, compared with fragment class names, so callers put the target fragment's
     * class name in it.
     */
    private String tag;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;

    MyApplication application;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hidden here and shown again in onPrepareOptionsMenu for the speed and trim screens.
        getSupportActionBar().hide();

        application = (MyApplication) getApplication();


        loadBanner();
        tag = getIntent().getAction();
        Bundle extras = getIntent().getExtras();
        replaceFragment(tag, null, extras);
    }

    /**
     * Skipped entirely for paid users, so adView stays null and the container's contents are left
     * as they were.
     */
    private void loadBanner() {
        if (!AppUtilityMethods.getInstance().isPaid(this)) {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.add_id));
            adView.setAdSize(getAdSize(SubActivity.this));
            // Clearing first keeps a single banner in the container if this runs again.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * The context must be an Activity or the cast below throws. Width in dp is the pixel width
     * divided by density, truncated: 1080 px at density 2.75 gives 392.7, so 392 dp is passed to
     * the anchored adaptive size for the current orientation.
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
     * The container is shown only when the user is unpaid, is online and show is true; any other
     * case hides it.
     */
    public void showNative(boolean show) {
        if (AppUtilityMethods.getInstance().isPaid(this)) {
            adContainerView.setVisibility(View.GONE);
        } else {
            if (AppUtilityMethods.getInstance().isNetworkOnline(this) && show) {
                adContainerView.setVisibility(View.VISIBLE);
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only the four listed tags change the bar; any other tag leaves it as it was, and the
        // method still returns true so the menu is shown.
        if (SpeedClassNew.class.getName().equals(tag)) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            showMenuDone(false);
            showMenuDelete(false);
        } else if ((VideoTrimFrag.class.getName()).equals(tag)) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            showMenuDone(true);
            showMenuDelete(false);
        } else if (DoneFragment.class.getName().equals(tag)) {
            getSupportActionBar().hide();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Share");
            showMenuDone(false);
            showMenuDelete(false);
        } else if (EditFragment.class.getName().equals(tag)) {
            getSupportActionBar().hide();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Share");
            showMenuDone(false);
            showMenuDelete(false);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Lookups by class-name tag return null when that fragment was never added, hence the null
        // checks before isVisible.
        SpeedClassNew speedFragment = (SpeedClassNew) getSupportFragmentManager().findFragmentByTag(SpeedClassNew.class.getName());
        VideoTrimFrag videoListFrag = (VideoTrimFrag) getSupportFragmentManager().findFragmentByTag(VideoTrimFrag.class.getName());
        EditFragment editFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
        DoneFragment doneFragment = (DoneFragment) getSupportFragmentManager().findFragmentByTag(DoneFragment.class.getName());

        // The first visible fragment in this order handles back; default handling runs only when
        // none is visible.
        if (speedFragment != null && speedFragment.isVisible()) {
            speedFragment.onBackPressed();
        } else if (videoListFrag != null && videoListFrag.isVisible()) {
            videoListFrag.onBackPressed();
        } else if (doneFragment != null && doneFragment.isVisible()) {
            doneFragment.onBackPressed();
        } else if (editFragment != null && editFragment.isVisible()) {
            editFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this code the result reaches the superclass only when the user is now paid;
        // otherwise it is dropped.
        if (requestCode == 1923) {// inapp
            if (AppUtilityMethods.getInstance().isPaid(this)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);

            SpeedClassNew speedFragment = (SpeedClassNew) getSupportFragmentManager().findFragmentByTag(SpeedClassNew.class.getName());
            VideoTrimFrag videoListFrag = (VideoTrimFrag) getSupportFragmentManager().findFragmentByTag(VideoTrimFrag.class.getName());

            // Only a successful result for this code is forwarded, and only to a visible
            // EditFragment.
            if (requestCode == 10001 && resultCode == RESULT_OK) {
                EditFragment editFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
                if (editFragment != null && editFragment.isVisible()) {
                    editFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // adView is null when the banner was skipped for paid users.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Gathers behavior shared by activities: interstitial and banner ads skipped for paid users,
 * swapping fragments into content_main, launching SubActivity with an action string, toolbar menu
 * handling, and a full-width loading dialog. showProgressDialog builds the dialog, starts its
 * frame animation and loads a banner into the dialog's ad container. It returns a ProgressClass
 * whose views callers update, and closeProgressDialog dismisses the dialog. The menu items exist
 * only after onCreateOptionsMenu, and the ad container only after showProgressDialog, so the
 * methods that use them depend on that order.
 */
package com.LorlaRel.SlowMotionVideo.baseclass;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.ui.SubActivity;
import com.LorlaRel.SlowMotionVideo.ui.VideoTrimFrag;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.InterstitialUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends AppCompatActivity {

    protected MenuItem menuForgetPassword, menuPrivacyPolicy, menuDelete, menuDone;
    AdView adView;
    InterstitialUtils interstitialUtils;
    private Dialog progressDialog;
    private AlertDialog progressDialog1;
    private RelativeLayout adContainerView;
    AnimationDrawable drawableAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once when the activity is created. showInterstitial returns false if it is null.
        interstitialUtils = InterstitialUtils.getInstance(this);
    }

    /**
     * Returns whether an interstitial was shown. Paid users get false without the ad helper being
     * called.
     */
    public boolean showInterstitial() {
        if (AppUtilityMethods.isPaid(this)) {
            return false;
        }
        if (interstitialUtils != null) {
            return interstitialUtils.showInterstitial(this);
        }
        return false;
    }

    public void replaceFragment(String fragId, String tag, Bundle bundle) {
        // Any fragment already under this tag is removed first, so a fresh instance with the new
        // bundle replaces it instead of being reused.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragId);

        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();

        // fragId must be a fully qualified Fragment class name, because it is both the class to
        // instantiate and the tag for the transaction.
        fragment = Fragment.instantiate(this, fragId, bundle);

        // A non-null tag adds the transaction to the back stack under that name; a null tag
        // replaces the fragment without history. Both branches commit allowing state loss, so they
        // do not throw after the state is saved.
        if (tag != null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, 0,
                            0, R.anim.slide_out_right)
                    .replace(R.id.content_main,
                            fragment, fragId)
                    .addToBackStack(tag).commitAllowingStateLoss();
        else
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, 0,
                            0, R.anim.slide_out_right)
                    .replace(R.id.content_main,
                            fragment, fragId)
                    .commitAllowingStateLoss();
    }

    /**
     * SubActivity receives the action string, plus extras only when a bundle is given.
     */
    public void launchSubActivity(String actionStr, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(actionStr);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void launchSubActivityForResult(String actionStr, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(actionStr);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Both toggles do nothing until onCreateOptionsMenu has stored the menu items.
     */
    public void showMenuDelete(boolean show) {
        if (menuDelete != null) {
            menuDelete.setVisible(show);
        }
    }

    public void showMenuDone(boolean show) {
        if (menuDone != null) {
            menuDone.setVisible(show);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menuDelete = menu.findItem(R.id.action_delete);
        menuDone = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The delete item is consumed here with no further action.
            case R.id.action_delete:
                return true;
            case R.id.action_done:
                // Done is forwarded only to a visible VideoTrimFrag found by its class-name tag,
                // which is the tag replaceFragment uses when fragId is that class name.
                VideoTrimFrag fragment = (VideoTrimFrag) getSupportFragmentManager()
                        .findFragmentByTag
                                (VideoTrimFrag
                                        .class
                                        .getName());
                if (fragment != null && fragment.isVisible()) {
                    fragment.onDoneClick();
                }
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    public boolean checkInternet() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when either the mobile or the Wi-Fi network exists and is CONNECTED. Because &&
        // binds tighter than ||, each null check guards its own state check. Other network types
        // count as offline.
        return connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State
                .CONNECTED || connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo
                        .State.CONNECTED;
    }

    public ProgressClass showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so closeProgressDialog
        // dismisses only the latest one.
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_loading, null);
        progressDialog.setContentView(view);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        ImageView iv = view.findViewById(R.id.image);
        adContainerView = view.findViewById(R.id.adContainerView);

        // The background must be an animation-list drawable, since it is cast to AnimationDrawable
        // next.
        iv.setBackgroundResource(R.drawable.animation_rabbit);

        // Get the background, which has been compiled to an AnimationDrawable object.
        drawableAnimation = (AnimationDrawable) iv.getBackground();

        // Start the animation.
        startAnimation();

        TextView tv = view.findViewById(R.id.tv_hint);
        tv.setText("Creating Video.");
        progressDialog.create();
        // Runs after adContainerView is assigned above; loadBanner and showAdView both need it.
        loadBanner();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = progressDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        progressDialog.show();

        return new ProgressClass(tv, progressBar);
    }

    private void loadBanner() {
        if (AppUtilityMethods.isPaid(this)) {
            showAdView(false);
            return;
        }
        if (!AppUtilityMethods.getInstance().isNetworkOnline(this)) {
            showAdView(false);
            return;
        }
        // Any earlier banner is destroyed before a new one is made, and the container is emptied
        // so it holds only the new AdView.
        if (adView != null)
            adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.add_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        showAdView(true);
    }

    /**
     * Visibility depends only on the network check and paid status. INVISIBLE keeps the
     * container's space in the layout.
     */
    public void showAdView(boolean isPaid) {
        if (AppUtilityMethods.getInstance().isNetworkOnline(this) && !AppUtilityMethods.isPaid
                (this)) {
            adContainerView.setVisibility(View.VISIBLE);
        } else {
            adContainerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Multiplies by the screen density; for example, 10 dp at density 2.0 gives 20 px.
     */
    public float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Needs drawableAnimation to be set by showProgressDialog first. Unlike stopAnimation, it does
     * not check for null.
     */
    public void startAnimation() {
        drawableAnimation.start();
    }

    public void stopAnimation() {
        if (drawableAnimation != null && drawableAnimation.isRunning()) {
            drawableAnimation.stop();
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed, so callers can close the dialog at any
     * time.
     */
    public void closeProgressDialog() {
        try {
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowingProgress() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown, and the loading animation is
        // stopped after it.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
        stopAnimation();
    }

    /**
     * Returned from showProgressDialog so callers can update the hint text and progress bar while
     * the dialog is open.
     */
    public class ProgressClass {
        public TextView textView;
        public ProgressBar progressBar;

        public ProgressClass(TextView textView, ProgressBar progressBar) {
            this.textView = textView;
            this.progressBar = progressBar;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }
    }
}

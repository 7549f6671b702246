/*
 * Shows one randomly chosen house-ad image and sends taps on it to the advertised app's store
 * page. onCreate binds views through ButterKnife, shows the progress bar and calls loadAd. With no
 * mobile or Wi-Fi connection the screen closes at once. Otherwise an ad is picked from the cached
 * LorlaRelApp.homeAds, or the app is first asked to load that list. Glide then draws the image
 * with disk caching of all its forms.
 */
package com.LorlaRel.SlowMotionVideo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.model.AdItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Full-screen house ad taken from LorlaRelApp.homeAds. Tapping the image opens the app's store
 * page, and the cross closes the screen.
 */
public class InterstitialActivity extends AppCompatActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The ad being shown. It stays null until a list entry is picked, and the image tap checks for
     * that.
     */
    AdItem adItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        setContentView(R.layout.ad_activity);
        ButterKnife.bind(this);
        progressBar.setVisibility(View.VISIBLE);
        loadAd();
    }

    private void loadAd() {
        if(isNetworkConnected()) {
            if (LorlaRelApp.homeAds != null && LorlaRelApp.homeAds.size() > 0) {

                ((LorlaRelApp) getApplication()).randomizeValue();
                adItem = LorlaRelApp.homeAds.get(((LorlaRelApp) getApplication()).getRandomValue());
                Glide.with(this).load(Uri.parse(adItem.getImageUrl())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.imageView);

            } else {
                ((LorlaRelApp) getApplication()).loadHomeAds(new PurchaseCallback() {
                    @Override
                    public void onResult(Object o) {
                        // The list may arrive after the user has closed the screen.
                        if (isDestroyed())
                            return;
                        // o is a Boolean success flag. On false nothing is drawn and adItem stays
                        // null.
                        if ((Boolean) o) {
                            ((LorlaRelApp) getApplication()).randomizeValue();
                            adItem = (AdItem) LorlaRelApp.homeAds.get(((LorlaRelApp) getApplication()).getRandomValue());
                            Glide.with(InterstitialActivity.this).load(Uri.parse(adItem.getImageUrl())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
                        }
                    }
                });
            }
        } else {
            // With no network the screen closes at once through the normal back path.
            onBackPressed();
        }
    }


    /**
     * The generated binding attaches this handler to both the image and the cross.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()){
            case R.id.imageView:
                if(adItem == null)
                    break;
                // There is no break after this call, so the cross case also runs and the screen
                // closes once the store opens.
                openStore(this, adItem.getAppPackage().trim());
            case R.id.cross:
                onBackPressed();
        }
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, ActivityNotFoundException
     * leads to the Play Store web page instead.
     */
    public void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * Repeats the slide animation while the screen is finishing, so closing animates like opening.
     */
    protected void onPause() {
        super.onPause();
        if (isFinishing())
            overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right );
    }

    /**
     * && binds tighter than ||, so the result is true when either the mobile network or Wi-Fi
     * reports CONNECTED. A null entry for a type counts as not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }
}

/*
 * Shows the splash screen while it sets up billing and in-house ads, asks for runtime permissions,
 * and moves to MainActivity three seconds after all of them are granted. onCreate registers the
 * permission launcher before launching it. It asks for the media-read permission set on Android 13
 * (TIRAMISU) and later, and for the storage set before that. The launcher's callback either shows
 * a Snackbar on the root layout or starts the delayed hand-off, and ads load only when the user
 * has not paid.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.example.adslibrary.more_apps.InHousePresenterImpl;
import com.example.adslibrary.more_apps.InHousePresenterInterface;
import com.google.android.material.snackbar.Snackbar;
import com.fennotro.iaplibrary.BillingImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashPage extends BaseActivity implements InHousePresenterInterface.InHouseViewListener {

    private RelativeLayout parentL;
    /**
     * Requested below Android 13; from Android 13 on, the list in the next field is used instead.
     */
    private String[] multiPerm = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private String[] multiPermTiramisu = {"android.permission.CAMERA", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"};
    /**
     * Registered on every onCreate, for this SplashPage.
     */
    public ActivityResultLauncher<String[]> mPermissionResultMultiple;
    /**
     * Static, so the presenter built in onCreate is reachable through the class; each onCreate
     * replaces it.
     */
    public static InHousePresenterInterface inHousePresenterInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        List<String> ourInAppProductList = new ArrayList<>();
        ourInAppProductList.add(getResources().getString(R.string.onetime_sku));
        List<String> ourInAppSubscriptionList = new ArrayList<>();
        ourInAppSubscriptionList.add(getResources().getString(R.string.weekly_subs));
        ourInAppSubscriptionList.add(getResources().getString(R.string.monthly_subs));
        ourInAppSubscriptionList.add(getResources().getString(R.string.yearly_subs));
        BillingImpl.newBuilder(this)
                .withInApp(ourInAppProductList)
                .withSubs(ourInAppSubscriptionList)
                .build();
        Log.e("billing", "" + AppUtilityMethods.isPaid(this));

        // Built before loadAdData runs, which calls into it.
        inHousePresenterInterface = InHousePresenterImpl.newBuilder(this, this).build();
        parentL = findViewById(R.id.parentL);

        // Registration must precede the launch just below; parentL is already assigned because the
        // callback shows its Snackbar on it.
        setUpLauncher();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            mPermissionResultMultiple.launch(multiPermTiramisu);
        else
            mPermissionResultMultiple.launch(multiPerm);

        // Runs right after the permission request is launched, without waiting for its result.
        loadAdData();
    }

    private void loadAdData() {
        if (!AppUtilityMethods.getInstance().isPaid(this)) {
            inHousePresenterInterface.loadMoreAppAds();
            inHousePresenterInterface.loadInterstitialAds();
        }
    }

    private void setUpLauncher() {
        mPermissionResultMultiple =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        (ActivityResultCallback<Map<String, Boolean>>) result -> {
                            // Starts true, so an empty result map also counts as granted and leads
                            // to performAction.
                            boolean areAllGranted = true;
                            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                                if (!entry.getValue()) {
                                    areAllGranted = false;
                                }
                            }
                            if (areAllGranted == false) {
                                Snackbar.make(parentL, getResources().getString(R.string.give_permission_access), Snackbar.LENGTH_SHORT).show();
                            } else {
                                performAction();
                            }
                        });
    }
    public void performAction() {
        // A 3000 ms delay on the main thread; the destroyed check stops navigation if the activity
        // went away during the wait.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isDestroyed()) {
                    startMainActivity();
                }
            }
        }, 3000);
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishes the splash so that going back from MainActivity does not return here.
        supportFinishAfterTransition();
    }

    @Override
    public void onInHouseAdsError() {

    }

}

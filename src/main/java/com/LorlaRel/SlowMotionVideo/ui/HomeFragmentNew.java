/*
 * Runs the home screen's taps. The slow/fast and reverse tiles store the chosen action on
 * MainActivity and then open MediaActivity to pick a video. onActivityResult passes the picked
 * path to MainActivity.checkPermission, or asks for the camera when the path is empty. Users who
 * have not paid see a medium rectangle banner and a cart entry that opens the purchase screen;
 * coming back from that screen runs updateAdFree again. setCurrentAction runs before the picker
 * starts, so the action is already on MainActivity when a result arrives.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import butterknife.ButterKnife;
import com.LorlaRel.SlowMotionVideo.GoogleMobileAdsConsentManager;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The home screen: slow/fast motion and reverse each pick a video (MediaActivity) for
 * MainActivity to trim; My Creation lists the saved videos.
 */
public class HomeFragmentNew extends Fragment {
    /**
     * Request code for the video picker. The purchase screen uses the literal 1923, and
     * onActivityResult tells the two results apart by these codes.
     */
    private static final int REQUEST_PICK_VIDEO = 1001;
    LinearLayout llSlowFast, reverse, llmycreation, llAdContinarViewParent, llcart;
    RelativeLayout adContainerView;
    TextView tvPrivacyOption, privacy, cart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_new, container, false);
        ButterKnife.bind(this, view);
        // Runs on every view creation, so the ad area always matches the current paid state.
        updateAdFree();
        return view;
    }

    /**
     * Paid users lose the ad area and the cart entry and get no AdView. Anyone else gets a new
     * banner on each call.
     */
    public void updateAdFree() {
        if (AppUtilityMethods.isPaid(getActivity())) {
            llAdContinarViewParent.setVisibility(View.GONE);
            llcart.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.add_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Removes any banner left by an earlier call, so repeated calls keep just one AdView in
        // the container.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Dispatches on the view id; any id not listed here does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSlowFast:
                pickVideo(MainActivity.ACTION_SLOW_FAST);
                break;
            case R.id.reverse:
                pickVideo(MainActivity.ACTION_REVERSE);
                break;
            case R.id.llmycreation:
                ((BaseActivity) getActivity()).launchSubActivity(MySavedVideoFragment.class.getName(),
                        MySavedVideoFragment.getBundle());
                break;
            case R.id.privacy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                break;
            case R.id.tvPrivacyOption:
                // Allow and Deny only set the consent manager's flag; a banner that is already
                // showing stays as it is.
                GoogleMobileAdsConsentManager consent = GoogleMobileAdsConsentManager.getInstance(getActivity());
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.privacy_options)
                        .setMessage(R.string.ads_consent)
                        .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                consent.setCanRequestAds(true);
                            }
                        })
                        .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                consent.setCanRequestAds(false);
                            }
                        })
                        .show();
                break;
            case R.id.llcart:
                Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                // The purchase screen reads "NoDialog" under fromActivity. Request code 1923 makes
                // onActivityResult rerun updateAdFree on return.
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, 1923);
                break;
        }
    }

    private void pickVideo(String action) {
        ((MainActivity) getActivity()).setCurrentAction(action);
        startActivityForResult(new Intent(getActivity(), MediaActivity.class), REQUEST_PICK_VIDEO);
    }

    /** A picked video goes to the trimmer; the empty path of the camera tile opens the camera. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The purchase result refreshes the ads whatever its resultCode.
        if (requestCode == 1923) {
            updateAdFree();
        } else if (requestCode == REQUEST_PICK_VIDEO && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            MainActivity activity = (MainActivity) getActivity();
            // For example, a path of "" goes on as ACTION_CAMERA with an empty path, while
            // "/x.mp4" goes on as ACTION_VIDEO with that path.
            if (path == null || path.isEmpty()) {
                activity.checkPermission(MainActivity.ACTION_CAMERA, "");
            } else {
                activity.checkPermission(MainActivity.ACTION_VIDEO, path);
            }
        }
    }

    /** Home is the first screen: back leaves the app. */
    public void onBackPressed() {
        getActivity().finish();
    }
}

/*
 * Shows a full-screen purchase dialog with three subscription buttons, labelled from the
 * application's store inventory or from fixed fallback prices. onCreateView must run before
 * onViewCreated and the click handler, because it sets the shared `application` field that both of
 * them read. A tap either starts an upgrade through the application or, if a one-time purchase is
 * already valid, only shows a thank-you toast. After a successful purchase, a one-second delayed
 * task refreshes the application, asks the parent fragment to update its ad-free state and
 * dismisses the dialog. The dialog expects to be hosted by a parent fragment, since every activity
 * it uses is reached through getParentFragment().
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.MyApplication;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.billing.SkuDetails;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack;

public class PurchaseFragment extends DialogFragment {

    ImageView ivClose;
    /**
     * The three buttons are bound from the inflated layout. onViewCreated hides them or sets their
     * HTML labels, and each one routes its clicks to onClick.
     */
    @BindView(R.id.btnOneMonthSubs)
    Button btnOneMonthSubs;
    @BindView(R.id.btnThreeMonthSubs)
    Button btnThreeMonthSubs;
    @BindView(R.id.btnYearlySubs)
    Button btnYearlySubs;
    /**
     * Set in onCreateView and then read for purchase state, inventory data, upgrade prompts and
     * refresh.
     */
    MyApplication application;

    public PurchaseFragment() {
    }

    /**
     * Takes no arguments, so the fragment carries nothing in its arguments bundle.
     */
    public static PurchaseFragment newInstance() {
        PurchaseFragment fragment = new PurchaseFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A full-screen theme with no title bar; onCreateDialog then adjusts the window of the
        // dialog built from it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.purchasefragment, container);
        // Binding must happen here, after inflation, so the button fields are non-null by the time
        // onViewCreated reads them.
        ButterKnife.bind(this, rootView);
        // The application is reached through the parent fragment's activity rather than this
        // fragment's own.
        application = (MyApplication) getParentFragment().getActivity().getApplication();
        return rootView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // With a transparent window background and no dimming behind it, only the inflated layout
        // is visible over the screen below.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An already valid one-time purchase leaves nothing to buy, so all three subscription
        // buttons are removed from the layout.
        if (application.getOneTimeValid()){
            btnOneMonthSubs.setVisibility(View.GONE);
            btnThreeMonthSubs.setVisibility(View.GONE);
            btnYearlySubs.setVisibility(View.GONE);
        }
        // A null inventory takes the else branch, which uses fixed labels instead of store titles
        // and prices.
        if (application.getInventoryData() != null){
            SkuDetails monthly=application.getInventoryData().getSkuDetails("com.lorlarel.slowmotionvideo.monthly.subscription");
            SkuDetails threemonthly=application.getInventoryData().getSkuDetails("com.lorlarel.slowmotionvideo.three.monthly.subscription");
            SkuDetails yearly=application.getInventoryData().getSkuDetails("com.lorlarel.slowmotionvideo.year.subscription");
            // Keeps the title text before the first "(", trimmed, then adds the price in bold on a
            // new line. For example, title "Pro Monthly (Slow Motion)" with price "$0.99" gives
            // "Pro Monthly<BR><B>$0.99</B>".
            String monthlyLabel = monthly.getTitle().substring(0,monthly.getTitle().indexOf("(")).trim() + "<BR>" +
                    "<B>" + monthly.getPrice() + "</B>";
            String threeMonthlyLabel = threemonthly.getTitle().substring(0,threemonthly.getTitle().indexOf("(")).trim() + "<BR>" +
                    "<B>" + threemonthly.getPrice() + "</B>";
            String yearlyLabel = yearly.getTitle().substring(0,yearly.getTitle().indexOf("(")).trim()+ "<BR>" +
                    "<B>" + yearly.getPrice() + "</B>";
            // Html.fromHtml turns the markup into two styled lines: the plan name, then the bold
            // price.
            btnOneMonthSubs.setText(Html.fromHtml(monthlyLabel));
            btnThreeMonthSubs.setText(Html.fromHtml(threeMonthlyLabel));
            btnYearlySubs.setText(Html.fromHtml(yearlyLabel));
        }else {
            // Default labels when store inventory is not available
            String monthlyLabel = "Monthly Subscription " + "<BR><B>$" +
                    0.99 + "</B>";
            String threeMonthlyLabel = "Quaterly Subscription " + "<BR><B>$" +
                    2.49 + "</B>";
            String yearlyLabel = "Yearly Subscription " + "<BR><B>$" +
                    5.99 + "</B>";
            btnOneMonthSubs.setText(Html.fromHtml(monthlyLabel));
            btnThreeMonthSubs.setText(Html.fromHtml(threeMonthlyLabel));
            btnYearlySubs.setText(Html.fromHtml(yearlyLabel));
        }

    }

    /**
     * Uses a plain dismiss, unlike the click paths, which dismiss while allowing state loss.
     */
    public void hideDialog()
    {
        dismiss();
    }


    /**
     * One handler serves the cancel view and all three buttons, and it branches on the clicked
     * view's id.
     */
    @OnClick({R.id.cancel, R.id.btnOneMonthSubs, R.id.btnYearlySubs, R.id.btnThreeMonthSubs})
    void onClick(View view){
        switch (view.getId()){
            case R.id.cancel:
                // Allowing state loss lets cancel close the dialog even after the host's state has
                // been saved.
                dismissAllowingStateLoss();
                break;

            case R.id.btnOneMonthSubs:
                // Only a user without a valid one-time purchase is sent into the upgrade flow;
                // this button passes 0, the three-month button 1 and the yearly button 2.
                if (!application.getOneTimeValid()) {
                    application.promptForUpgrade(getParentFragment().getActivity(), 0, true, new ICallBack() {
                        @Override
                        public void onComplete(Object ojb) {
                            // The callback's result is cast to Boolean, so true takes the success
                            // branch and false shows the cannot-buy toast.
                            if ((Boolean) ojb) {
                                Toast.makeText(getParentFragment().getActivity(), R.string.thanksfor, Toast.LENGTH_SHORT).show();
                                // The Handler is tied to the looper of the thread running the
                                // callback, and the refresh runs 1000 ms later on that looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Gives up if the parent's activity has gone by the time
                                        // the delayed task runs.
                                        if (getParentFragment().getActivity() == null) return;
                                        // The application is updated before the parent is told to
                                        // refresh its ad-free state.
                                        application.update();
                                        // Dispatches on the parent's concrete type, and
                                        // EditFragment's method is spelled updateAdfree. A parent
                                        // of any other type gets no update, but the dialog is
                                        // still dismissed.
                                        if (getParentFragment() instanceof SpeedClass) {
                                            ((SpeedClass) getParentFragment()).updateAdFree();
                                        } else if (getParentFragment() instanceof HomeFragmentNew) {
                                            ((HomeFragmentNew) getParentFragment()).updateAdFree();
                                        } else if (getParentFragment() instanceof VideoTrimFrag) {
                                            ((VideoTrimFrag) getParentFragment()).updateAdFree();
                                        }else if (getParentFragment() instanceof EditFragment) {
                                            ((EditFragment) getParentFragment()).updateAdfree();
                                        }
                                        // The dismiss runs a second after the purchase, possibly
                                        // after the host saved its state, so it allows state loss.
                                        PurchaseFragment.this.dismissAllowingStateLoss();
                                    }
                                }, 1000);
                            } else {
                                Toast.makeText(getParentFragment().getActivity(), R.string.cannot_buy, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // With a valid one-time purchase, the tap only shows a thank-you toast and the
                    // dialog stays open.
                    Toast.makeText(getParentFragment().getActivity(), R.string.thanks, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnThreeMonthSubs:
                if (!application.getOneTimeValid()) {
                    // Same flow as the one-month button, with index 1.
                    application.promptForUpgrade(getParentFragment().getActivity(), 1, true, new ICallBack() {
                        @Override
                        public void onComplete(Object ojb) {
                            if ((Boolean) ojb) {
                                Toast.makeText(getParentFragment().getActivity(), R.string.thanksfor, Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getParentFragment().getActivity() == null) return;
                                        application.update();
                                        if (getParentFragment() instanceof SpeedClass) {
                                            ((SpeedClass) getParentFragment()).updateAdFree();
                                        } else if (getParentFragment() instanceof HomeFragmentNew) {
                                            ((HomeFragmentNew) getParentFragment()).updateAdFree();
                                        } else if (getParentFragment() instanceof VideoTrimFrag) {
                                            ((VideoTrimFrag) getParentFragment()).updateAdFree();
                                        }else if (getParentFragment() instanceof EditFragment) {
                                            ((EditFragment) getParentFragment()).updateAdfree();
                                        }
                                        PurchaseFragment.this.dismissAllowingStateLoss();
                                    }
                                }, 1000);
                            } else {
                                Toast.makeText(getParentFragment().getActivity(), R.string.cannot_buy, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getParentFragment().getActivity(), R.string.thanks, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnYearlySubs:
                if (!application.getOneTimeValid()) {
                    // Same flow again, with index 2.
                    application.promptForUpgrade(getParentFragment().getActivity(), 2, true, new ICallBack() {
                        @Override
                        public void onComplete(Object ojb) {
                            if ((Boolean) ojb) {
                                Toast.makeText(getParentFragment().getActivity(), R.string.thanksfor, Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getParentFragment().getActivity() == null) return;
                                        application.update();
                                        if (getParentFragment() instanceof SpeedClass) {
                                            ((SpeedClass) getParentFragment()).updateAdFree();
                                        } else if (getParentFragment() instanceof HomeFragmentNew) {
                                            ((HomeFragmentNew) getParentFragment()).updateAdFree();
                                        } else if (getParentFragment() instanceof VideoTrimFrag) {
                                            ((VideoTrimFrag) getParentFragment()).updateAdFree();
                                        }else if (getParentFragment() instanceof EditFragment) {
                                            ((EditFragment) getParentFragment()).updateAdfree();
                                        }
                                        PurchaseFragment.this.dismissAllowingStateLoss();
                                    }
                                }, 1000);
                            } else {
                                Toast.makeText(getParentFragment().getActivity(), R.string.cannot_buy, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getParentFragment().getActivity(), R.string.thanks, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // Adding to the back stack lets a back press pop the dialog again; the null name means
            // the entry can't be popped by name.
            ft.add(this, tag).addToBackStack(null);
            // Committing while allowing state loss avoids the exception a normal commit throws
            // after the manager has saved its state.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Any IllegalStateException is only logged, and the dialog is then not shown.
            Log.e("IllegalStateException", "Exception", e);
        }
    }
}

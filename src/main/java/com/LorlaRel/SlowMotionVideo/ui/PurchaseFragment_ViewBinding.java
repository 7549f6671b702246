/*
 * Connects PurchaseFragment to its layout: the constructor looks up three required buttons and a
 * cancel view, stores the buttons in the fragment's fields and routes every click to the
 * fragment's onClick. The views are kept so that unbind can detach their listeners and clear the
 * fragment's fields. unbind may run only once per binding.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class PurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PurchaseFragment target;

  private View btnOneMonthSubsView;
  private View btnThreeMonthSubsView;
  private View btnYearlySubsView;
  private View cancelView;

  @UiThread
  public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source view; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnOneMonthSubs, "field 'btnOneMonthSubs' and method 'onClick'");
    target.btnOneMonthSubs = Utils.castView(view, R.id.btnOneMonthSubs, "field 'btnOneMonthSubs'", Button.class);
    btnOneMonthSubsView = view;
    // A debouncing listener drops a repeat tap that arrives before the previous click has
    // finished, so rapid taps don't start two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnThreeMonthSubs, "field 'btnThreeMonthSubs' and method 'onClick'");
    target.btnThreeMonthSubs = Utils.castView(view, R.id.btnThreeMonthSubs, "field 'btnThreeMonthSubs'", Button.class);
    btnThreeMonthSubsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYearlySubs, "field 'btnYearlySubs' and method 'onClick'");
    target.btnYearlySubs = Utils.castView(view, R.id.btnYearlySubs, "field 'btnYearlySubs'", Button.class);
    btnYearlySubsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view has no field on the fragment, so only its listener is set and kept for
    // clearing.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOneMonthSubs = null;
    target.btnThreeMonthSubs = null;
    target.btnYearlySubs = null;

    // Removing the listeners stops the views from keeping the fragment reachable once the fields
    // are cleared.
    btnOneMonthSubsView.setOnClickListener(null);
    btnOneMonthSubsView = null;
    btnThreeMonthSubsView.setOnClickListener(null);
    btnThreeMonthSubsView = null;
    btnYearlySubsView.setOnClickListener(null);
    btnYearlySubsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

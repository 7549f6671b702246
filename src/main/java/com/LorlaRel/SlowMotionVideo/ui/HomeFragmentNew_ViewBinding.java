/*
 * Binds the home fragment's views to its fields and routes their clicks to it. The constructor
 * looks up each view by id inside `source` and casts it to the expected widget type. It then
 * assigns the view to the matching field on `target`. Six of the views also get a debouncing
 * listener that forwards to `target.onClick`, and each of those views is saved locally. `unbind`
 * undoes all of this, so it must run at most once after construction.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  private HomeFragmentNew target;

  /**
   * Each field holds a view that got a click listener. They are kept apart from the target's
   * fields so `unbind` can still reach the views after those fields are cleared.
   */
  private View llSlowFastClickView;
  private View reverseClickView;
  private View llmycreationClickView;
  private View tvPrivacyOptionClickView;
  private View privacyClickView;
  private View llcartClickView;

  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong widget type makes the `Utils` call throw.
    // The quoted text names the field, plus `onClick` for clickable views, to identify the
    // failure.
    view = Utils.findRequiredView(source, R.id.llSlowFast, "field 'llSlowFast' and method 'onClick'");
    target.llSlowFast = Utils.castView(view, R.id.llSlowFast, "field 'llSlowFast'", LinearLayout.class);
    llSlowFastClickView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap forwards one
    // `onClick`. Every clickable view shares this one handler, which must tell them apart by `v`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse, "field 'reverse' and method 'onClick'");
    target.reverse = Utils.castView(view, R.id.reverse, "field 'reverse'", LinearLayout.class);
    reverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmycreation, "field 'llmycreation' and method 'onClick'");
    target.llmycreation = Utils.castView(view, R.id.llmycreation, "field 'llmycreation'", LinearLayout.class);
    llmycreationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two containers, like `cart` further down, get no listener, so no click view is saved
    // for them.
    target.llAdContinarViewParent = Utils.findRequiredViewAsType(source, R.id.llAdContinarViewParent, "field 'llAdContinarViewParent'", LinearLayout.class);
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPrivacyOption, "field 'tvPrivacyOption' and method 'onClick'");
    target.tvPrivacyOption = Utils.castView(view, R.id.tvPrivacyOption, "field 'tvPrivacyOption'", TextView.class);
    tvPrivacyOptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llcart, "field 'llcart' and method 'onClick'");
    target.llcart = Utils.castView(view, R.id.llcart, "field 'llcart'", LinearLayout.class);
    llcartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first. A second `unbind` therefore
    // throws `IllegalStateException` rather than clearing state twice.
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to views of a layout that may already be
    // gone.
    target.llSlowFast = null;
    target.reverse = null;
    target.llmycreation = null;
    target.llAdContinarViewParent = null;
    target.adContainerView = null;
    target.tvPrivacyOption = null;
    target.privacy = null;
    target.cart = null;
    target.llcart = null;

    // Listeners are removed through the saved views because the target's fields were just set to
    // null. This also releases each anonymous listener, which holds a reference to `target`.
    llSlowFastClickView.setOnClickListener(null);
    llSlowFastClickView = null;
    reverseClickView.setOnClickListener(null);
    reverseClickView = null;
    llmycreationClickView.setOnClickListener(null);
    llmycreationClickView = null;
    tvPrivacyOptionClickView.setOnClickListener(null);
    tvPrivacyOptionClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    llcartClickView.setOnClickListener(null);
    llcartClickView = null;
  }
}

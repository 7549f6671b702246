/*
 * Binds a VideoPlayer to its inflated layout for ButterKnife.bind. The constructor fills the
 * activity's @BindView fields from the root view, and it routes taps on the three rating choices
 * and the rate button to VideoPlayer.onClick through debouncing listeners. unbind clears the
 * fields and detaches those four listeners, and it may run only once. Any missing or wrongly typed
 * id makes construction throw, so VideoPlayer can use these fields without null checks once
 * binding has returned.
 */
package com.LorlaRel.SlowMotionVideo;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Only the four clickable views are kept here. The remaining views go straight into VideoPlayer
 * fields.
 */
public class VideoPlayer_ViewBinding implements Unbinder {
  private VideoPlayer target;

  private View viewRateClick;

  private View viewBad;

  private View viewGood;

  private View viewExcellent;

  /**
   * The rateimage id fills the rateImage field, and rateClick fills rateclick. The quoted field
   * names are used only in error messages.
   */
  public VideoPlayer_ViewBinding(final VideoPlayer videoPlayer, View view) {
    this.target = videoPlayer;
    videoPlayer.moreAppsLayout = Utils.findRequiredViewAsType(view, R.id.moreAppsLayout, "field 'moreAppsLayout'", LinearLayout.class);
    videoPlayer.feedbackLayout = Utils.findRequiredViewAsType(view, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
    videoPlayer.appList = Utils.findRequiredViewAsType(view, R.id.appList, "field 'appList'", RecyclerView.class);
    videoPlayer.badImage = Utils.findRequiredViewAsType(view, R.id.badImage, "field 'badImage'", ImageView.class);
    videoPlayer.goodImage = Utils.findRequiredViewAsType(view, R.id.goodImage, "field 'goodImage'", ImageView.class);
    videoPlayer.excellentImage = Utils.findRequiredViewAsType(view, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
    videoPlayer.badText = Utils.findRequiredViewAsType(view, R.id.badText, "field 'badText'", TextView.class);
    videoPlayer.goodText = Utils.findRequiredViewAsType(view, R.id.goodText, "field 'goodText'", TextView.class);
    videoPlayer.excellentText = Utils.findRequiredViewAsType(view, R.id.excellentText, "field 'excellentText'", TextView.class);
    videoPlayer.information1 = Utils.findRequiredViewAsType(view, R.id.information1, "field 'information1'", TextView.class);
    videoPlayer.information2 = Utils.findRequiredViewAsType(view, R.id.information2, "field 'information2'", TextView.class);
    videoPlayer.rateImage = Utils.findRequiredViewAsType(view, R.id.rateimage, "field 'rateImage'", ImageView.class);
    videoPlayer.rateText = Utils.findRequiredViewAsType(view, R.id.rateText, "field 'rateText'", TextView.class);
    // rateClick is both a field and a click source, so it is fetched once as a View and then cast
    // to LinearLayout.
    viewRateClick = Utils.findRequiredView(view, R.id.rateClick, "field 'rateclick' and method 'onClick'");
    videoPlayer.rateclick = Utils.castView(viewRateClick, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
    viewRateClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoPlayer.onClick(clicked);
      }
    });
    // The bad, good and excellent views are click-only. VideoPlayer.onClick tells them apart by
    // id, so each of these ids must match a case there for the tap to do anything.
    viewBad = Utils.findRequiredView(view, R.id.bad, "method 'onClick'");
    viewBad.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoPlayer.onClick(clicked);
      }
    });
    viewGood = Utils.findRequiredView(view, R.id.good, "method 'onClick'");
    viewGood.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoPlayer.onClick(clicked);
      }
    });
    viewExcellent = Utils.findRequiredView(view, R.id.excellent, "method 'onClick'");
    viewExcellent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoPlayer.onClick(clicked);
      }
    });
  }

  /**
   * Null fields and detached listeners release the activity from its views. A second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    VideoPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a call that fails part-way still counts as unbound.
    this.target = null;

    target.moreAppsLayout = null;
    target.feedbackLayout = null;
    target.appList = null;
    target.badImage = null;
    target.goodImage = null;
    target.excellentImage = null;
    target.badText = null;
    target.goodText = null;
    target.excellentText = null;
    target.information1 = null;
    target.information2 = null;
    target.rateImage = null;
    target.rateText = null;
    target.rateclick = null;

    // Removing each listener drops the captured VideoPlayer reference that the anonymous class
    // holds.
    viewRateClick.setOnClickListener(null);
    viewRateClick = null;
    viewBad.setOnClickListener(null);
    viewBad = null;
    viewGood.setOnClickListener(null);
    viewGood = null;
    viewExcellent.setOnClickListener(null);
    viewExcellent = null;
  }
}

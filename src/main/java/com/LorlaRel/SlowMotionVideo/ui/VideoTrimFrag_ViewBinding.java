/*
 * Binds VideoTrimFrag's view fields to views in the given layout and sends clicks on the watermark
 * layout to its onClick; unbind undoes both.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimFrag_ViewBinding implements Unbinder {
  private VideoTrimFrag target;

  private View watermarkLayoutView;

  /**
   * Each lookup throws if the id is missing or has the wrong type, so the layout must contain all
   * five views.
   */
  public VideoTrimFrag_ViewBinding(final VideoTrimFrag target, View source) {
    this.target = target;

    target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.videoTrimView, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.cancelWatermark = Utils.findRequiredViewAsType(source, R.id.cancelWatermark, "field 'cancelWatermark'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.watermarkLayout, "field 'watermarkLayout' and method 'onClick'");
    target.watermarkLayout = Utils.castView(view, R.id.watermarkLayout, "field 'watermarkLayout'", LinearLayout.class);
    watermarkLayoutView = view;
    // The debouncing listener ignores repeated clicks in quick succession before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.watermarkImage = Utils.findRequiredViewAsType(source, R.id.watermarkImage, "field 'watermarkImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoTrimFrag target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTrimmer = null;
    target.progressBar = null;
    target.cancelWatermark = null;
    target.watermarkLayout = null;
    target.watermarkImage = null;

    // Removing the listener drops the anonymous listener's reference to target.
    watermarkLayoutView.setOnClickListener(null);
    watermarkLayoutView = null;
  }
}

/*
 * Binds the speed screen's views onto a SpeedClass instance and later undoes the binding. The
 * constructor finds each view in source by id, casts it to the field's type and stores it on
 * target. Four views (play/pause, watermark, cancel, done) also get a debouncing listener that
 * forwards clicks to target.onClick. unbind clears every field the constructor set, detaches those
 * four listeners, and can run only once.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

import life.knowledge4.videotrimmer.view.ProgressBarView;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;
import life.knowledge4.videotrimmer.view.TimeLineView;

/**
 * Fills SpeedClass's bound fields from the inflated speed view and routes its clickable views to
 * onClick. Each findRequired call throws if its id is missing from the layout.
 */
public class SpeedClass_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the binding as already released.
   */
  private SpeedClass target;

  /**
   * These four are kept only so unbind can detach their listeners; cancel and done have no field
   * on target.
   */
  private View ivPlayPauseView;
  private View watermarkLayoutView;
  private View cancelView;
  private View doneView;

  public SpeedClass_ViewBinding(final SpeedClass target, View source) {
    this.target = target;

    // Reused for each view that also needs a click listener.
    View view;
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
    // If the id is missing, the description string goes into the exception message.
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onClick'");
    // castView throws if the view found is not an ImageView.
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    ivPlayPauseView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mHolderTopView = Utils.findRequiredViewAsType(source, R.id.handlerTop, "field 'mHolderTopView'", SeekBar.class);
    target.speedSeek = Utils.findRequiredViewAsType(source, R.id.speedSeek, "field 'speedSeek'", SeekBar.class);
    target.mTimeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'mTimeLineView'", TimeLineView.class);
    target.mRangeSeekBarView = Utils.findRequiredViewAsType(source, R.id.timeLineBar, "field 'mRangeSeekBarView'", RangeSeekBarView.class);
    target.mTextSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'mTextSize'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'mTextTime'", TextView.class);
    target.mTextTimeFrame = Utils.findRequiredViewAsType(source, R.id.textTimeSelection, "field 'mTextTimeFrame'", TextView.class);
    // progressBar and mTimeInfoContainer are plain View fields, so these lookups need no cast.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.speedtext = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speedtext'", TextView.class);
    target.mVideoProgressIndicator = Utils.findRequiredViewAsType(source, R.id.timeVideoView, "field 'mVideoProgressIndicator'", ProgressBarView.class);
    target.textSeek = Utils.findRequiredViewAsType(source, R.id.textSeek, "field 'textSeek'", TextView.class);
    target.mTimeInfoContainer = Utils.findRequiredView(source, R.id.timeText, "field 'mTimeInfoContainer'");
    view = Utils.findRequiredView(source, R.id.watermarkLayout, "field 'watermarkLayout' and method 'onClick'");
    target.watermarkLayout = Utils.castView(view, R.id.watermarkLayout, "field 'watermarkLayout'", LinearLayout.class);
    watermarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.watermarkImage = Utils.findRequiredViewAsType(source, R.id.watermarkImage, "field 'watermarkImage'", ImageView.class);
    target.cancelWatermark = Utils.findRequiredViewAsType(source, R.id.cancelWatermark, "field 'cancelWatermark'", ImageView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.layout_movie_wrapper, "field 'wrapper'", FrameLayout.class);
    // Cancel and done bind only a click handler; they fill no field on target.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedClass target = this.target;
    // A second unbind throws here instead of failing later on the nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the check above catches any later call.
    this.target = null;

    target.ivBlurBg = null;
    target.ivPlayPause = null;
    target.mHolderTopView = null;
    target.speedSeek = null;
    target.mTimeLineView = null;
    target.mRangeSeekBarView = null;
    target.mTextSize = null;
    target.mTextTime = null;
    target.mTextTimeFrame = null;
    target.progressBar = null;
    target.speedtext = null;
    target.mVideoProgressIndicator = null;
    target.textSeek = null;
    target.mTimeInfoContainer = null;
    target.watermarkLayout = null;
    target.watermarkImage = null;
    target.cancelWatermark = null;
    target.flMain = null;
    target.wrapper = null;

    // Detaching the listeners stops the old views from calling back into target after unbind.
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
    watermarkLayoutView.setOnClickListener(null);
    watermarkLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}

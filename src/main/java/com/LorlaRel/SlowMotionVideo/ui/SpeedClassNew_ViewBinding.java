/*
 * Binds the views of SpeedClassNew's layout into the fragment's fields and wires four clickable
 * views to its single onClick handler. The constructor looks up each view by id under the given
 * root and casts it to the field's type. It also keeps the four clicked views in its own fields,
 * because two of them have no field on the target. unbind reverses this: it clears the target
 * reference, nulls every bound field and detaches each click listener, so a second call fails
 * instead of repeating the work.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.utility.SpeedSliderView;

import life.knowledge4.videotrimmer.view.ProgressBarView;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;
import life.knowledge4.videotrimmer.view.TimeLineView;

public class SpeedClassNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null value to detect a
   * second call.
   */
  private SpeedClassNew target;

  /**
   * Held so unbind can remove the listener; the cancel and done entries below exist only for that,
   * since those views have no field on the target.
   */
  private View playPauseView;

  private View watermarkLayoutView;

  private View cancelView;

  private View doneView;

  @UiThread
  public SpeedClassNew_ViewBinding(final SpeedClassNew target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // from the source view or the view has the wrong type, so the layout must contain every id
    // used here.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.layout_movie_wrapper, "field 'wrapper'", FrameLayout.class);
    target.tvSpeedVal = Utils.findRequiredViewAsType(source, R.id.tvSpeedVal, "field 'tvSpeedVal'", TextView.class);
    target.speedSliderView = Utils.findRequiredViewAsType(source, R.id.speedSliderView, "field 'speedSliderView'", SpeedSliderView.class);
    // The view is fetched once and then cast, so the same instance backs both the field and the
    // click wiring.
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onClick'");
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    playPauseView = view;
    // Clicks pass through the library's debouncing listener, which drops rapid repeat taps, before
    // reaching the target's shared onClick; the handler must tell the four views apart by the
    // clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.watermarkImage = Utils.findRequiredViewAsType(source, R.id.watermarkImage, "field 'watermarkImage'", ImageView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.mHolderTopView = Utils.findRequiredViewAsType(source, R.id.handlerTop, "field 'mHolderTopView'", SeekBar.class);
    target.cancelWatermark = Utils.findRequiredViewAsType(source, R.id.cancelWatermark, "field 'cancelWatermark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.watermarkLayout, "field 'watermarkLayout' and method 'onClick'");
    target.watermarkLayout = Utils.castView(view, R.id.watermarkLayout, "field 'watermarkLayout'", LinearLayout.class);
    watermarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRangeSeekBarView = Utils.findRequiredViewAsType(source, R.id.timeLineBar, "field 'mRangeSeekBarView'", RangeSeekBarView.class);
    target.mTimeInfoContainer = Utils.findRequiredView(source, R.id.timeText, "field 'mTimeInfoContainer'");
    target.mVideoProgressIndicator = Utils.findRequiredViewAsType(source, R.id.timeVideoView, "field 'mVideoProgressIndicator'", ProgressBarView.class);
    target.mTextSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'mTextSize'", TextView.class);
    target.mTextTimeFrame = Utils.findRequiredViewAsType(source, R.id.textTimeSelection, "field 'mTextTimeFrame'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'mTextTime'", TextView.class);
    target.mTimeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'mTimeLineView'", TimeLineView.class);
    target.speedtext = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speedtext'", TextView.class);
    // Cancel and done are bound for clicks only; no target field receives them.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    doneView = view;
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
    SpeedClassNew target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.wrapper = null;
    target.tvSpeedVal = null;
    target.speedSliderView = null;
    target.ivPlayPause = null;
    target.watermarkImage = null;
    target.progressBar = null;
    target.mHolderTopView = null;
    target.cancelWatermark = null;
    target.watermarkLayout = null;
    target.mRangeSeekBarView = null;
    target.mTimeInfoContainer = null;
    target.mVideoProgressIndicator = null;
    target.mTextSize = null;
    target.mTextTimeFrame = null;
    target.mTextTime = null;
    target.mTimeLineView = null;
    target.speedtext = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners, which reference
    // the target fragment.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    watermarkLayoutView.setOnClickListener(null);
    watermarkLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}

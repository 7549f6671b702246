/*
 * Connects EditFragment to its layout. The constructor looks up each view by id, casts it to the
 * field's declared type and stores it on the fragment. For thirteen views it also installs a
 * listener that forwards the click to the fragment's OnClick, which must then tell the views apart
 * by id. Those views are kept in this object's own fields so unbind can detach them; unbind is
 * meant to run once, after the fragment's view is done with, and a second call throws.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.view.TuyaView;
import com.google.android.material.tabs.TabLayout;

import life.knowledge4.videotrimmer.view.TimeLineView;

/**
 * Fills EditFragment's bound fields from the inflated edit_frag view and routes its clickable
 * views to OnClick. Each findRequired call throws if its id is missing from the layout.
 */
public class EditFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private EditFragment target;

  /**
   * Each of these holds a view that got a click listener, so unbind can remove that listener;
   * views that are only looked up are not kept here.
   */
  private View filterView;
  private View deletemusicView;
  private View ivPlayPauseView;
  private View musicViewView;
  private View textView;
  private View moreView;
  private View frameView;
  private View musicView;
  private View doneView;
  private View cancelView;
  private View tv_finishView;
  private View tv_closeView;
  private View stickerView;

  /**
   * source is the inflated root to search. The fragment's fields are assigned in place, so they
   * must stay visible to this class and keep these exact types.
   */
  public EditFragment_ViewBinding(final EditFragment target, View source) {
    this.target = target;

    // Reused for each lookup whose result also gets a listener.
    View view;
    // The description string only appears in the exception message when the id is missing, naming
    // the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.filter, "field 'filterButton' and method 'OnClick'");
    // castView throws if the found view is not a LinearLayout, so changing this id's view class in
    // the layout needs the field type changed too.
    target.filterButton = Utils.castView(view, R.id.filter, "field 'filterButton'", LinearLayout.class);
    filterView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches OnClick once. The clicked view is passed on so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Plain field bindings are found and cast in one call with no listener, so they need no
    // kept-view field.
    target.moreText = Utils.findRequiredViewAsType(source, R.id.moreText, "field 'moreText'", TextView.class);
    target.textText = Utils.findRequiredViewAsType(source, R.id.texttext, "field 'textText'", TextView.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filterText, "field 'filterText'", TextView.class);
    target.musicText = Utils.findRequiredViewAsType(source, R.id.musicText, "field 'musicText'", TextView.class);
    target.rl_edit_text = Utils.findRequiredViewAsType(source, R.id.rl_edit_text, "field 'rl_edit_text'", RelativeLayout.class);
    target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
    target.tv_hint_delete = Utils.findRequiredViewAsType(source, R.id.tv_hint_delete, "field 'tv_hint_delete'", ImageView.class);
    // The handlerTop id is bound as a SeekBar under the name mHolderTopView, so the layout must
    // keep it a SeekBar.
    target.mHolderTopView = Utils.findRequiredViewAsType(source, R.id.handlerTop, "field 'mHolderTopView'", SeekBar.class);
    target.frameText = Utils.findRequiredViewAsType(source, R.id.frameText, "field 'frameText'", TextView.class);
    target.textstyle = Utils.findRequiredViewAsType(source, R.id.textstyle, "field 'textstyle'", RecyclerView.class);
    // deletemusic is both stored on the fragment and routed to OnClick.
    view = Utils.findRequiredView(source, R.id.deletemusic, "field 'deletemusic' and method 'OnClick'");
    target.deletemusic = Utils.castView(view, R.id.deletemusic, "field 'deletemusic'", TextView.class);
    deletemusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.textcolor = Utils.findRequiredViewAsType(source, R.id.textcolor, "field 'textcolor'", RecyclerView.class);
    target.textwidth = Utils.findRequiredViewAsType(source, R.id.textwidth, "field 'textwidth'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'OnClick'");
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    ivPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.filterImage = Utils.findRequiredViewAsType(source, R.id.filterImage, "field 'filterImage'", ImageView.class);
    target.frameImage = Utils.findRequiredViewAsType(source, R.id.frameImage, "field 'frameImage'", ImageView.class);
    target.musicImage = Utils.findRequiredViewAsType(source, R.id.musicImage, "field 'musicImage'", ImageView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.textImage = Utils.findRequiredViewAsType(source, R.id.textImage, "field 'textImage'", ImageView.class);
    target.moreImage = Utils.findRequiredViewAsType(source, R.id.moreImage, "field 'moreImage'", ImageView.class);
    target.rl_frame_view = Utils.findRequiredViewAsType(source, R.id.rl_frame_view, "field 'rl_frame_view'", ImageView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    // tv_video is the custom TuyaView, so the layout must use that class for this id.
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TuyaView.class);
    target.rl_touch_view = Utils.findRequiredViewAsType(source, R.id.rl_touch_view, "field 'rl_touch_view'", RelativeLayout.class);
    target.stickerText = Utils.findRequiredViewAsType(source, R.id.stickerText, "field 'stickerText'", TextView.class);
    target.stickerImage = Utils.findRequiredViewAsType(source, R.id.stickerImage, "field 'stickerImage'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.stickerview = Utils.findRequiredViewAsType(source, R.id.stickerview, "field 'stickerview'", LinearLayout.class);
    target.musicParentView = Utils.findRequiredViewAsType(source, R.id.musicParentView, "field 'musicParentView'", LinearLayout.class);
    target.rl_tuya = Utils.findRequiredViewAsType(source, R.id.rl_tuya, "field 'rl_tuya'", RelativeLayout.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.layout_movie_wrapper, "field 'wrapper'", FrameLayout.class);
    target.filterRecycle = Utils.findRequiredViewAsType(source, R.id.filterRecycle, "field 'filterRecycle'", RecyclerView.class);
    target.frameRecycle = Utils.findRequiredViewAsType(source, R.id.frameRecycle, "field 'frameRecycle'", RecyclerView.class);
    target.stickerParent = Utils.findRequiredViewAsType(source, R.id.stickerParent, "field 'stickerParent'", LinearLayout.class);
    // The trimmer library's TimeLineView, cast to that exact library type.
    target.mTimeLineView = Utils.findRequiredViewAsType(source, R.id.timeLineView, "field 'mTimeLineView'", TimeLineView.class);
    // The names are easy to confuse. R.id.musicView goes to target.musicView and is kept in
    // musicViewView, while R.id.music further down is kept in this class's own field named
    // musicView. These are two different views.
    view = Utils.findRequiredView(source, R.id.musicView, "field 'musicView' and method 'OnClick'");
    target.musicView = Utils.castView(view, R.id.musicView, "field 'musicView'", TextView.class);
    musicViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
    // From here on the ids are click-only: each has a kept view and a listener but no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.text, "method 'OnClick'");
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'OnClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame, "method 'OnClick'");
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music, "method 'OnClick'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // done and cancel go to OnClick like every other button here, so any difference in what they
    // do lies only in OnClick's handling of their ids.
    view = Utils.findRequiredView(source, R.id.done, "method 'OnClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'OnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'OnClick'");
    tv_finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'OnClick'");
    tv_closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker, "method 'OnClick'");
    stickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  /**
   * Releases the views so the fragment holds none of them after its view is gone.
   */
  @Override
  public void unbind() {
    // Reads target into a local first so the field can be cleared before the views are.
    EditFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field assigned in the constructor is nulled here, including those that also
    // have listeners. The fragment must not use them after this point.
    target.filterButton = null;
    target.moreText = null;
    target.textText = null;
    target.filterText = null;
    target.musicText = null;
    target.rl_edit_text = null;
    target.et_tag = null;
    target.tv_hint_delete = null;
    target.mHolderTopView = null;
    target.frameText = null;
    target.textstyle = null;
    target.deletemusic = null;
    target.textcolor = null;
    target.textwidth = null;
    target.ivPlayPause = null;
    target.filterImage = null;
    target.frameImage = null;
    target.musicImage = null;
    target.tv_tag = null;
    target.textImage = null;
    target.moreImage = null;
    target.rl_frame_view = null;
    target.flMain = null;
    target.tv_video = null;
    target.rl_touch_view = null;
    target.stickerText = null;
    target.stickerImage = null;
    target.viewpager = null;
    target.stickerview = null;
    target.musicParentView = null;
    target.rl_tuya = null;
    target.wrapper = null;
    target.filterRecycle = null;
    target.frameRecycle = null;
    target.stickerParent = null;
    target.mTimeLineView = null;
    target.musicView = null;
    target.sliding_tabs = null;

    // Each anonymous listener captured the fragment to call OnClick. Detaching the listeners stops
    // the views from keeping the fragment reachable, and the kept view fields are then nulled.
    filterView.setOnClickListener(null);
    filterView = null;
    deletemusicView.setOnClickListener(null);
    deletemusicView = null;
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
    musicViewView.setOnClickListener(null);
    musicViewView = null;
    textView.setOnClickListener(null);
    textView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    frameView.setOnClickListener(null);
    frameView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    tv_finishView.setOnClickListener(null);
    tv_finishView = null;
    tv_closeView.setOnClickListener(null);
    tv_closeView = null;
    stickerView.setOnClickListener(null);
    stickerView = null;
  }
}

/*
 * Binds a VideoEdit screen to its inflated layout: the constructor looks up each required view by
 * id and stores it in the matching VideoEdit field, and it routes taps on seven views to
 * VideoEdit.onClick through debouncing listeners. unbind undoes both steps. It must be called at
 * most once per binding, after the constructor has run. Every lookup is "required", so a layout
 * lacking any of these ids fails during construction instead of leaving a null field.
 */
package com.LorlaRel.SlowMotionVideo;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target and the seven clickable views so that unbind can detach their listeners later;
 * the other bound views need no reference here because they carry no listener.
 */
public class VideoEdit_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to reject a second call.
   */
  private VideoEdit target;

  private View viewMusic;

  private View viewFilter;

  private View viewFrame;

  private View viewBack;

  private View viewVolume;

  private View viewMusicPick;

  private View viewSave;

  /**
   * All assignments happen before this returns, so VideoEdit may use its bound fields right after
   * creating the binding. The constructor throws IllegalStateException naming the field when an id
   * is missing or has the wrong view type.
   */
  public VideoEdit_ViewBinding(final VideoEdit videoEdit, View view) {
    this.target = videoEdit;
    // The quoted text only feeds the error message, so a mismatch reports which field could not be
    // filled.
    videoEdit.mFilterList = Utils.findRequiredViewAsType(view, R.id.mFilterList, "field 'mFilterList'", RecyclerView.class);
    videoEdit.mFrameList = Utils.findRequiredViewAsType(view, R.id.mFrameList, "field 'mFrameList'", RecyclerView.class);
    videoEdit.mMusicView = Utils.findRequiredViewAsType(view, R.id.mMusicView, "field 'mMusicView'", RelativeLayout.class);
    videoEdit.editVideoTrimmer = Utils.findRequiredViewAsType(view, R.id.editVideoTrimmer, "field 'editVideoTrimmer'", EditVideoTrimmer.class);
    videoEdit.mProgressBar = Utils.findRequiredViewAsType(view, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    videoEdit.mTvProgress = Utils.findRequiredViewAsType(view, R.id.mTvProgress, "field 'mTvProgress'", TextView.class);
    videoEdit.mProgressView = Utils.findRequiredViewAsType(view, R.id.mProgressView, "field 'mProgressView'", LinearLayout.class);
    // This view is both stored in a field and given a listener, so it is found once as a plain
    // View and cast afterwards. The message names both uses.
    viewMusic = Utils.findRequiredView(view, R.id.mMusic, "field 'mMusic' and method 'onClick'");
    videoEdit.mMusic = Utils.castView(viewMusic, R.id.mMusic, "field 'mMusic'", LinearLayout.class);
    // Debouncing drops a second tap that arrives before the first one has been handled. Every
    // listener forwards the tapped view itself, so VideoEdit.onClick must tell the buttons apart
    // by the view's id.
    viewMusic.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoEdit.onClick(clicked);
      }
    });
    viewFilter = Utils.findRequiredView(view, R.id.mFilter, "field 'mFilter' and method 'onClick'");
    videoEdit.mFilter = Utils.castView(viewFilter, R.id.mFilter, "field 'mFilter'", LinearLayout.class);
    viewFilter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoEdit.onClick(clicked);
      }
    });
    viewFrame = Utils.findRequiredView(view, R.id.mFrame, "field 'mFrame' and method 'onClick'");
    videoEdit.mFrame = Utils.castView(viewFrame, R.id.mFrame, "field 'mFrame'", LinearLayout.class);
    viewFrame.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoEdit.onClick(clicked);
      }
    });
    videoEdit.mFrameView = Utils.findRequiredViewAsType(view, R.id.mFrameView, "field 'mFrameView'", ImageView.class);
    videoEdit.mFilterView = Utils.findRequiredViewAsType(view, R.id.mFilterView, "field 'mFilterView'", ImageView.class);
    videoEdit.mGetBitmapView = Utils.findRequiredViewAsType(view, R.id.mGetBitmapView, "field 'mGetBitmapView'", FrameLayout.class);
    videoEdit.mProView = Utils.findRequiredViewAsType(view, R.id.mProView, "field 'mProView'", ImageView.class);
    videoEdit.mMusicIv = Utils.findRequiredViewAsType(view, R.id.mMusicIv, "field 'mMusicIv'", ImageView.class);
    videoEdit.mFilterIv = Utils.findRequiredViewAsType(view, R.id.mFilterIv, "field 'mFilterIv'", ImageView.class);
    videoEdit.mFrameIv = Utils.findRequiredViewAsType(view, R.id.mFrameIv, "field 'mFrameIv'", ImageView.class);
    videoEdit.mMusicTv = Utils.findRequiredViewAsType(view, R.id.mMusicTv, "field 'mMusicTv'", TextView.class);
    videoEdit.mFilterTv = Utils.findRequiredViewAsType(view, R.id.mFilterTv, "field 'mFilterTv'", TextView.class);
    videoEdit.mFrameTv = Utils.findRequiredViewAsType(view, R.id.mFrameTv, "field 'mFrameTv'", TextView.class);
    // The views from here to the end of the constructor only get a listener and no VideoEdit
    // field, so they are kept only in this binding.
    viewBack = Utils.findRequiredView(view, R.id.mBack, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoEdit.onClick(clicked);
      }
    });
    viewVolume = Utils.findRequiredView(view, R.id.mVolume, "method 'onClick'");
    viewVolume.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoEdit.onClick(clicked);
      }
    });
    viewMusicPick = Utils.findRequiredView(view, R.id.mMusicPick, "method 'onClick'");
    viewMusicPick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoEdit.onClick(clicked);
      }
    });
    viewSave = Utils.findRequiredView(view, R.id.mSave, "method 'onClick'");
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        videoEdit.onClick(clicked);
      }
    });
  }

  /**
   * Clears the target's view fields and detaches every listener, so neither side keeps the other's
   * views alive after the screen is gone.
   */
  @Override
  public void unbind() {
    VideoEdit target = this.target;
    // A second call fails here instead of dereferencing the nulled listener views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a call that fails part-way still counts as unbound.
    this.target = null;

    target.mFilterList = null;
    target.mFrameList = null;
    target.mMusicView = null;
    target.editVideoTrimmer = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
    target.mProgressView = null;
    target.mMusic = null;
    target.mFilter = null;
    target.mFrame = null;
    target.mFrameView = null;
    target.mFilterView = null;
    target.mGetBitmapView = null;
    target.mProView = null;
    target.mMusicIv = null;
    target.mFilterIv = null;
    target.mFrameIv = null;
    target.mMusicTv = null;
    target.mFilterTv = null;
    target.mFrameTv = null;

    // Removing the listener drops the anonymous class, and with it the captured VideoEdit
    // reference, before the stored view is forgotten.
    viewMusic.setOnClickListener(null);
    viewMusic = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewFrame.setOnClickListener(null);
    viewFrame = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVolume.setOnClickListener(null);
    viewVolume = null;
    viewMusicPick.setOnClickListener(null);
    viewMusicPick = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

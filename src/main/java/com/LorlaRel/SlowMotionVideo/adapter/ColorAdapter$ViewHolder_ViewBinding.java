/*
 * Connects a ColorAdapter.ViewHolder to its views. The constructor finds the image, the select
 * icon and the frame by id, stores them in the holder's fields, and routes frame clicks through a
 * DebouncingOnClickListener to the holder's onClick. unbind undoes this and may run only once.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ViewHolder target;

  /**
   * Keeps the frame view so that unbind can remove its click listener.
   */
  private View view7f0a0128;

  public ColorAdapter$ViewHolder_ViewBinding(final ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    view7f0a0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ColorAdapter.ViewHolder target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnSelect = null;
    target.frame = null;

    view7f0a0128.setOnClickListener(null);
    view7f0a0128 = null;
  }
}

/*
 * Wires InterstitialActivity's views by hand in the pattern ButterKnife generates. The constructor
 * finds the progress bar and image, and fails if a required id is missing. It routes clicks on
 * both the image and the cross to target.onClick through debouncing listeners. unbind undoes this
 * once.
 */
package com.LorlaRel.SlowMotionVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InterstitialActivity_ViewBinding implements Unbinder {
  private InterstitialActivity target;

  /**
   * Kept only so unbind can detach the image's click listener.
   */
  private View imageViewHolder;

  private View crossView;

  public InterstitialActivity_ViewBinding(InterstitialActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewHolder = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cross, "method 'onClick'");
    crossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InterstitialActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.imageView = null;

    imageViewHolder.setOnClickListener(null);
    imageViewHolder = null;
    crossView.setOnClickListener(null);
    crossView = null;
  }
}

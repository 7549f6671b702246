/*
 * Binds the single ivPro view of a ViewAdapter.ViewHolder from its row view. unbind nulls that
 * view, and a second call throws.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class ViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewAdapter.ViewHolder target;
  
  public ViewAdapter$ViewHolder_ViewBinding(ViewAdapter.ViewHolder target, View source) {
    this.target = target;
    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  public void unbind() {
    ViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPro = null;
  }
}

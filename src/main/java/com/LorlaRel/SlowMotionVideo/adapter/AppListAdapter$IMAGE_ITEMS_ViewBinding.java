/*
 * Binds the three views of an AppListAdapter.IMAGE_ITEMS holder from its inflated item view and
 * sends clicks on the cover layout to the holder's onClick through a debouncing listener. unbind
 * clears the holder's fields and the cover's listener, and it may run only once.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class AppListAdapter$IMAGE_ITEMS_ViewBinding implements Unbinder {
  private AppListAdapter.IMAGE_ITEMS target;
  
  /**
   * Kept so that unbind can detach the click listener after the holder's fields have been cleared.
   */
  private View coverView;
  
  public AppListAdapter$IMAGE_ITEMS_ViewBinding(final AppListAdapter.IMAGE_ITEMS target, View source) {
    this.target = target;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_water_fame_item, "field 'imageView'", ImageView.class);
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast to LinearLayout.
    View view = Utils.findRequiredView(source, R.id.iv_frame_cover, "field 'ivFameCover' and method 'onClick'");
    target.ivFameCover = Utils.castView(view, R.id.iv_frame_cover, "field 'ivFameCover'", LinearLayout.class);
    this.coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    AppListAdapter.IMAGE_ITEMS target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivFameCover = null;
    target.text = null;

    // Removing the listener drops the anonymous listener that captures target.
    coverView.setOnClickListener(null);
    coverView = null;
  }
}

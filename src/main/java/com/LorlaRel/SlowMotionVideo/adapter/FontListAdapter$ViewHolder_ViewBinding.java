/*
 * Wires a FontListAdapter.ViewHolder to its row views through ButterKnife's Unbinder contract. The
 * constructor looks up the required txt and cont views in the row and sends clicks on cont through
 * a debouncing listener to the holder's onClick. unbind releases those references and the
 * listener.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontListAdapter.ViewHolder target;

  private View contView;

  public FontListAdapter$ViewHolder_ViewBinding(FontListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FontListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}

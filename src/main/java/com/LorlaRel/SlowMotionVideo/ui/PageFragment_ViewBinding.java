/*
 * Connects PageFragment's rvstickers field to the view with that id in the inflated layout, and
 * clears the field again on unbind.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;

        // The lookup fails at once if the layout has no view with this id or the view is not a
        // RecyclerView.
        target.rvstickers = Utils.findRequiredViewAsType(source, R.id.rvstickers, "field 'rvstickers'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PageFragment target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvstickers = null;
    }
}

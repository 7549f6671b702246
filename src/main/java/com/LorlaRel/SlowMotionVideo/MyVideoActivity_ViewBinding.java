/*
 * Binds MyVideoActivity's four annotated view fields by ID from a given root view, and clears them
 * again on unbind. Each lookup throws if the view is missing or has the wrong type, and names the
 * field in the message.
 */
package com.LorlaRel.SlowMotionVideo;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MyVideoActivity_ViewBinding implements Unbinder {

    private MyVideoActivity target;

    public MyVideoActivity_ViewBinding(MyVideoActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    public void unbind() {
        MyVideoActivity target = this.target;
        // A second unbind finds target null and throws, so unbind may be called only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.txtEmpty = null;
        target.progressBar = null;
        target.mAdView = null;
    }

}

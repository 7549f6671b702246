/*
 * Connects ShareActivity's view fields and click handlers to a layout and undoes both on unbind.
 * The constructor looks up five fields, then finds five buttons and routes each one's clicks to
 * the activity's single onClick method, which tells them apart by id. The button views are kept in
 * fields so that unbind can remove the listeners it set. After unbind the target is cleared, and a
 * second unbind fails.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
     */
    private ShareActivity target;

    /**
     * These references exist only so that unbind can clear the listeners installed on them.
     */
    private View viewMShare;
    private View viewMFacebook;
    private View viewMInstagram;
    private View viewMOurApps;
    private View viewImgCrossOurApps;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // With no explicit root, the activity window's decor view is used, so lookups cover the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or has the wrong view
        // type, instead of leaving a null field.
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
        target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", RelativeLayout.class);
        target.moreAppsLayout = Utils.findRequiredViewAsType(source, R.id.moreAppsLayout, "field 'moreAppsLayout'", LinearLayoutCompat.class);
        target.rlPremium = Utils.findRequiredViewAsType(source, R.id.rlPremium, "field 'rlPremium'", RelativeLayout.class);
        target.lay_OurApps = Utils.findRequiredViewAsType(source, R.id.lay_OurApps, "field 'lay_OurApps'", RelativeLayout.class);

        View view;
        // The description names the method the click is routed to and is used in the failure
        // message if the view is missing.
        view = Utils.findRequiredView(source, R.id.mShare, "method 'onClick'");
        viewMShare = view;
        // The debouncing listener suppresses rapid repeated clicks before passing a click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFacebook, "method 'onClick'");
        viewMFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mInstagram, "method 'onClick'");
        viewMInstagram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mOurApps, "method 'onClick'");
        viewMOurApps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCrossOurApps, "method 'onClick'");
        viewImgCrossOurApps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // Reading target into a local first lets the fields be cleared after the shared reference
        // is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.tvPath = null;
        target.adContainerView = null;
        target.moreAppsLayout = null;
        target.rlPremium = null;
        target.lay_OurApps = null;

        // Each button's listener is cleared before the reference is dropped, so the views no
        // longer call back into the activity.
        viewMShare.setOnClickListener(null);
        viewMShare = null;
        viewMFacebook.setOnClickListener(null);
        viewMFacebook = null;
        viewMInstagram.setOnClickListener(null);
        viewMInstagram = null;
        viewMOurApps.setOnClickListener(null);
        viewMOurApps = null;
        viewImgCrossOurApps.setOnClickListener(null);
        viewImgCrossOurApps = null;
    }
}

/*
 * Binds six views of a MyVideoAdapter.ViewHolder from its row view. The cont view forwards clicks
 * to the holder's onClick and long presses to its onLongClick. The share and delete views forward
 * clicks to the same onClick, which tells them apart by view id. unbind nulls all six fields and
 * detaches every listener. A second call to unbind throws.
 */
package com.LorlaRel.SlowMotionVideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.SlowMotionVideo.R;

public class MyVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyVideoAdapter.ViewHolder target;

    /**
     * These three views carry listeners, so they are kept here for unbind to detach.
     */
    private View contView;
    private View ivShareView;
    private View ivDeleteView;

    public MyVideoAdapter$ViewHolder_ViewBinding(final MyVideoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        // The cont view is looked up once and used for the field, the click binding and the
        // long-click binding.
        View view = Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
        target.cont = view;
        contView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Long presses use a plain listener, so they are not debounced.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The holder's result is returned to the framework, and a true result marks the
                // long press as consumed.
                return target.onLongClick(v);
            }
        });
        // viewAlpha only gets a field and no listener, so unbind does not touch it beyond nulling.
        target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
        view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
        target.ivShare = view;
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = view;
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyVideoAdapter.ViewHolder target = this.target;
        // Once target is null, any further unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvName = null;
        target.cont = null;
        target.viewAlpha = null;
        target.ivShare = null;
        target.ivDelete = null;

        // Both listeners on cont are cleared, matching the two set in the constructor.
        contView.setOnClickListener(null);
        contView.setOnLongClickListener(null);
        contView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}

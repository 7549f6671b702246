/*
 * Connects VideoEditNew to the views of its layout. Seven views are found, cast and stored in the
 * activity's fields, and ten views get click listeners that forward to target.onClick. Each
 * clickable view is also kept in a field of this binding so unbind can detach its listener later.
 * A binding can be released once: unbind clears its target, and a second call throws.
 */
package com.LorlaRel.SlowMotionVideo;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoEditNew_ViewBinding implements Unbinder {
    private VideoEditNew target;

    private View view2131361864;

    private View view2131361923;

    private View view2131361939;

    private View view2131361940;

    private View view2131361951;

    private View view2131361953;

    private View view2131361955;

    private View view2131361959;

    private View view2131361960;

    private View view2131361961;

    /**
     * Every lookup is required: if an id is missing from the inflated layout the lookup fails, and
     * the quoted description names the field or method that needed it. Click listeners are
     * debouncing ones, so rapid repeated clicks are collapsed before they reach onClick.
     */
    public VideoEditNew_ViewBinding(VideoEditNew target, View source) {
        this.target = target;

        View view;
        // mSetUpView and mPlayPause are both stored in the activity and wired for clicks. Each is
        // found once and the same view is reused for the field and the listener.
        view = Utils.findRequiredView(source, R.id.mSetUpView, "field 'mSetUpView' and method 'onClick'");
        target.mSetUpView = Utils.castView(view, R.id.mSetUpView, "field 'mSetUpView'", FrameLayout.class);
        view2131361961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });
        // The video view and the four list and panel views take no clicks, so each is found and
        // cast in a single step.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.mPlayPause, "field 'mPlayPause' and method 'onClick'");
        target.mPlayPause = Utils.castView(view, R.id.mPlayPause, "field 'mPlayPause'", ImageView.class);
        view2131361959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });

        target.mFilterList=Utils.findRequiredViewAsType(source,R.id.mFilterList,"field 'mFilterList'",RecyclerView.class);
        target.mFrameList=Utils.findRequiredViewAsType(source,R.id.mFrameList,"field 'mFrameList'",RecyclerView.class);
        target.mEffectList=Utils.findRequiredViewAsType(source,R.id.mEffectList,"field 'mEffectList'",RecyclerView.class);
        target.mMusicView=Utils.findRequiredViewAsType(source,R.id.mMusicView,"field 'mMusicView'",RelativeLayout.class);


        // The remaining views are wired for clicks only. The activity's switch handles mBack,
        // while the other ids reach onClick but match no case there.
        view2131361953 = Utils.findRequiredView(source, R.id.mBack, "method 'onClick'");
        view2131361953.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });
        view2131361951 = Utils.findRequiredView(source, R.id.mSave, "method 'onClick'");
        view2131361951.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });

        view2131361960 = Utils.findRequiredView(source, R.id.mMusic, "method 'onClick'");
        view2131361960.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });
        view2131361940 = Utils.findRequiredView(source, R.id.mFilter, "method 'onClick'");
        view2131361940.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });
        view2131361939 = Utils.findRequiredView(source, R.id.mFrame, "method 'onClick'");
        view2131361939.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });

        view2131361923 = Utils.findRequiredView(source, R.id.mEffects, "method 'onClick'");
        view2131361923.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });
        view2131361864 = Utils.findRequiredView(source, R.id.mVolumeSetUp, "method 'onClick'");
        view2131361864.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });
        view2131361955 = Utils.findRequiredView(source, R.id.mMusicPick, "method 'onClick'");
        view2131361955.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view ) {
                target.onClick( view );
            }
        });
    }

  /**
   * The target is cleared first, so a second call throws instead of touching a released activity.
   * Then the activity's set-up view, video view and play icon fields are nulled. Finally, every
   * stored listener is removed, so the views no longer hold a reference to the activity.
   */
  @Override
  public void unbind() {
    VideoEditNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetUpView = null;
    target.mVideoView = null;
    target.mPlayPause = null;

    view2131361864.setOnClickListener(null);
    view2131361864 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
    view2131361939.setOnClickListener(null);
    view2131361939 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131361953.setOnClickListener(null);
    view2131361953 = null;
    view2131361955.setOnClickListener(null);
    view2131361955 = null;
    view2131361959.setOnClickListener(null);
    view2131361959 = null;
    view2131361960.setOnClickListener(null);
    view2131361960 = null;
    view2131361961.setOnClickListener(null);
    view2131361961 = null;
  }
}

/*
 * Plays the video named by the "filenew" extra in a VideoView on the video_edit layout, with only
 * the music panel showing. Tapping the video area or the play icon toggles playback, and the icon
 * is visible only while paused. onPause stores the playback position and onResume seeks back to
 * it.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class VideoEditNew extends Activity {
    private String videoPath;
    private Handler handler;
    private int playbackPosition;
    private com.LorlaRel.SlowMotionVideo.helpers.MediaUtils helper;
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    @BindView(R.id.mPlayPause)
    ImageView mPlayPause;
    @BindView(R.id.mSetUpView)
    FrameLayout mSetUpView;
    @BindView(R.id.mFilterList)
    RecyclerView mFilterList;
    @BindView(R.id.mFrameList)
    RecyclerView mFrameList;
    @BindView(R.id.mMusicView)
    RelativeLayout mMusicView;
    @BindView(R.id.mEffectList)
    RecyclerView mEffectList;

    private void updatePlayPauseIcon() {
        mPlayPause.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the video area, the play icon and back are handled; other clicks bound to this method
     * match no case and have no effect. The play icon reuses the video-area case, so both toggle
     * playback and refresh the icon.
     */
    @OnClick
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSetUpView:
                togglePlayback();
                updatePlayPauseIcon();
                break;
            case R.id.mPlayPause:
                onClick(mSetUpView);
                break;
            case R.id.mBack:
                onBackPressed();
                break;
        }
    }

    private void togglePlayback() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor's video_edit layout is reused, so the filter, frame and effect lists are
        // hidden and only the music panel stays visible.
        setContentView(R.layout.video_edit);
        ButterKnife.bind(this);
        handler = new Handler();
        helper = com.LorlaRel.SlowMotionVideo.helpers.MediaUtils.getInstance();

        //Setting up the views
        mFilterList.setVisibility(View.GONE);
        mFrameList.setVisibility(View.GONE);
        mEffectList.setVisibility(View.GONE);
        //Unhiding the music view
        mMusicView.setVisibility(View.VISIBLE);

        videoPath = getIntent().getStringExtra("filenew");
        mVideoView.setVideoPath(videoPath);
        mVideoView.setVisibility(View.VISIBLE);

    }

    /**
     * The position is read before pausing, so onResume can seek back to the same point.
     */
    @Override
    public void onPause() {
        super.onPause();
        playbackPosition = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.seekTo(playbackPosition);
        updatePlayPauseIcon();
    }

}

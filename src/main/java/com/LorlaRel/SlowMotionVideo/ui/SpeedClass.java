/*
 * Previews one video file and exports a copy in which a chosen time range plays at a chosen speed,
 * with slowCheck deciding whether the slider gives speeds at or below 1 or at or above 1. onCreate
 * reads the path and flags from the arguments and probes the file's metadata for its duration and
 * the editor's aspect ratio. onViewCreated wires the timeline, range bar, top seek bar, speed
 * slider and watermark badge. onResume builds an ExoPlayer drawn through a GPUPlayerView, and
 * onPause releases both. While playing, MessageHandler polls about every 10 ms to switch the
 * preview speed inside the range and move the indicators; the done button hands the range in
 * milliseconds and the rounded speed to EpEditorCustom, whose callbacks drive a progress dialog
 * and then open EditFragment on the output.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import VideoHandle.OnEditorListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.MyApplication;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.component.EpEditorCustom;
import com.LorlaRel.SlowMotionVideo.model.VideoDetail;
import com.LorlaRel.SlowMotionVideo.utility.AnimUtils;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;
import com.LorlaRel.SlowMotionVideo.utility.SharedPrefUtils;
import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.interfaces.OnProgressVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnRangeSeekBarListener;
import life.knowledge4.videotrimmer.utils.TrimVideoUtils;
import life.knowledge4.videotrimmer.view.ProgressBarView;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;
import life.knowledge4.videotrimmer.view.Thumb;
import life.knowledge4.videotrimmer.view.TimeLineView;

public class SpeedClass extends Fragment {

    @BindView(R.id.ivBlurBg)
    ImageView ivBlurBg;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.handlerTop)
    SeekBar mHolderTopView;
    @BindView(R.id.speedSeek)
    SeekBar speedSeek;
    @BindView(R.id.timeLineView)
    TimeLineView mTimeLineView;
    @BindView(R.id.timeLineBar)
    RangeSeekBarView mRangeSeekBarView;
    @BindView(R.id.textSize)
    TextView mTextSize;
    @BindView(R.id.textTime)
    TextView mTextTime;
    @BindView(R.id.textTimeSelection)
    TextView mTextTimeFrame;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.speed)
    TextView speedtext;
    @BindView(R.id.timeVideoView)
    ProgressBarView mVideoProgressIndicator;
    @BindView(R.id.textSeek)
    TextView textSeek;
    @BindView(R.id.timeText)
    View mTimeInfoContainer;
    @BindView(R.id.watermarkLayout)
    LinearLayout watermarkLayout;
    @BindView(R.id.watermarkImage)
    ImageView watermarkImage;
    @BindView(R.id.cancelWatermark)
    ImageView cancelWatermark;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.layout_movie_wrapper)
    FrameLayout wrapper;

    /**
     * Size of flMain taken after its first layout pass; null until setWidthHeight(View) has run,
     * and onResume uses it to refit the preview to the editor's ratio.
     */
    private Point pointView;
    AppUtilityMethods appUtilityMethods;
    ImageUtility imageUtility;
    EpEditorCustom epEditorCustom;
    SharedPrefUtils sharedPrefUtils;
    MyApplication application;
    /**
     * deleteVideo is read from the arguments; slowCheck picks the slider mapping in onViewCreated,
     * where slow mode gives speeds from 1.0 down to 0.5 and fast mode gives speeds from 1.0 up to
     * 5.0.
     */
    boolean deleteVideo = false, slowCheck;
    String pathMusic = null, path;
    /**
     * Multiplier set by the speed slider; notifyProgressUpdate applies it to the player only while
     * the position is inside the selected range, and speedVideo rounds it to one decimal for
     * export.
     */
    float speed = 1;
    boolean isSelect = false;
    /**
     * Whole seconds; videoSizeSetup sets them to the clip bounds and speedVideo recomputes them
     * from the range before exporting.
     */
    int startTime = 0, endTime = 0;
    /**
     * Total length in ms of the probed videos; every ms/per-mille/percent conversion divides by
     * it, and 0 makes notifyProgressUpdate return early.
     */
    private int mDuration = 0;
    private int mTimeVideo = 0;
    /**
     * Selected range in ms, first set by setSeekBarPosition when the player is ready, then by
     * dragging the range thumbs; it is what the preview speeds up or slows down and what the
     * export receives.
     */
    private int mStartPosition = 0;
    private int mEndPosition = 0;
    /**
     * When true, the next press of play seeks to 0 first; updateVideoProgress sets it at the end
     * of the video and onSeekThumbs clears it so playback resumes where it stands.
     */
    private boolean mResetSeekBar = true;
    /**
     * Order matters: index 0 updates the time label and top seek bar, index 1 is
     * mVideoProgressIndicator, and notifyProgressUpdate(false) addresses index 1 directly.
     */
    private List<OnProgressVideoListener> mListeners;
    private TextView textView;
    private ProgressBar progressBarDialog;
    private final MessageHandler mMessageHandler = new MessageHandler(this);
    Bitmap watermark;
    /**
     * True until the first player reaches STATE_READY; only onCreate sets it, so a player rebuilt
     * in onResume does not run setSeekBarPosition again.
     */
    boolean isPreparing;
    /**
     * Cached byte length of the source file; 0 means it has not been read, so the size label is
     * filled once.
     */
    long mOriginSizeFile = 0;
    boolean check = false;
    private int totalVideoLengthInMs;
    ArrayList<VideoDetail> videoDetails;
    /**
     * Set by showHideBadge from the paid state; when true, speedVideo scales the watermark file
     * and the editor is asked to overlay it.
     */
    boolean isWaterMark = false;
    File fileWatermark;
    private SimpleExoPlayer player;
    Handler mHandler;
    private GPUPlayerView gpuPlayerView;
    /**
     * Message code for the playback polling loop run by MessageHandler.
     */
    private static final int SHOW_PROGRESS = 2;
    /**
     * Cap in ms on the range preselected by setSeekBarPosition.
     */
    private int mMaxDuration;
    /**
     * Last export fraction, 0 to 1, from the editor's onProgress; stored in a field so the
     * UI-thread runnable reads the latest value.
     */
    float exportProgress = 0;

    /**
     * Takes seconds and stores milliseconds: onCreate's 186 becomes 186000.
     */
    public void setMaxDuration(int maxDuration) {
        this.mMaxDuration = maxDuration * 1000;
    }

    /**
     * Builds the arguments onCreate reads; the three keys must match the ones read there.
     */
    public static Bundle getBundle(String url, boolean slCheck, boolean deleteVideo) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("slowCheck", slCheck);
        bundle.putBoolean("deleteVideo", deleteVideo);
        return bundle;
    }

    /**
     * Arguments are read first because videoSizeSetup needs path; the max duration is set here so
     * it is in place before the player first becomes ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("url");
        deleteVideo = getArguments().getBoolean("deleteVideo");
        slowCheck = getArguments().getBoolean("slowCheck");
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
        mHandler = new Handler();
        videoDetails = new ArrayList<>();
        epEditorCustom=EpEditorCustom.getInstance();
        sharedPrefUtils=SharedPrefUtils.getInstance();
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(path);
        videoSizeSetup(pathList);
        application = (MyApplication) getActivity().getApplication();
        setMaxDuration(186);
        isPreparing = true;
    }

    /**
     * Probes each path's duration, size and rotation, keeps one VideoDetail per path, sums the
     * lengths into mDuration and then picks the editor's aspect ratio. A missing metadata value
     * makes Integer.parseInt throw, which this method does not catch.
     */
    private void videoSizeSetup(ArrayList<String> videoPath) {
        if (videoDetails != null && videoDetails.size() > 0)
            videoDetails.clear();
        // Reset so repeated calls do not add onto an earlier total.
        totalVideoLengthInMs = 0;

        for (String pathVideo : videoPath) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getActivity(), Uri.fromFile(new File(pathVideo)));
            String sDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int videoLength = Integer.parseInt(sDuration);
            String strWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String strHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            int videoWidth = Integer.parseInt(strWidth);
            int videoHeight = Integer.parseInt(strHeight);
            int rotationDegrees = 0;
            // The rotation key exists only from API 17, so older devices keep rotation 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                rotationDegrees = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }

            // Swap so width and height describe the frame as shown: a 1920x1080 clip stored at 90
            // degrees becomes 1080x1920.
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }
            videoDetails.add(new VideoDetail(pathVideo, videoLength, videoWidth, videoHeight, rotationDegrees, null));
            totalVideoLengthInMs += videoLength;
            // Holds the running total; with the single path passed from onCreate it equals that
            // video's length.
            mDuration = totalVideoLengthInMs;
            startTime = 0;
            // Truncates to seconds, e.g. 57999 ms becomes 57.
            endTime = videoLength / 1000;
        }

        // A video with equal sides counts as neither portrait nor landscape.
        boolean isPortrait = false;
        boolean isLandscape = false;
        for (VideoDetail videoDetail : videoDetails) {
            if (videoDetail.height > videoDetail.width) {
                isPortrait = true;
            } else if (videoDetail.height < videoDetail.width) {
                isLandscape = true;
            }
        }
        // No portrait and no landscape video (all square, or an empty list) gives SQUARE; a mix
        // lets the first video decide, and if that one is square none of these branches sets a
        // ratio.
        if (isPortrait == false && isLandscape == false) {
            epEditorCustom.setRatio(EpEditorCustom.Ratio.SQUARE);
        } else if (isPortrait == true && isLandscape == false) {
            epEditorCustom.setRatio(EpEditorCustom.Ratio.PORTRAIT);
        } else if (isPortrait == false && isLandscape == true) {
            epEditorCustom.setRatio(EpEditorCustom.Ratio.LANDSCAPE);
        } else if (isPortrait == true && isLandscape == true) {
            VideoDetail videoDetail = videoDetails.get(0);
            if (videoDetail.height > videoDetail.width) {
                epEditorCustom.setRatio(EpEditorCustom.Ratio.PORTRAIT);
            } else if (videoDetail.height < videoDetail.width) {
                epEditorCustom.setRatio(EpEditorCustom.Ratio.LANDSCAPE);
            }
        }
    }

    /**
     * Needs the ButterKnife-bound views, so onViewCreated calls it after binding; it also creates
     * mListeners, which notifyProgressUpdate reads.
     */
    private void setUpListeners() {
        mListeners = new ArrayList<>();
        // Listener 0: moves the top seek bar and the time label to the played position.
        mListeners.add(new OnProgressVideoListener() {
            @Override
            public void updateProgress(int time, int max, float scale) {
                updateVideoProgress(time);
            }
        });
        // Listener 1: the progress bar under the timeline, hidden until used.
        mListeners.add(mVideoProgressIndicator);
        mVideoProgressIndicator.setVisibility(View.INVISIBLE);

        // A confirmed single tap on the video toggles play and pause.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickVideoPlayPause();
                return true;
            }
        });
        // Returning true keeps every touch on the video wrapper so the detector sees the full
        // gesture.
        wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });


        // Dragging a range thumb reports a percent value that onSeekThumbs turns into
        // milliseconds.
        mRangeSeekBarView.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // Do nothing
            }

            @Override
            public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
                Log.d("index:value = "," "+index+":"+value);
                onSeekThumbs(index, value);
            }

            @Override
            public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // Do nothing
            }

            @Override
            public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // Do nothing
            }
        });

        // The progress indicator also listens to the range bar directly.
        mRangeSeekBarView.addOnRangeSeekBarListener(mVideoProgressIndicator);

        // The top seek bar is read as per-mille of mDuration by the handlers below.
        mHolderTopView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onPlayerIndicatorSeekChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onPlayerIndicatorSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onPlayerIndicatorSeekStop(seekBar);
            }
        });
    }


    /**
     * Converts per-mille progress to ms and, for user drags, snaps the bar back inside the range:
     * with mDuration 60000 and range 10000..20000, progress 500 gives 30000, which is moved back
     * to 20000.
     */
    private void onPlayerIndicatorSeekChanged(int progress, boolean fromUser) {

        // The long cast keeps mDuration * progress from overflowing int.
        int duration = (int) ((mDuration * (long) progress) / 1000L);

        if (fromUser) {
            if (duration < mStartPosition) {
                setProgressBarPosition(mStartPosition);
                duration = mStartPosition;
            } else if (duration > mEndPosition) {
                setProgressBarPosition(mEndPosition);
                duration = mEndPosition;
            }
            setTimeVideo(duration);
        }
    }

    /**
     * Grabbing the bar pauses playback and stops polling; only the indicator (listener 1) is
     * refreshed.
     */
    private void onPlayerIndicatorSeekStart() {
        mMessageHandler.removeMessages(SHOW_PROGRESS);
        player.setPlayWhenReady(false);
        ivPlayPause.setImageResource(R.mipmap.play);
        notifyProgressUpdate(false);
    }

    /**
     * Because the change handler has already pushed the bar inside the range, getProgress here
     * returns the clamped value that the player seeks to.
     */
    private void onPlayerIndicatorSeekStop(@NonNull SeekBar seekBar) {
        mMessageHandler.removeMessages(SHOW_PROGRESS);
        player.setPlayWhenReady(false);
        ivPlayPause.setImageResource(R.mipmap.play);

        int duration = (int) ((mDuration * (long) seekBar.getProgress()) / 1000L);
        player.seekTo(duration);
        setTimeVideo(duration);
        notifyProgressUpdate(false);
    }

    /**
     * Sets the player speed by position, then reports the position to all listeners or only to the
     * indicator; the third argument is an integer percent, e.g. 15000 * 100 / 60000 = 25.
     */
    private void notifyProgressUpdate(boolean all) {
        // Guards the divisions below against zero.
        if (mDuration == 0) return;

        int position = (int) player.getCurrentPosition();
        Log.d("In Loop", "Current Position:-" + position + " :mStartPosition-" + mStartPosition + " :mEndPosition-" + mEndPosition);
        // Inside the range the preview uses the chosen speed, outside it plays at 1x: with range
        // 10000..20000 and speed 0.5, position 15000 plays at half speed and 25000 at normal
        // speed.
        if (position >= mStartPosition && position <= mEndPosition) {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed);
            player.setPlaybackParameters(playbackParameters);
        } else {
            PlaybackParameters playbackParameters = new PlaybackParameters(1f);
            player.setPlaybackParameters(playbackParameters);
        }
        if (all) {
            for (OnProgressVideoListener item : mListeners) {
                item.updateProgress(position, mDuration, ((position * 100) / mDuration));
            }
        } else {
            mListeners.get(1).updateProgress(position, mDuration, ((position * 100) / mDuration));
        }
    }

    /**
     * Fed by listener 0 on every poll; reaching mDuration pauses, stops polling and arms
     * mResetSeekBar so the next play starts from 0.
     */
    private void updateVideoProgress(int time) {
        if (player == null) {
            return;
        }

        if (time >= mDuration) {
            mMessageHandler.removeMessages(SHOW_PROGRESS);
            ivPlayPause.setImageResource(R.mipmap.play);
            player.setPlayWhenReady(false);
            mResetSeekBar = true;
            return;
        }

        // Moving the seek bar calls its change handler with fromUser false, so no clamping happens
        // here.
        if (mHolderTopView != null) {
            setProgressBarPosition(time);
        }
        setTimeVideo(time);
    }

    /**
     * Maps ms to per-mille, e.g. 15000 of 60000 gives 250; does nothing while mDuration is 0.
     */
    private void setProgressBarPosition(int position) {
        if (mDuration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / mDuration;
            mHolderTopView.setProgress((int) pos);
        }
    }

    /**
     * The thumb value is a percent of mDuration: LEFT at 25.5 on a 60000 ms video sets
     * mStartPosition to 15300.
     */
    private void onSeekThumbs(int index, float value) {
        switch (index) {
            case Thumb.LEFT: {
                mStartPosition = (int) ((mDuration * value) / 100L);
                break;
            }
            case Thumb.RIGHT: {
                mEndPosition = (int) ((mDuration * value) / 100L);
                break;
            }
        }
        // Clearing the flag makes the next play continue from the current position rather than
        // from 0.
        mResetSeekBar = false;
        setTimeFrames();
        // Length of the selection in ms.
        mTimeVideo = mEndPosition - mStartPosition;

    }

    public void setVideoInformationVisibility(boolean visible) {
        mTimeInfoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onStopSeekThumbs() {
        mMessageHandler.removeMessages(SHOW_PROGRESS);
        ivPlayPause.setImageResource(R.mipmap.play);
        player.setPlayWhenReady(false);
    }


    /**
     * Lines up the top seek bar, thumbnail strip and progress bar with the inner edges of the
     * range thumbs; the top bar is pulled out by half its own thumb width so that thumb's centre
     * sits on the edge. With a 30 px range thumb and a 20 px seek thumb, the top bar gets 20 px
     * margins and the other two get 30 px.
     */
    private void setUpMargins() {
        int margin = mRangeSeekBarView.getThumbs().get(0).getWidthBitmap();
        int widthSeek = mHolderTopView.getThumb().getMinimumWidth() / 2;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolderTopView.getLayoutParams();
        lp.setMargins(margin - widthSeek, 0, margin - widthSeek, 0);
        mHolderTopView.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) mTimeLineView.getLayoutParams();
        lp.setMargins(margin, 0, margin, 0);
        mTimeLineView.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) mVideoProgressIndicator.getLayoutParams();
        lp.setMargins(margin, 0, margin, 0);
        mVideoProgressIndicator.setLayoutParams(lp);
    }


    /**
     * Hides the action bar, calls showNative(true) on the host when it is MainActivity or
     * SubActivity, then inflates and binds the layout.
     */
    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showNative(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showNative(true);
        }

        View view = inflater.inflate(R.layout.speed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Decodes R.drawable.watermark and writes it as PNG at quality 100 to the given file; a
     * failure is printed and can leave the file missing.
     */
    private void copyFiletoExternalStorage(Context context, String str, File file) {
        Bitmap b;
        try {
            int resourceId = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
            b = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark);
            if (b != null) {
                FileOutputStream out = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The watermark file is deleted and written again from the drawable because speedVideo
     * overwrites it with a scaled copy; this restores the full-size image before it is decoded
     * into watermark.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        File ROOT_FOLDER = ImageUtility.getInstance().getTempDirRoot(getActivity());
        fileWatermark = new File(ROOT_FOLDER.getPath(), "watermark.png");
        if (fileWatermark.exists())
            fileWatermark.delete();
        copyFiletoExternalStorage(getActivity(), "watermark.png", fileWatermark);
        watermark = BitmapFactory.decodeFile(fileWatermark.getPath());
        watermarkImage.setImageBitmap(watermark);

        // Fills the size label and thumbnails, shows the range and time labels at zero, then
        // attaches listeners; the real range comes later from setSeekBarPosition.
        initVideo();
        setTimeFrames();
        setTimeVideo(0);
        setUpListeners();

        // flMain is measured only once; later resumes reuse pointView.
        if (pointView == null)
            setWidthHeight(flMain);

        // Slider maximum per mode: fast mode 40 gives 1.0 to 5.0 in steps of 0.1, slow mode 50
        // gives 1.0 to 0.5 in steps of 0.01.
        if (!slowCheck) {
            speedSeek.setMax(40);
        } else {
            speedSeek.setMax(50);
        }
        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!slowCheck) {
                    // Fast mode: progress 25 gives (25 + 10) / 10 = 3.5.
                    speed = (float) (progress + 10) / 10;
                    textSeek.setText(speed + "");
                } else {
                    // Slow mode: progress 25 gives (100 - 25) / 100 = 0.75.
                    speed = (float) (100 - progress) / 100;
                    textSeek.setText(speed + "");
                }
                // Puts the speed label over the thumb: the track width excluding thumb offsets is
                // scaled by progress / max and added to the bar's x.
                int width = seekBar.getWidth() - 2 * seekBar.getThumbOffset();
                int thumbPos = progress * width / seekBar.getMax();
                textSeek.setX(seekBar.getX() + thumbPos + seekBar.getThumbOffset() / 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                textSeek.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                textSeek.setVisibility(View.GONE);
            }
        });
        // When this changes the progress, the listener above sets the starting speed: 3.5 in fast
        // mode, 0.75 in slow mode.
        speedSeek.setProgress(25);

        if (slowCheck)
            speedtext.setText("Slow Motion");
        else
            speedtext.setText("Fast Motion");

        setUpMargins();
        setVideoInformationVisibility(true);

        // Decides isWaterMark and the badge's visibility from the paid state.
        showHideBadge();
        AnimUtils animUtils=AnimUtils.getInstance();
        // The pulse on the cancel-watermark icon starts 500 ms later and is skipped if the
        // fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity()==null)
                    return;
                animUtils.pulseAnimationInfinite(cancelWatermark,null);
            }
        }, 500);

    }

    /**
     * Waits for the view's first global layout so its size is non-zero, removes the listener so
     * this runs once, stores the size and fits flMain to it.
     */
    private void setWidthHeight(final View view) {
        if (view == null)
            return;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The older removal method is the one available before API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    pointView = new Point(view.getWidth(), view.getHeight());
                    setWidthHeight(pointView);
                }
            });
        }
    }

    /**
     * Opens a FileDataSource only to resolve the URI, wraps that one instance in a factory for the
     * media source, and closes it before the player prepares so the player can open it itself. The
     * player loops the file, and the first STATE_READY while isPreparing calls setSeekBarPosition.
     */
    private void setUpSimpleExoPlayer(Uri filepath) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DataSpec dataSpec = new DataSpec(filepath);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };

        ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(factory)
                .createMediaSource(fileDataSource.getUri());
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
        // REPEAT_MODE_ALL restarts the video at its end.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.prepare(audioSource);

        player.addListener(new Player.EventListener() {


            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (isPreparing && playbackState == Player.STATE_READY) {
                    isPreparing = false;
                    setSeekBarPosition();
                }
            }
        });
        ivPlayPause.setImageResource(R.mipmap.play);

        // Hides the loading view as soon as the player is set up, without waiting for STATE_READY.
        postPrepared();
    }

    /**
     * Needs player to exist, so onResume calls it after setUpSimpleExoPlayer; the view fills the
     * wrapper and starts rendering on onResume.
     */
    private void setUpGlPlayerView() {
        gpuPlayerView = new GPUPlayerView(getActivity());
        gpuPlayerView.setSimpleExoPlayer(player);
        gpuPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(gpuPlayerView);
        gpuPlayerView.onResume();

    }

    /**
     * Pauses and detaches the GL view before stopping and releasing the player; once player is
     * null, MessageHandler and updateVideoProgress return at their null checks.
     */
    private void releasePlayer(){

        gpuPlayerView.onPause();
        wrapper.removeAllViews();
        gpuPlayerView = null;
        player.stop();
        player.release();
        player = null;

    }

    /**
     * Sizes flMain to the editor's aspect ratio fitted inside the given box.
     */
    public void setWidthHeight(Point pointView){
        Point point=getWidthHeight(epEditorCustom.getWidthHeight(),pointView);
        ViewGroup.LayoutParams layoutParams = flMain.getLayoutParams();
        layoutParams.width=point.x;
        layoutParams.height=point.y;
        flMain.setLayoutParams(layoutParams);
    }

    /**
     * Fits the aspect of point inside getpoint: a 1080x1920 ratio (0.5625) in a 1000x800 box gives
     * height 1000 / 0.5625 = 1777, above 800, so the result is 450x800.
     */
    private Point getWidthHeight(Point point, Point getpoint) {
        float aspectRatio = (float) point.x / (float) point.y;
        float maxWidth = getpoint.x;
        float maxHeight = (float) getpoint.x / aspectRatio;
        if (maxHeight > getpoint.y) {
            maxHeight = getpoint.y;
            maxWidth = (float) getpoint.y * aspectRatio;
        }
        return new Point((int) maxWidth, (int) maxHeight);
    }

    /**
     * 1923 is the request code used by showPurchaseFragment; the result code is not read, only the
     * paid state is checked again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        switch (requestCode) {
            case 1923:
                if (AppUtilityMethods.isPaid(getActivity())) {
                    isWaterMark = false;
                    watermarkLayout.setVisibility(View.GONE);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    private void postPrepared() {
        System.out.println("prepare");
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Toggles playback: pausing stops the poll loop, playing seeks to 0 if mResetSeekBar is set
     * and starts the loop, which then repeats itself while playWhenReady is true.
     */
    private void setPlayPauseButton() {
        if (player == null || ivPlayPause == null) {
            return;
        }
        if (player.getPlayWhenReady()) {
            if (mMessageHandler != null) {
                mMessageHandler.removeMessages(SHOW_PROGRESS);
            }
            ivPlayPause.setImageResource(R.mipmap.play);
            player.setPlayWhenReady(false);
        } else {
            if (mResetSeekBar) {
                mResetSeekBar = false;
                player.seekTo(0);
            }
            if (mMessageHandler != null) {
                mMessageHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
            player.setPlayWhenReady(true);
            ivPlayPause.setImageResource(R.mipmap.pause);
        }
    }


    /**
     * Fills the size label once and loads the thumbnail strip from the first VideoDetail; any
     * exception is logged and the rest of the setup goes on. Sizes over 1000 KB are shown in whole
     * MB: 5,242,880 bytes is 5120 KB and shows as 5 MB.
     */
    private void initVideo() {
        check = true;
        try {
            if (mOriginSizeFile == 0) {
                mOriginSizeFile = new File(path).length();

                long fileSizeInKB = mOriginSizeFile / 1024;
                if (fileSizeInKB > 1000) {
                    long fileSizeInMB = fileSizeInKB / 1024;
                    mTextSize.setText(String.format("%s %s", fileSizeInMB, getContext().getString(R.string.megabyte)));
                } else {
                    mTextSize.setText(String.format("%s %s", fileSizeInKB, getContext().getString(R.string.kilobyte)));
                }
            }
            mTimeLineView.setVideo(Uri.fromFile(new File(videoDetails.get(0).path)));
            if(sharedPrefUtils.isBlurBg(getActivity()))
                ivBlurBg.setImageBitmap(videoDetails.get(0).bitmap);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Same as initVideo except that it does not load the timeline and sets check to false.
     */
    private void initVideo1() {
        check = false;
        try {
            if (mOriginSizeFile == 0) {
                mOriginSizeFile = new File(path).length();

                long fileSizeInKB = mOriginSizeFile / 1024;
                if (fileSizeInKB > 1000) {
                    long fileSizeInMB = fileSizeInKB / 1024;
                    mTextSize.setText(String.format("%s %s", fileSizeInMB, getContext().getString(R.string.megabyte)));
                } else {
                    mTextSize.setText(String.format("%s %s", fileSizeInKB, getContext().getString(R.string.kilobyte)));
                }
            }
            if(sharedPrefUtils.isBlurBg(getActivity()))
                ivBlurBg.setImageBitmap(videoDetails.get(0).bitmap);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Does nothing while BaseActivity reports a progress dialog, so an export in progress keeps
     * the fragment; otherwise it pops the back stack.
     */
    public void onBackPressed() {
        if(((BaseActivity)getActivity()).isShowingProgress()){
            return;
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The SHOW_PROGRESS message is queued rather than handled inline, so when it runs
     * releasePlayer has already nulled player and the handler returns early; the player is rebuilt
     * in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMessageHandler.sendEmptyMessage(SHOW_PROGRESS);
        ivPlayPause.setImageResource(R.mipmap.play);
        player.setPlayWhenReady(false);
        releasePlayer();
    }

    /**
     * Shows the selected range as two times formatted by TrimVideoUtils.
     */
    protected void setTimeFrames() {
        mTextTimeFrame.setText(String.format("%s %s - %s %s", TrimVideoUtils.stringForTime(mStartPosition), "", TrimVideoUtils.stringForTime(mEndPosition), ""));
    }

    private void setTimeVideo(int position) {
        mTextTime.setText(String.format("%s %s", TrimVideoUtils.stringForTime(position), ""));
    }

    /**
     * Runs once on the first ready state: a video at least mMaxDuration long gets a centred window
     * of that length, otherwise the whole video is selected. For 300000 ms and a 186000 ms cap the
     * range is 57000..243000 and the thumbs go to 19 and 81 percent.
     */
    private void setSeekBarPosition() {

        if (mDuration >= mMaxDuration) {
            mStartPosition = mDuration / 2 - mMaxDuration / 2;
            mEndPosition = mDuration / 2 + mMaxDuration / 2;

            // Integer percent, truncated, so a thumb can sit slightly before the exact
            // millisecond.
            mRangeSeekBarView.setThumbValue(0, (mStartPosition * 100) / mDuration);
            mRangeSeekBarView.setThumbValue(1, (mEndPosition * 100) / mDuration);

        } else {
            mStartPosition = 0;
            mEndPosition = mDuration;

        }

        setProgressBarPosition(mStartPosition);
        // Playback starts from the beginning of the selection.
        player.seekTo(mStartPosition);

        mTimeVideo = mDuration;
        mRangeSeekBarView.initMaxWidth();
    }

    /**
     * The player and GL view are rebuilt on every resume because onPause releases them; then the
     * background is set to the first video's bitmap when blur is on, or to the saved colour when
     * it is off.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpSimpleExoPlayer(Uri.fromFile(new File(path)));
        setUpGlPlayerView();

        // pointView is null on the first resume; then the layout listener does the sizing.
        if (pointView != null)
            setWidthHeight(pointView);

        if (!sharedPrefUtils.isBlurBg(getActivity())) {
            ivBlurBg.setImageBitmap(null);
            flMain.setBackgroundColor(sharedPrefUtils.getColor(getActivity()));
        } else {
            ivBlurBg.setImageBitmap(videoDetails.get(0).bitmap);
        }
    }

    /**
     * Done and the watermark badge both pause a playing video first; done exports, and the badge
     * opens the purchase screen.
     */
    @OnClick({R.id.cancel, R.id.done, R.id.ivPlayPause, R.id.watermarkLayout})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.cancel:
                onBackPressed();
                break;
            case R.id.done:
                if (player.getPlayWhenReady()) {
                    mMessageHandler.removeMessages(SHOW_PROGRESS);
                    ivPlayPause.setImageResource(R.mipmap.play);
                    player.setPlayWhenReady(false);
                }
                speedVideo(path);
                break;
            case R.id.ivPlayPause:
                onClickVideoPlayPause();
                break;

            case R.id.watermarkLayout:
                if (player.getPlayWhenReady()) {
                    mMessageHandler.removeMessages(SHOW_PROGRESS);
                    ivPlayPause.setImageResource(R.mipmap.play);
                    player.setPlayWhenReady(false);
                }
                showPurchaseFragment();
                break;
        }

    }

    private void onClickVideoPlayPause() {

        setPlayPauseButton();
    }

    /**
     * Shows the progress dialog, reads the source metadata again to learn rotation and audio
     * presence, scales the watermark file when needed, rounds the speed and starts the editor call
     * that matches the audio case. Results come back through OnEditorListener; the returned path
     * is where the output will be written.
     */
    private String speedVideo(String path) {

        BaseActivity.ProgressClass progressClass = ((BaseActivity) getActivity()).showProgressDialog();
        textView = progressClass.getTextView();
        progressBarDialog = progressClass.getProgressBar();
        if (textView != null)
            textView.setText("Creating Video\nPlease Wait");
        if (progressBarDialog != null) {
            progressBarDialog.setProgress(0);
        }
        final File outputFile = ImageUtility.getInstance().getOutputMediaFile(getActivity(), ".mp4");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(getActivity(), Uri.fromFile(new File(path)));
        String sDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int videoLength = Integer.parseInt(sDuration);
        String strWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String strHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String hasAudioString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        boolean hasAudio = false;
        // The audio key reads "yes" when the file has an audio track; any other value or null
        // counts as no audio.
        if (hasAudioString != null && hasAudioString.equals("yes")) {
            hasAudio = true;
        }
        int videoWidth = Integer.parseInt(strWidth);
        int videoHeight = Integer.parseInt(strHeight);
        int rotationDegrees = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            rotationDegrees = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        try {
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }

        if (rotationDegrees == 90 || rotationDegrees == 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }
        // The watermark box depends on orientation: landscape gets a quarter of the width by a
        // third of the height, portrait a third by a quarter, square a third each. The bitmap's
        // aspect is then fitted into it: in 1920x1080 the box is 480x360, and a 4:1 watermark
        // becomes 480x120.
        if (isWaterMark) {
            int xWidthWatermark, yHeightWatermark;
            float watermarkWidth, watermarkHeight, waterMarkBitmapRatio;
            if (videoWidth > videoHeight) {
                xWidthWatermark = videoWidth / 4;
                yHeightWatermark = videoHeight / 3;
            } else if (videoWidth < videoHeight) {
                xWidthWatermark = videoWidth / 3;
                yHeightWatermark = videoHeight / 4;
            } else {
                xWidthWatermark = videoWidth / 3;
                yHeightWatermark = videoHeight / 3;
            }
            waterMarkBitmapRatio = (float) watermark.getWidth() / (float) watermark.getHeight();
            watermarkWidth = xWidthWatermark;
            watermarkHeight = watermarkWidth / waterMarkBitmapRatio;
            if (watermarkHeight > yHeightWatermark) {
                watermarkHeight = yHeightWatermark;
                watermarkWidth = (float) yHeightWatermark * waterMarkBitmapRatio;
            }
            // The scaled bitmap replaces fileWatermark on disk, which is the path handed to the
            // editor; onViewCreated rewrites the full-size file next time the view is created.
            Bitmap scaledWatermark = BitmapFactory.decodeFile(fileWatermark.getPath());
            if (scaledWatermark != null)
                scaledWatermark = Bitmap.createScaledBitmap(scaledWatermark, (int) watermarkWidth, (int) watermarkHeight, true);
            ImageUtility.getInstance().saveBitmapPngToPath(scaledWatermark, fileWatermark.getPath());
            if (scaledWatermark != null && !scaledWatermark.isRecycled())
                scaledWatermark.recycle();

        }
        VideoDetail videoDetail = new VideoDetail(path, videoLength, videoWidth, videoHeight, rotationDegrees, null);
        float roundedSpeed = 1;
        try {
            // Rounds to one decimal with a '.' separator whatever the locale, so Float.valueOf can
            // parse it: 0.76 becomes 0.8 and 3.5 stays 3.5; slow-mode steps of 0.01 collapse to
            // tenths.
            DecimalFormat numberFormat = new DecimalFormat("#.#");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            numberFormat.setDecimalFormatSymbols(symbols);
            roundedSpeed = Float.valueOf(numberFormat.format(speed));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Whole seconds, truncated. Example: 57999 ms becomes 57. The editor takes milliseconds.
        startTime = (int) ((float) mStartPosition / 1000);
        endTime = (int) ((float) mEndPosition / 1000);
        // Audio and silent videos go to separate editor calls with the same arguments and
        // identical callbacks.
        if (hasAudio) {
            // The range goes to the editor in ms. Callbacks hop to the UI thread and do nothing if
            // the fragment has been detached; on success the bar shows 100, and 500 ms later the
            // dialog closes, progress resets and EditFragment is launched on the output path.
            epEditorCustom.speedInPartWithAudio(getActivity(), isWaterMark, videoDetail, fileWatermark.getPath(), outputFile.getPath(), roundedSpeed, (int) mStartPosition, (int) mEndPosition, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final String progressResetText = "" + Html.fromHtml("<b>" + 100 + "%</b> ");
                            if (textView != null)
                                textView.setText("Creating Video\nPlease Wait\n");
                            if (progressBarDialog != null)
                                progressBarDialog.setProgress(100);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(getActivity()==null)
                                        return;
                                    ((BaseActivity) getActivity()).closeProgressDialog();
                                    final String progressResetText = "" + Html.fromHtml("<b>" + 0 + "%</b> ");
                                    if (textView != null)
                                        textView.setText("Creating Video\nPlease Wait\n");
                                    if (progressBarDialog != null)
                                        progressBarDialog.setProgress(0);
                                    exportProgress = 0;
                                    if (outputFile.getPath() != null)
                                        ((BaseActivity) getActivity()).launchSubActivity(EditFragment.class.getName(), EditFragment.getBundle(outputFile.getPath(), true));
                                }
                            }, 500);

                        }
                    });
                }

                // On failure only the dialog is closed; the user stays on this screen.
                @Override
                public void onFailure() {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).closeProgressDialog();
                        }
                    });

                }

                // Fractions above 1.0 are dropped; e.g. 0.425 is shown as 42% and sets the bar to
                // 42.
                @Override
                public void onProgress(float progress) {
                    if (getActivity() == null)
                        return;
                    if (((int) (progress * 100)) > 100)
                        return;
                    exportProgress = progress;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final String progressText = "" + Html.fromHtml("<b>" + ((int) (exportProgress * 100)) + "%</b> ");
                            if (textView != null)
                                textView.setText("Creating Video\nPlease Wait\n" + progressText);
                            if (progressBarDialog != null)
                                progressBarDialog.setProgress((int) (exportProgress * 100));
                        }
                    });
                }
            });
        } else {
            // Same callbacks as the audio branch.
            epEditorCustom.speedInPartWithoutAudio(getActivity(), isWaterMark, videoDetail, fileWatermark.getPath(), outputFile.getPath(), roundedSpeed, (int) mStartPosition, (int) mEndPosition, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final String progressResetText = "" + Html.fromHtml("<b>" + 100 + "%</b> ");
                            if (textView != null)
                                textView.setText("Creating Video\nPlease Wait\n");
                            if (progressBarDialog != null)
                                progressBarDialog.setProgress(100);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(getActivity()==null)
                                        return;
                                    ((BaseActivity) getActivity()).closeProgressDialog();
                                    final String progressResetText = "" + Html.fromHtml("<b>" + 0 + "%</b> ");
                                    if (textView != null)
                                        textView.setText("Creating Video\nPlease Wait\n");
                                    if (progressBarDialog != null)
                                        progressBarDialog.setProgress(0);
                                    exportProgress = 0;

                                    if (outputFile.getPath() != null)
                                        ((BaseActivity) getActivity()).launchSubActivity(EditFragment.class.getName(), EditFragment.getBundle(outputFile.getPath(), true));
                                }
                            }, 500);
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).closeProgressDialog();
                        }
                    });
                }

                @Override
                public void onProgress(float progress) {
                    if (getActivity() == null)
                        return;
                    if (((int) (progress * 100)) > 100)
                        return;
                    exportProgress = progress;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final String progressText = "" + Html.fromHtml("<b>" + ((int) (exportProgress * 100)) + "%</b> ");
                            if (textView != null)
                                textView.setText("Creating Video\nPlease Wait\n" + progressText);
                            if (progressBarDialog != null)
                                progressBarDialog.setProgress((int) (exportProgress * 100));
                        }
                    });
                }
            });
        }

        return outputFile.getPath();
    }

    /**
     * Request code 1923 must match the case in onActivityResult.
     */
    private void showPurchaseFragment() {
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");
        startActivityForResult(intent, 1923);
    }

    /**
     * Paid users get no badge and no watermark on export; others see the badge and get the
     * watermark.
     */
    public void showHideBadge() {
        if (AppUtilityMethods.isPaid(getActivity())) {
            isWaterMark = false;
            watermarkLayout.setVisibility(View.GONE);
        } else {
            isWaterMark = true;
            watermarkLayout.setVisibility(View.VISIBLE);
        }
    }

    /** After a purchase: no banner, no watermark badge. */
    public void updateAdFree() {
        // Works for either host activity; the badge state is then read again.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showNative(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showNative(false);
        }
        showHideBadge();
    }

    /**
     * Frees the thumbnail strip's bitmaps.
     */
    public void deleteBitmap() {
        mTimeLineView.destroyThumbnail();
    }

    @Override
    public void onDestroy() {

        deleteBitmap();
        // Recycles the decoded watermark so its pixels are freed when the fragment is destroyed.
        if (path != null) {
            if (watermark != null && !watermark.isRecycled())
                watermark.recycle();
        }

        super.onDestroy();
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive; each
     * message refreshes every listener and schedules the next one 10 ms later while the player is
     * set to play.
     */
    private static class MessageHandler extends Handler {

        @NonNull
        private final WeakReference<SpeedClass> mView;

        MessageHandler(SpeedClass view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeedClass view = mView.get();
            // Stops the loop once the fragment is gone or its player has been released.
            if (view == null || view.player == null) {
                return;
            }

            view.notifyProgressUpdate(true);
            // A pause ends the loop; setPlayPauseButton starts it again.
            if (view.player.getPlayWhenReady()) {
                sendEmptyMessageDelayed(SHOW_PROGRESS, 10);
            }
        }
    }


}

/*
 * Runs a speed-change editor screen for one video. It reads the video's metadata, previews it with
 * an ExoPlayer drawn through a GPUPlayerView, and lets the user pick a time window on a
 * RangeSeekBarView and a speed on a SpeedSliderView. EpEditorCustom then renders a new mp4, and
 * EditFragment opens on the result. onCreate reads the path and metadata, onViewCreated binds
 * listeners and layout, and each onResume builds a fresh player that onPause releases. While
 * playing, MessageHandler polls every 10 ms; each tick applies the chosen speed only inside the
 * window and pushes the position to the progress views.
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
import android.widget.Toast;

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
import com.LorlaRel.SlowMotionVideo.utility.SpeedSliderView;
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
import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.interfaces.OnProgressVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnRangeSeekBarListener;
import life.knowledge4.videotrimmer.utils.TrimVideoUtils;
import life.knowledge4.videotrimmer.view.ProgressBarView;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;
import life.knowledge4.videotrimmer.view.TimeLineView;

public class SpeedClassNew extends Fragment {
    @BindView(R.id.timeLineView)
    TimeLineView mTimeLineView;
    @BindView(R.id.timeLineBar)
    RangeSeekBarView mRangeSeekBarView;
    @BindView(R.id.timeVideoView)
    ProgressBarView mVideoProgressIndicator;
    @BindView(R.id.handlerTop)
    SeekBar mHolderTopView;
    @BindView(R.id.textSize)
    TextView mTextSize;
    @BindView(R.id.textTimeSelection)
    TextView mTextTimeFrame;
    @BindView(R.id.textTime)
    TextView mTextTime;
    @BindView(R.id.timeText)
    View mTimeInfoContainer;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.layout_movie_wrapper)
    FrameLayout wrapper;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;

    @BindView(R.id.watermarkImage)
    ImageView watermarkImage;
    @BindView(R.id.cancelWatermark)
    ImageView cancelWatermark;
    @BindView(R.id.watermarkLayout)
    LinearLayout watermarkLayout;
    EpEditorCustom epEditorCustom;
    @BindView(R.id.speedSliderView)
    SpeedSliderView speedSliderView;
    @BindView(R.id.tvSpeedVal)
    TextView tvSpeedVal;
    @BindView(R.id.speed)
    TextView speedtext;
    /**
     * Holds exactly two entries once setUpListeners has run: index 0 updates the time text and the
     * top seek bar, index 1 is mVideoProgressIndicator. notifyProgressUpdate(false) depends on
     * that order.
     */
    private List<OnProgressVideoListener> mListeners;

    /**
     * Created with the fragment, so it exists before any view or player does; its callbacks still
     * check for a null player.
     */
    private final MessageHandler mMessageHandler = new MessageHandler(this);
    private SimpleExoPlayer player;
    private Point pointView;
    /**
     * isPreparing is set true only in onCreate, so setSeekBarPosition runs on the first
     * STATE_READY of the first player only. Players rebuilt by later onResume calls keep the
     * existing window.
     */
    boolean isPreparing,deleteVideo=false;
    private GPUPlayerView gpuPlayerView;
    ArrayList<VideoDetail> videoDetails;
    Handler mHandler;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Longest selectable window in milliseconds. onCreate sets it through setMaxDuration(186),
     * giving 186000 ms.
     */
    private int mMaxDuration;
    /**
     * Playback rate chosen on the slider, where 1f is the original speed. notifyProgressUpdate
     * applies it to the preview, and speedVideo passes it to the editor.
     */
    float speed = 1f;
    /**
     * Both are whole seconds. videoSizeSetup sets endTime to the clip length, and speedVideo
     * recomputes both from the window. The export itself reads mStartPosition and mEndPosition
     * instead.
     */
    int startTime = 0,endTime = 0;
    /**
     * Total video length in milliseconds, taken from the metadata in videoSizeSetup. It is the
     * denominator for every percent and per-mille conversion, and zero disables
     * notifyProgressUpdate.
     */
    private int mDuration = 0;
    private int totalVideoLengthInMs;
    private int mTimeVideo = 0;
    /**
     * mStartPosition and mEndPosition are the selected window in milliseconds, measured from the
     * start of the video. They are set by setSeekBarPosition and by thumb drags.
     */
    private int mStartPosition = 0;
    private int mEndPosition = 0;
    Bitmap watermark;
    File fileWatermark;
    /**
     * While true, the next play seeks to 0 first. It starts true, becomes true again when playback
     * reaches mDuration, and a thumb drag or a play press clears it.
     */
    private boolean mResetSeekBar = true;
    String path;
    long mOriginSizeFile=0;
    ImageUtility imageUtility;
    SharedPrefUtils sharedPrefUtils;
    AppUtilityMethods appUtilityMethods;
    MyApplication application;
    /**
     * Passed to the editor to decide whether the watermark is burned in; it also gates the
     * watermark rescaling in speedVideo. showHideBadge and a paid purchase result both leave it
     * false.
     */
    boolean isWaterMark=false;
    /**
     * Takes seconds and stores milliseconds, so 186 becomes 186000.
     */
    public void setMaxDuration(int maxSeconds) {
        mMaxDuration = maxSeconds * 1000;
    }
    private TextView textView;
    private ProgressBar progressBarDialog;
    /**
     * Latest export fraction from onProgress, in 0 to 1. It is written from the editor callback
     * and read later by the posted UI runnable, which shows whatever value is current when it
     * runs.
     */
    float exportProgress=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null here, so the fragment must be created with the bundle
        // from getBundle.
        path = getArguments().getString("url");
        deleteVideo = getArguments().getBoolean("deleteVideo");
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
        mHandler = new Handler();
        videoDetails = new ArrayList<>();
        epEditorCustom = EpEditorCustom.getInstance();
        sharedPrefUtils = SharedPrefUtils.getInstance();
        ArrayList<String> data = new ArrayList<>();
        data.add(path);
        // Runs before any view exists, so a metadata failure shows a toast and pops the back stack
        // during onCreate itself.
        videoSizeSetup(data);
        // Cast assumes the hosting activity's application object is a MyApplication.
        application = (MyApplication) getActivity().getApplication();

        setMaxDuration(186);
        isPreparing=true;
    }
    /**
     * Fills videoDetails and mDuration from the file's metadata, then picks the editor's output
     * ratio from the clip's orientation. Here the list always holds the single path added in
     * onCreate.
     */
    private void videoSizeSetup(ArrayList<String> videoPath) {

        if (videoDetails!=null && videoDetails.size()>0)
            videoDetails.clear();

        totalVideoLengthInMs=0;
        for (String val : videoPath) {
            try {
                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                // Every pass reads the first path in the list, which is the only one passed from
                // onCreate.
                metaRetriever.setDataSource(videoPath.get(0));
                String time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String videoWidth = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String videoHeight = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                // A missing duration, width or height makes parseInt throw NumberFormatException.
                // That is a subclass of IllegalArgumentException, so the catch below also handles
                // absent metadata.
                int lengthTimeMillis = Integer.parseInt(time);
                int width = Integer.parseInt(videoWidth);
                int height = Integer.parseInt(videoHeight);
                int degree;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    String rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    try {
                        metaRetriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                    degree = Integer.parseInt(rotation);
                    // Sizes are swapped for rotated clips so width and height describe the picture
                    // as displayed. For example, 1920x1080 with rotation 90 is stored as 1080x1920
                    // and counts as portrait.
                    if (degree == 90 || degree == 270) {
                        int temp = width;
                        width = height;
                        height = temp;
                    }
                } else {
                    degree = 0;
                }

                videoDetails.add(new VideoDetail(val,lengthTimeMillis, width, height,degree,null));
                // The total is reset to 0 above, so with one clip mDuration equals that clip's
                // length in milliseconds.
                mDuration = totalVideoLengthInMs+=lengthTimeMillis;
                startTime=0;
                endTime=lengthTimeMillis/1000;

            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();

                Toast.makeText(getActivity(),""+getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                onBackPressed();

                return;
            }
        }

        // Each flag records whether any clip is taller or wider than it is high. Equal sides set
        // neither flag.
        boolean portrait=false;
        boolean landscape=false;
        for (VideoDetail videoDetail:videoDetails){
            if (videoDetail.height>videoDetail.width){
                portrait=true;
            }else if(videoDetail.height<videoDetail.width){
                landscape=true;
            }
        }

        // Neither flag means every clip is square. When clips of both orientations are present,
        // the first clip decides; a square first clip sets no ratio in that case.
        if (portrait==false && landscape==false){
            epEditorCustom.setRatio(EpEditorCustom.Ratio.SQUARE);
        }else if (portrait==true && landscape==false){
            epEditorCustom.setRatio(EpEditorCustom.Ratio.PORTRAIT);
        }else if(portrait==false && landscape==true){
            epEditorCustom.setRatio(EpEditorCustom.Ratio.LANDSCAPE);
        }else if(portrait==true && landscape==true){
            if (videoDetails.get(0).height>videoDetails.get(0).width){
                epEditorCustom.setRatio(EpEditorCustom.Ratio.PORTRAIT);
            }else if(videoDetails.get(0).height<videoDetails.get(0).width){
                epEditorCustom.setRatio(EpEditorCustom.Ratio.LANDSCAPE);
            }
        }


    }

    /**
     * Wires the progress listeners, tap-to-toggle on the video, the range thumbs and the top seek
     * bar. It must run after ButterKnife.bind, because it uses bound views.
     */
    private void setUpListeners() {

        mListeners = new ArrayList<>();
        mListeners.add(new OnProgressVideoListener() {
            @Override
            public void updateProgress(int time, int max, float scale) {
                updateVideoProgress(time);
            }
        });
        // The progress indicator is the second listener added, which is why
        // notifyProgressUpdate(false) reaches it as index 1.
        mListeners.add(mVideoProgressIndicator);
        mVideoProgressIndicator.setVisibility(View.INVISIBLE);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                onClickVideoPlayPause();
                return true;
            }
        });

        // Returning true consumes every touch so the GestureDetector sees the full sequence. A
        // single confirmed tap then toggles play and pause.
        wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        mRangeSeekBarView.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
                // Do nothing
            }

            @Override
            public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
                Log.d("index:value = ", " " + index + ":" + value);
                // The value arrives as a percent of the video length; onSeekThumbs converts it to
                // milliseconds.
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


        // The progress indicator also listens to the thumbs, so its drawn range follows the
        // selection directly.
        mRangeSeekBarView.addOnRangeSeekBarListener(mVideoProgressIndicator);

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
                                                  }
        );

    }

    /**
     * Seek bar progress is per-mille of mDuration, matching setProgressBarPosition. For example,
     * progress 250 of a 60000 ms video gives 15000 ms.
     */
    private void onPlayerIndicatorSeekChanged(int progress, boolean fromUser) {

        int duration = (int) ((mDuration * (long) progress) / 1000L);

        // Only user drags are clamped. Moving the bar back with setProgressBarPosition triggers
        // this callback again with fromUser false, so it does not recurse.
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
     * Stops polling before pausing, so no SHOW_PROGRESS tick moves the bar under the user's
     * finger.
     */
    private void onPlayerIndicatorSeekStart() {
        mMessageHandler.removeMessages(SHOW_PROGRESS);
        player.setPlayWhenReady(false);
        ivPlayPause.setImageResource(R.mipmap.ic_playnew);
        notifyProgressUpdate(false);
    }

    private void onPlayerIndicatorSeekStop(SeekBar seekBar) {
        mMessageHandler.removeMessages(SHOW_PROGRESS);
        player.setPlayWhenReady(false);
        ivPlayPause.setImageResource(R.mipmap.ic_playnew);
        // The drag has already been pulled inside the window by onPlayerIndicatorSeekChanged, so
        // the progress read here maps to a position inside it.
        int duration = (int) ((mDuration * (long) seekBar.getProgress()) / 1000L);
        player.seekTo(duration);
        setTimeVideo(duration);
        notifyProgressUpdate(false);
    }

    /**
     * Called on each polling tick and after manual seeks. It sets the preview rate from the player
     * position and then reports that position to the listeners.
     */
    private void notifyProgressUpdate(boolean all) {
        // Returns early when no duration is known, which keeps the divisions below from dividing
        // by zero.
        if (mDuration == 0) return;

        int position = (int) player.getCurrentPosition();

        Log.d("In Loop", "Current Position:-" + position + " :mStartPosition-" + mStartPosition + " :mEndPosition-" + mEndPosition);

        // Inside the selected window the preview plays at the chosen speed, and outside it plays
        // at normal speed. This mirrors the part-speed export.
        if(position>=mStartPosition&& position<=mEndPosition){
            PlaybackParameters playbackParameters = new PlaybackParameters(speed);
            player.setPlaybackParameters(playbackParameters);
        }else {
            PlaybackParameters playbackParameters = new PlaybackParameters(1f);
            player.setPlaybackParameters(playbackParameters);
        }

        if (all) {
            for (OnProgressVideoListener item : mListeners) {
                // The scale is an integer percent. For example, 15000 ms of 60000 ms gives 25.
                item.updateProgress(position, mDuration, ((position * 100) / mDuration));
            }
        } else {
            // Only the progress indicator is refreshed here. This avoids moving the top seek bar
            // while the user is dragging it.
            mListeners.get(1).updateProgress(position, mDuration, ((position * 100) / mDuration));
        }
    }

    /**
     * Listener at index 0: moves the top seek bar and the time text to the player position.
     */
    private void updateVideoProgress(int time) {
        if (player == null) {
            return;
        }


        // Reaching the end stops polling and playback and arms mResetSeekBar, so the next play
        // restarts from 0.
        if (time >= mDuration) {
            mMessageHandler.removeMessages(SHOW_PROGRESS);
            ivPlayPause.setImageResource(R.mipmap.ic_playnew);
            player.setPlayWhenReady(false);
            mResetSeekBar = true;
            return;
        }

        if (mHolderTopView != null) {
            setProgressBarPosition(time);
        }
        setTimeVideo(time);
    }

    /**
     * Converts milliseconds to the seek bar's per-mille scale. For example, 15000 ms of 60000 ms
     * gives 250. It does nothing while mDuration is 0.
     */
    private void setProgressBarPosition(int position) {
        if (mDuration > 0) {
            long pos = 1000L * position / mDuration;
            mHolderTopView.setProgress((int) pos);
        }
    }

    /**
     * Index 0 is the left thumb and sets the start; index 1 sets the end. The value is a percent:
     * 25 on a 60000 ms video gives 15000 ms.
     */
    private void onSeekThumbs(int index, float value) {
        switch (index) {
            case 0: {
                mStartPosition = (int) ((mDuration * value) / 100L);
                break;
            }
            case 1: {
                mEndPosition = (int) ((mDuration * value) / 100L);
                break;
            }
        }
        // Moving a thumb cancels the pending restart from 0, so the next play continues from the
        // current position.
        mResetSeekBar = false;
        setTimeFrames();
        // mTimeVideo holds the window length in milliseconds.
        mTimeVideo = mEndPosition - mStartPosition;
    }

    public void setVideoInformationVisibility(boolean visible) {
        mTimeInfoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Insets the timeline and the progress indicator by one range-thumb width on each side, so
     * their ends line up with the thumbs. The top seek bar is inset by half its own thumb less, so
     * its thumb centre sits over the same ends.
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
     * Builds the arguments onCreate reads. "url" is the video file path and "deleteVideo" is
     * stored into deleteVideo.
     */
    public static Bundle getBundle(String path, boolean isproperSlowMotion,boolean deleteVideo) {
        Bundle bundle = new Bundle();
        bundle.putString("url", path);
        bundle.putBoolean("slowCheck", isproperSlowMotion);
        bundle.putBoolean("deleteVideo", deleteVideo);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        // Only these two host activity types are asked to show the native view; any other host
        // skips it.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showNative(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showNative(true);
        }
        View view = inflater.inflate(R.layout.speed_new, container, false);
        // All @BindView fields and the @OnClick handler are null or inactive until this bind runs.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here: the watermark file and bitmap must exist before the views use them,
        // and listeners and margins need the bound views. Player setup waits for onResume.
        super.onViewCreated(view, savedInstanceState);
        File tempDirRoot = ImageUtility.getInstance().getTempDirRoot(getActivity());
        fileWatermark = new File(tempDirRoot.getPath(), "watermark.png");
        // The old file is removed first, so the copy below starts from a fresh file.
        if (fileWatermark.exists())
            fileWatermark.delete();
        copyFiletoExternalStorage(getActivity(), "watermark.png", fileWatermark);
        watermark = BitmapFactory.decodeFile(fileWatermark.getPath());
        watermarkImage.setImageBitmap(watermark);
        initVideo();
        setTimeFrames();
        setTimeVideo(0);
        setUpListeners();


        // pointView is filled once, after flMain's first layout pass; later onResume calls reuse
        // it.
        if (null == pointView)
            setWidthHeight(flMain);
        setUpMargins();
        setVideoInformationVisibility(true);
        showHideBadge();
        AnimUtils animUtils = AnimUtils.getInstance();
        // The 500 ms delay lets the view settle before the pulse starts. The null check skips it
        // if the fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                animUtils.pulseAnimationInfinite(cancelWatermark, null);
            }
        }, 500);


        tvSpeedVal.setText(getActivity().getResources().getString(R.string.select_speed) + " : Original");
        speedSliderView.setOnSliderChangeListener(new SpeedSliderView.OnSliderChangeListener() {
            @Override
            public void onSliderChanged(float value) {
                tvSpeedVal.setText(getActivity().getResources().getString(R.string.select_speed) + " : " + value + "x");
                // The new value is stored and takes effect on the next polling tick inside the
                // window, and at export.
                speed = value;
            }
        });
    }

    /**
     * Decodes the watermark drawable and writes it to destName as PNG. Errors are only logged, so
     * the file may be missing afterwards, and the decode in onViewCreated then returns null.
     */
    private void copyFiletoExternalStorage(Context mContext, String resourceId, File destName) {

        try {
            Bitmap watermarkBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.watermark);

            if (watermarkBitmap != null) {
                FileOutputStream out = new FileOutputStream(destName);
                watermarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * Waits for the view's first global layout, removes the listener so the callback runs once,
     * then records the measured size and resizes flMain to it.
     */
    private void setWidthHeight(final View view) {
        if (null == view) {
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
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
     * Builds and prepares a looping player for the local file. postPrepared then hides the loading
     * spinner.
     */
    private void setUpSimpleExoPlayer(final Uri videoPath) {

        // Create a default TrackSelector
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        DataSpec dataSpec = new DataSpec(videoPath);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            // Opening the data source resolves the URI that createMediaSource needs; it is closed
            // again right after the source is built.
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        // The factory returns the same FileDataSource each time it is asked, rather than a new
        // one.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };


        ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(factory).createMediaSource(fileDataSource.getUri());
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
        // Playback loops, so the preview restarts by itself. Without user action,
        // updateVideoProgress may never see time >= mDuration.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.prepare(audioSource);

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The first time the player reaches STATE_READY, it applies the initial window and
                // seeks to its start.
                if ((isPreparing) && playbackState == Player.STATE_READY) {
                    isPreparing = false;
                    setSeekBarPosition();

                }
            }
        });
        ivPlayPause.setImageResource(R.mipmap.ic_playnew);
        postPrepared();
    }

    /**
     * Wraps the current player in an OpenGL view that fills the wrapper. It must run after
     * setUpSimpleExoPlayer, because it reads the player field.
     */
    private void setUpGlPlayerView() {
        // create an opengl view to transform the input
        gpuPlayerView = new GPUPlayerView(getActivity());
        gpuPlayerView.setSimpleExoPlayer(player);
        gpuPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        );

        wrapper.addView(gpuPlayerView);
        gpuPlayerView.onResume();

    }

    /**
     * The GL view is paused and detached before the player is stopped and released. Both fields
     * become null, and the polling handler returns early once player is null.
     */
    private void releasePlayer() {
        gpuPlayerView.onPause();
        wrapper.removeAllViews();
        gpuPlayerView = null;
        player.stop();
        player.release();
        player = null;

    }

    /**
     * Resizes flMain to the largest box with the editor's display ratio that fits in the given
     * size.
     */
    public void setWidthHeight(final Point videoResolution) {

        Point displayRatio = epEditorCustom.getWidthHeight();
        Point finalWidthHeight = getWidthHeight(displayRatio, videoResolution);
        ViewGroup.LayoutParams layoutParams = flMain.getLayoutParams();
        layoutParams.width = finalWidthHeight.x;
        layoutParams.height = finalWidthHeight.y;
        flMain.setLayoutParams(layoutParams);

    }

    /**
     * Fits the display aspect inside videoResolution. For example, a 9:16 ratio in 1080x1500 first
     * gives a height of 1920, which is too tall, so the height becomes 1500 and the width becomes
     * 843.
     */
    private Point getWidthHeight(final Point displayRatio, final Point videoResolution) {
        float displayAspect = (float) displayRatio.x / (float) displayRatio.y;
        float width = videoResolution.x;
        float height = width / displayAspect;
        if (height > videoResolution.y) {
            height = videoResolution.y;
            width = height * displayAspect;
        }

        return new Point((int) width, (int) height);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1923 is the request code used by showPurchaseFragment. A paid user coming back has the
        // watermark option hidden and disabled.
        if (requestCode==1923){
            if (AppUtilityMethods.isPaid(getActivity())){
                isWaterMark = false;

                watermarkLayout.setVisibility(View.GONE);

            }
        }else
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void postPrepared() {
        System.out.println("prepare");

        progressBar.setVisibility(View.GONE);

    }

    /**
     * Toggles playback. Pausing stops polling and shows the play icon. Playing optionally rewinds,
     * starts polling, then starts the player.
     */
    private void setPlayPauseButton() {
        if (player == null || ivPlayPause == null) {
            return;
        }
        if (player.getPlayWhenReady()) {
            if (mMessageHandler != null) {
                mMessageHandler.removeMessages(SHOW_PROGRESS);
            }
            ivPlayPause.setImageResource(R.mipmap.ic_playnew);
            player.setPlayWhenReady(false);
        } else {
            // mResetSeekBar starts true, so the first play starts from 0 rather than from the
            // window start, unless a thumb has been moved.
            if (mResetSeekBar) {
                mResetSeekBar = false;
                player.seekTo(0);
            }
            if (mMessageHandler != null)
                mMessageHandler.sendEmptyMessage(SHOW_PROGRESS);
            player.setPlayWhenReady(true);
            ivPlayPause.setImageResource(R.mipmap.ic_pause);
        }
    }


    /**
     * Shows the file size once and loads the timeline thumbnails. Any failure is only logged.
     */
    private void initVideo() {

        try {

            if (mOriginSizeFile == 0) {


                File file = new File(path);

                mOriginSizeFile = file.length();
                long fileSizeInKB = mOriginSizeFile / 1024;

                // Sizes over 1000 KB are shown in whole MB. For example, 5242880 bytes is 5120 KB,
                // which is displayed as 5 MB.
                if (fileSizeInKB > 1000) {
                    long fileSizeInMB = fileSizeInKB / 1024;
                    mTextSize.setText(String.format("%s %s", fileSizeInMB, getContext().getString(R.string.megabyte)));

                } else {
                    mTextSize.setText(String.format("%s %s", fileSizeInKB, getContext().getString(R.string.kilobyte)));
                }
            }

            // Needs videoDetails to be filled by videoSizeSetup; an empty list throws here, and
            // the catch below logs it.
            mTimeLineView.setVideo(Uri.fromFile(new File(videoDetails.get(0).path)));

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This tick is handled after releasePlayer has set player to null, so the handler returns
        // without acting.
        mMessageHandler.sendEmptyMessage(SHOW_PROGRESS);
        ivPlayPause.setImageResource(R.mipmap.ic_playnew);
        player.setPlayWhenReady(false);
        // Each pause destroys the player, and onResume builds a new one.
        releasePlayer();

    }


    /**
     * Shows the selected start and end times.
     */
    protected void setTimeFrames() {
        // Both times are in milliseconds.
        String seconds = "";

        mTextTimeFrame.setText(String.format("%s %s - %s %s",
                TrimVideoUtils.stringForTime(mStartPosition),
                "",
                TrimVideoUtils.stringForTime(mEndPosition), seconds));


    }

    /**
     * Shows the current playback time.
     */
    private void setTimeVideo(int position) {
        String seconds = "";
        mTextTime.setText(String.format("%s %s", TrimVideoUtils.stringForTime(position), seconds));
    }


    /**
     * Centers the selection on the video when it is longer than the maximum duration
     * and moves the seek bar's thumbs to the selected positions.
     */
    private void setSeekBarPosition() {

        // A video at least mMaxDuration long gets a window of that length centred on the middle.
        // For example, 300000 ms with a maximum of 186000 ms gives 57000 to 243000, with thumbs at
        // 19 and 81 percent.
        if (mDuration >= mMaxDuration) {
            mStartPosition = mDuration / 2 - mMaxDuration / 2;
            mEndPosition = mDuration / 2 + mMaxDuration / 2;

            mRangeSeekBarView.setThumbValue(0, (mStartPosition * 100) / mDuration);
            mRangeSeekBarView.setThumbValue(1, (mEndPosition * 100) / mDuration);

        } else {
            // Shorter videos are selected in full, and the thumbs are left where they are.
            mStartPosition = 0;
            mEndPosition = mDuration;
        }

        setProgressBarPosition(mStartPosition);
        player.seekTo(mStartPosition);

        // mTimeVideo is set to the whole duration here, not to the window length.
        mTimeVideo = mDuration;
        mRangeSeekBarView.initMaxWidth();
        setTimeFrames();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The player and GL view are rebuilt on every resume, because onPause released them.
        setUpSimpleExoPlayer(Uri.fromFile(new File(path)));
        setUpGlPlayerView();
        // pointView is null until the first layout pass. After that, the stored size is reapplied.
        if (pointView != null) {
            setWidthHeight(pointView);
        }
    }

    @OnClick({R.id.done,R.id.cancel,R.id.ivPlayPause,R.id.watermarkLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                onBackPressed();
                break;
            case R.id.watermarkLayout:
                // Playback is paused before the purchase screen opens, so the video is not left
                // running behind it.
                if (player.getPlayWhenReady()) {
                    mMessageHandler.removeMessages(SHOW_PROGRESS);
                    ivPlayPause.setImageResource(R.mipmap.ic_playnew);
                    player.setPlayWhenReady(false);

                }
                showPurchaseFragment();
                break;
            case R.id.ivPlayPause:
                onClickVideoPlayPause();
                break;
            case R.id.done:
                // Playback is paused before export, so polling stops and the preview does not
                // change the rate while the editor runs.
                if (player.getPlayWhenReady()) {
                    mMessageHandler.removeMessages(SHOW_PROGRESS);
                    ivPlayPause.setImageResource(R.mipmap.ic_playnew);
                    player.setPlayWhenReady(false);
                }
                // The returned output path is not used by this handler; the result reaches
                // EditFragment from the success callback.
                speedVideo(path);
                break;
        }
    }
    private void onClickVideoPlayPause() {
        setPlayPauseButton();
    }
    /**
     * The result comes back to onActivityResult under request code 1923.
     */
    private void showPurchaseFragment() {
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");
        startActivityForResult(intent,1923);
    }
    /**
     * Both branches set the same state, so after this call the watermark option is hidden and
     * isWaterMark is false, whether or not the user has paid.
     */
    public void showHideBadge() {
        if (AppUtilityMethods.isPaid(getActivity())) {
            isWaterMark = false;
            watermarkLayout.setVisibility(View.GONE);
        } else {
            isWaterMark = false;
            watermarkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Static, and holding the fragment only weakly, so a queued message does not keep the fragment
     * alive after it is destroyed.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<SpeedClassNew> mView;

        MessageHandler(SpeedClassNew view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SpeedClassNew view = mView.get();
            if (view == null || view.player == null) {
                return;
            }

            // Each tick refreshes all listeners. It reschedules itself 10 ms later only while the
            // player is set to play, so pausing ends the loop.
            view.notifyProgressUpdate(true);
            if (view.player.getPlayWhenReady()) {
                sendEmptyMessageDelayed(SHOW_PROGRESS, 10);
            }
        }
    }

    public void deleteBitmap() {
        mTimeLineView.destroyThumbnail();
    }

    /**
     * Frees the timeline thumbnails and the watermark bitmap before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        deleteBitmap();
        if (path != null && watermark != null) {
            if (!watermark.isRecycled()) {
                watermark.recycle();
            }
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        // Leaving is blocked while the host shows its progress dialog, so an export in progress
        // keeps this screen on the back stack.
        if (!((BaseActivity) getActivity()).isShowingProgress()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }
    /**
     * Shows a progress dialog, reads fresh metadata, optionally rescales the watermark file, and
     * starts the part-speed export on the editor. Callbacks update the dialog and open
     * EditFragment on success. The returned path is where the output will be written.
     */
    private String speedVideo(final String videoPath) {
        BaseActivity.ProgressClass progressDialog = ((BaseActivity) getActivity()).showProgressDialog();
        textView = progressDialog.getTextView();
        progressBarDialog = progressDialog.getProgressBar();
        if (textView != null) {
            textView.setText("Creating Video" + "\n" + "Please Wait");

        }
        if (progressBarDialog != null) {
            progressBarDialog.setProgress(0);
        }
        final File outputFile = ImageUtility.getInstance().getOutputMediaFileTemp(getActivity(), ".mp4");

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(getActivity(), Uri.fromFile(new File(videoPath)));
        String time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String videoWidth = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String videoHeight = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String hasAudio = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

        // Audio counts as present only when the metadata says "yes". That choice selects between
        // the two editor calls below.
        boolean containsAudio = hasAudio != null && hasAudio.equals("yes");


        int lengthTimeMillis = Integer.parseInt(time);
        int width = Integer.parseInt(videoWidth);
        int height = Integer.parseInt(videoHeight);
        int degree;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            try {
                metaRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            degree = Integer.parseInt(rotation);
            if (degree == 90 || degree == 270) {
                int temp = width;
                width = height;
                height = temp;
            }
        } else {
            degree = 0;
        }

        if (isWaterMark) {

            // The watermark must fit a box that is a quarter of the long side by a third of the
            // short side. Square video uses a third of each side.
            int boxWidth;
            int boxHeight;
            if (width > height) {
                boxWidth = width / 4;
                boxHeight = height / 3;
            } else if (width < height) {
                boxWidth = width / 3;
                boxHeight = height / 4;
            } else {
                boxWidth = width / 3;
                boxHeight = height / 3;
            }

            // Scales to the box width first and then falls back to the height limit. For example,
            // a 400x100 watermark in a 1920x1080 video has a 480x360 box, giving 480x120.
            float watermarkRatio = (float) watermark.getWidth() / watermark.getHeight();
            float scaledWidth = boxWidth;
            float scaledHeight = scaledWidth / watermarkRatio;
            if (scaledHeight > boxHeight) {
                scaledHeight = boxHeight;
                scaledWidth = scaledHeight * watermarkRatio;
            }

            Bitmap scaledWatermark = BitmapFactory.decodeFile(fileWatermark.getPath());

            if (scaledWatermark != null) {
                scaledWatermark = Bitmap.createScaledBitmap(scaledWatermark, (int) scaledWidth, (int) scaledHeight, true);
            }

            if (scaledWatermark == null) {
                ImageUtility.getInstance().saveBitmapPngToPath(null, fileWatermark.getPath());
            } else {

                // The scaled image overwrites the same file path that is passed to the editor
                // below.
                ImageUtility.getInstance().saveBitmapPngToPath(scaledWatermark, fileWatermark.getPath());
            }

            if (scaledWatermark != null && !scaledWatermark.isRecycled()) {
                scaledWatermark.recycle();
            }

        }

        VideoDetail videoDetail = new VideoDetail(videoPath, lengthTimeMillis, width, height, degree, null);
        // Seconds truncate. For example, 57500 ms gives 57. Both paths below receive
        // milliseconds, as speedInPart* expects.
        startTime= (int)(mStartPosition/1000f);
        endTime= (int)(mEndPosition/1000f);
        // Both calls take the same arguments and differ only in whether audio is handled.
        if (containsAudio) {
            epEditorCustom.speedInPartWithAudio(getActivity(), isWaterMark, videoDetail, fileWatermark.getPath(), outputFile.getPath(), speed, (int)mStartPosition, (int)mEndPosition, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    // Every callback checks getActivity first and touches views only through
                    // runOnUiThread, so a detached fragment or a background callback never updates
                    // the UI directly.
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String percentText = "" + Html.fromHtml("<b>" + 100 + "%</b> ");
                            if (textView != null) {
                                textView.setText("Creating Video\nPlease Wait\n");
                            }
                            if (progressBarDialog != null) {
                                progressBarDialog.setProgress((int) (100));
                            }
                            // After a 500 ms pause at 100 percent, the dialog closes, its state
                            // resets for the next export, and EditFragment opens on the output
                            // file.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (getActivity()==null)return;
                                    ((BaseActivity) getActivity()).closeProgressDialog();

                                    String percentText = "" + Html.fromHtml("<b>" + 0 + "%</b> ");
                                    if (textView != null) {
                                        textView.setText("Creating Video\nPlease Wait\n");
                                    }
                                    if (progressBarDialog != null) {
                                        progressBarDialog.setProgress((int) (0));
                                    }
                                    exportProgress = 0;
                                    if (outputFile.getPath()==null)return;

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
                    // The fraction is expected in 0 to 1; anything above 100 percent is dropped.
                    // For example, 0.42 shows as 42%.
                    if ((int) (progress * 100) > 100) return;
                    exportProgress = progress;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String percentText = "" + Html.fromHtml("<b>" + (int) (exportProgress * 100) + "%</b> ");
                            if (textView != null) {
                                textView.setText("Creating Video\nPlease Wait\n" + percentText);
                            }
                            if (progressBarDialog != null) {
                                progressBarDialog.setProgress((int) (exportProgress * 100));
                            }
                        }
                    });

                }
            });

        } else {
            // Same flow as the audio branch, including the 500 ms close, the reset and the
            // EditFragment launch on success.
            epEditorCustom.speedInPartWithoutAudio(getActivity(),isWaterMark, videoDetail, fileWatermark.getPath(), outputFile.getPath(), speed, (int)mStartPosition, (int)mEndPosition, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String percentText = "" + Html.fromHtml("<b>" + 100 + "%</b> ");
                            if (textView != null) {
                                textView.setText("Creating Video\nPlease Wait\n");
                            }
                            if (progressBarDialog != null) {
                                progressBarDialog.setProgress((int) (100));
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity()==null)return;
                                    ((BaseActivity) getActivity()).closeProgressDialog();
                                    String percentText = "" + Html.fromHtml("<b>" + 0 + "%</b> ");
                                    if (textView != null) {
                                        textView.setText("Creating Video\nPlease Wait\n");
                                    }
                                    if (progressBarDialog != null) {
                                        progressBarDialog.setProgress((int) (0));
                                    }
                                    exportProgress = 0;
                                    if (outputFile.getPath()==null)return;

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
                    // The same 100 percent cap and shared exportProgress handling apply here as in
                    // the audio branch.
                    if ((int) (progress * 100) > 100) return;
                    exportProgress = progress;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String percentText = "" + Html.fromHtml("<b>" + (int) (exportProgress * 100) + "%</b> ");
                            if (textView != null) {
                                textView.setText("Creating Video\nPlease Wait\n" + percentText);
                            }
                            if (progressBarDialog != null) {
                                progressBarDialog.setProgress((int) (exportProgress * 100));
                            }
                        }
                    });

                }
            });
        }

        // Returned as soon as the export has been started, before it finishes.
        return outputFile.getPath();
    }

}

/*
 * Runs the video editing screen. It reads the source clip's size, rotation and length, previews
 * the clip through an ExoPlayer drawn by a GPU player view, and lets the user add a frame, image
 * stickers, text, a GL filter and background music. Frames, stickers and text sit in views sized
 * to the video's aspect ratio. On export, rl_tuya is drawn to a PNG, scaled to the video size and
 * overlaid by EpEditorCustom; if music was chosen, a second pass mixes it in, and the finished
 * file goes to ShareActivity. Playback is shared between the ExoPlayer, a separate MediaPlayer for
 * the music and a Handler loop that moves the seek bar every 10 ms. videoSizeSetup must run in
 * onCreate before any view work, the player is rebuilt in each onResume and released in each
 * onPause, and pointView is known only after the first layout pass.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import Jni.FFmpegCmd;
import VideoHandle.OnEditorListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.MyApplication;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.adapter.ColorAdapter;
import com.LorlaRel.SlowMotionVideo.adapter.FilterAdapter;
import com.LorlaRel.SlowMotionVideo.adapter.FontListAdapter;
import com.LorlaRel.SlowMotionVideo.adapter.FrameAdapter;
import com.LorlaRel.SlowMotionVideo.adapter.SampleFragmentPagerAdapter;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.component.EpEditorCustom;
import com.LorlaRel.SlowMotionVideo.model.CreateFilterData;
import com.LorlaRel.SlowMotionVideo.model.FilterData;
import com.LorlaRel.SlowMotionVideo.model.FilterType;
import com.LorlaRel.SlowMotionVideo.model.VideoDetail;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.FilterAdjuster;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack;
import com.LorlaRel.SlowMotionVideo.utility.ICallBack1;
import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;
import com.LorlaRel.SlowMotionVideo.view.TouchView;
import com.LorlaRel.SlowMotionVideo.view.TuyaView;
import com.daasuu.gpuv.composer.GPUMp4Composer;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.material.tabs.TabLayout;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.music.activity.SelectMusicActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.view.TimeLineView;

/**
 * The host must be a BaseActivity, because the progress dialog, music looping and back handling
 * all cast getActivity() to it. When the host is a MainActivity or a SubActivity,
 * showNative(false) is called on it during view creation and in updateAdfree. Most fields are
 * ButterKnife bindings filled in onCreateView, while player and gpuPlayerView exist only between
 * onResume and onPause.
 */
public class EditFragment extends Fragment {
    /**
     * Starts as the first entry of CreateFilterData.getFilterData and is replaced whenever the
     * filter list reports a pick.
     */
    FilterData currentData;
    @BindView(R.id.filter)
    LinearLayout filterButton;
    @BindView(R.id.moreText)
    TextView moreText;
    @BindView(R.id.texttext)
    TextView textText;
    @BindView(R.id.filterText)
    TextView filterText;
    @BindView(R.id.musicText)
    TextView musicText;
    @BindView(R.id.rl_edit_text)
    RelativeLayout rl_edit_text;
    @BindView(R.id.et_tag)
    EditText et_tag;
    @BindView(R.id.tv_hint_delete)
    ImageView tv_hint_delete;
    @BindView(R.id.handlerTop)
    SeekBar mHolderTopView;
    @BindView(R.id.frameText)
    TextView frameText;
    @BindView(R.id.textstyle)
    RecyclerView textstyle;
    @BindView(R.id.deletemusic)
    TextView deletemusic;
    @BindView(R.id.textcolor)
    RecyclerView textcolor;
    @BindView(R.id.textwidth)
    SeekBar textwidth;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.filterImage)
    ImageView filterImage;
    @BindView(R.id.frameImage)
    ImageView frameImage;
    @BindView(R.id.musicImage)
    ImageView musicImage;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.textImage)
    ImageView textImage;
    @BindView(R.id.moreImage)
    ImageView moreImage;
    @BindView(R.id.rl_frame_view)
    ImageView rl_frame_view;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    /**
     * Fitted preview height and width, written together by setWidthHeight(Point) from the video
     * aspect and the measured container.
     */
    int heightLayout;
    int widthLayout;
    @BindView(R.id.tv_video)
    TuyaView tv_video;
    @BindView(R.id.rl_touch_view)
    RelativeLayout rl_touch_view;
    @BindView(R.id.stickerText)
    TextView stickerText;
    @BindView(R.id.stickerImage)
    ImageView stickerImage;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.stickerview)
    LinearLayout stickerview;
    @BindView(R.id.musicParentView)
    LinearLayout musicParentView;
    @BindView(R.id.rl_tuya)
    RelativeLayout rl_tuya;
    @BindView(R.id.layout_movie_wrapper)
    FrameLayout wrapper;
    @BindView(R.id.filterRecycle)
    RecyclerView filterRecycle;
    @BindView(R.id.frameRecycle)
    RecyclerView frameRecycle;
    @BindView(R.id.stickerParent)
    LinearLayout stickerParent;
    @BindView(R.id.timeLineView)
    TimeLineView mTimeLineView;
    /**
     * Obtained through getInstance in onCreate. videoSizeSetup sets its ratio, and it then runs
     * both the overlay pass and the music pass of the export.
     */
    EpEditorCustom epEditorCustom;
    @BindView(R.id.musicView)
    TextView musicView;
    AppUtilityMethods appUtilityMethods;
    /**
     * The chosen music file, or null for none. loopMusic can swap it for a longer temp file built
     * by ffmpeg, and deletemusic clears it.
     */
    String audioPath;
    /**
     * Source clip metadata with width and height already swapped for a rotation of 90 or 270
     * degrees, so it describes the clip as displayed; the preview fitting reads these sides.
     */
    VideoDetail videoDetails;
    String path;
    /**
     * Output path of the overlay pass. When music is added, this file is only an intermediate, and
     * a successful mix deletes it.
     */
    String mergeVideo;
    /**
     * Chooses which of the three frame artwork arrays setFrame indexes.
     */
    resolution orientation;
    /**
     * Null between onPause and the next onResume, which the progress loop and mergeVideoAndImage
     * check before using it.
     */
    private SimpleExoPlayer player;
    private GPUPlayerView gpuPlayerView;
    private FilterAdjuster adjuster;
    /**
     * Last filter built by the filter list callback and set on gpuPlayerView.
     */
    private GlFilter filter;
    // Measured size of the preview container.
    private Point pointView;
    private GPUMp4Composer gpuMp4Composer;
    FilterAdapter filterAdapter;
    FrameAdapter frameAdapter;
    /**
     * Clip length in milliseconds, set by videoSizeSetup. The seek bar code treats progress as
     * thousandths of this value, and a value of 0 turns that mapping off.
     */
    private int mDuration = 0;
    // Drives the periodic seek bar updates while playing.
    private final MessageHandler mMessageHandler = new MessageHandler(this);
    /**
     * True while music is set. On export it decides whether the music pass runs after the overlay
     * pass and how the progress bar is split between the two passes.
     */
    boolean audio = false;
    /**
     * The what code of the seek bar loop. Every pause path stops that loop by calling
     * removeMessages with this code.
     */
    private static final int SHOW_PROGRESS = 2;
    private InputMethodManager manager;
    /**
     * Keeps the keyboard request in popupEditText pending until showSoftInput reports success.
     */
    boolean isFirstShowEditText;
    /**
     * Display height and width of the source after the rotation swap. mergeVideoAndImage scales
     * the overlay bitmap to exactly this size.
     */
    int videoHeight;
    int videoWidth;
    /**
     * The image sticker touched last. Text stickers from addTextToWindow do not update it.
     */
    public TouchView mCurrentSticker;
    ImageUtility imageUtility;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    /**
     * Text colours, indexed by the position ColorAdapter reports, so that position must stay below
     * the 20 entries here.
     */
    private int[] colors = new int[]{R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5,
            R.color.color6, R.color.color7, R.color.color8, R.color.color9, R.color.color10,
            R.color.color11, R.color.color12, R.color.color13, R.color.color14, R.color.color15,
            R.color.color16, R.color.color17, R.color.color18, R.color.color19, R.color.color20};
    int screenWidth;
    /**
     * Set when playback reaches mDuration, so that the next play press first seeks back to 0.
     */
    boolean mResetSeekBar;
    /**
     * Decoded artwork shown by rl_frame_view. setFrame recycles the previous bitmap before it
     * decodes the next.
     */
    Bitmap frameBitmap;
    MyApplication application;
    int totalVideoLengthInMs = 0;
    /**
     * The frame position picked last. It is kept so that a return from the purchase screen can
     * apply it in onActivityResult.
     */
    int positionFrame;
    boolean deleteVideo;
    /**
     * Dialog handle from the host. It is reused when a dialog is already showing, so music looping
     * and export can share one dialog.
     */
    BaseActivity.ProgressClass progressClass;
    private TextView textView;
    private ProgressBar progressBarDialog;

    /**
     * Holds the fragment weakly, so a queued message cannot keep a destroyed fragment reachable.
     * Each message pushes the player position to the seek bar and, while playWhenReady is true,
     * posts the next message 10 ms later, so the chain ends by itself once playback pauses.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<EditFragment> mView;

        MessageHandler(EditFragment view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            EditFragment view = mView.get();
            // Drops the message once the fragment is gone, or between onPause and onResume while
            // player is null.
            if (view == null || view.player == null) {
                return;
            }

            view.notifyProgressUpdate(true);
            if (view.player.getPlayWhenReady()) {
                Log.d("In Loop", "" + System.currentTimeMillis());
                sendEmptyMessageDelayed(SHOW_PROGRESS, 10);
            }
        }
    }

    /**
     * Plays the chosen music next to the muted video. audioPlayer creates it; deletemusic, a new
     * audioPlayer call or onDestroy releases it.
     */
    private MediaPlayer audioMediaPlayer;
    /**
     * The Y position that puts the text panel just below the screen; it is used as the start and
     * end of the slide animation.
     */
    int windowHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from getBundle. A missing bundle or url key fails here or in
        // videoSizeSetup.
        path = getArguments().getString("url");
        deleteVideo = getArguments().getBoolean("deleteVideo");
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // heightPixels taken here is replaced further down by the real display height, while
        // screenWidth keeps this value.
        windowHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        epEditorCustom = EpEditorCustom.getInstance();
        application = (MyApplication) getActivity().getApplication();
        // This must run before the views are built. It sets mDuration, orientation and the editor ratio,
        // which the seek bar, frames and export all read.
        videoSizeSetup(path);
        currentData = CreateFilterData.getFilterData.get(0);
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        // getRealMetrics includes the system bars, so setting rl_edit_text's Y to this value
        // places the panel fully below the visible area before it slides up.
        windowHeight = realMetrics.heightPixels;
    }

    /**
     * Animates only rl_edit_text's Y, from start to end, over 200 ms. The optional listener lets a
     * caller act once the slide ends.
     */
    private void startAnim(float start, float end, AnimatorListenerAdapter listenerAdapter) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curr = (Float) animation.getAnimatedValue();
                rl_edit_text.setY(curr);
            }
        });
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }
        animator.start();
    }

    /**
     * Shows or hides the text entry panel. Showing slides it up and asks for the keyboard; hiding
     * drops the keyboard and slides the panel down.
     */
    private void changeTextState(boolean show) {

        if (show) {
            // The panel is moved off screen before it becomes visible, so its first drawn frame is
            // not at the top.
            rl_edit_text.setY(windowHeight);
            rl_edit_text.setVisibility(View.VISIBLE);
            startAnim(rl_edit_text.getY(), 0, null);
            popupEditText();
        } else {
            // The keyboard is dismissed before the slide, so the panel does not move down while
            // the IME still covers it.
            manager.hideSoftInputFromWindow(et_tag.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            startAnim(0, windowHeight, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE is applied only when the animation ends, so the slide stays visible
                    // until the panel has left the screen.
                    rl_edit_text.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Moves focus and the keyboard request into a global layout callback. showSoftInput returns
     * false when the request is not honoured, and the code then retries on a later layout pass.
     */
    public void popupEditText() {
        isFirstShowEditText = true;
        et_tag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstShowEditText) {
                    isFirstShowEditText = false;
                    et_tag.setFocusable(true);
                    et_tag.setFocusableInTouchMode(true);
                    et_tag.requestFocus();
                    // A false result leaves the flag true, so the next layout pass tries again.
                    isFirstShowEditText = !manager.showSoftInput(et_tag, 0);
                }
                // The listener removes itself only after a request has succeeded; until then it
                // runs on every layout pass of et_tag's tree.
                if (!isFirstShowEditText)
                    et_tag.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Insets both the seek bar and the timeline by half the thumb width on each side, so the two
     * span the same width. For example, a thumb 40 px wide gives 20 px margins on both views.
     */
    private void setUpMargins() {
        int margin = mHolderTopView.getThumb().getMinimumWidth() / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolderTopView.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        mHolderTopView.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) mTimeLineView.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        mTimeLineView.setLayoutParams(layoutParams);
    }

    /**
     * The keys must match those read in onCreate: url for the video path, and deleteVideo.
     */
    public static Bundle getBundle(String video, boolean deleteVideo) {
        Bundle bundle = new Bundle();
        bundle.putString("url", video);
        bundle.putBoolean("deleteVideo", deleteVideo);
        return bundle;
    }

    /**
     * Set in videoSizeSetup by comparing the displayed width with the height; equal sides give
     * square.
     */
    enum resolution {
        potrait, landscape, square
    }

    /**
     * Reads the source's duration, size and rotation once. These values drive the seek bar length,
     * the frame artwork set, the preview aspect and the editor ratio.
     */
    private void videoSizeSetup(String path) {
        totalVideoLengthInMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getActivity(), Uri.fromFile(new File(path)));
        // extractMetadata returns null when a key is absent, and parseInt then throws, so path
        // must point to a readable video that has these keys.
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = 0;
        // The rotation key exists from API 17 on. On older devices rotation stays 0 and no swap
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Example: a 1920x1080 recording tagged with rotation 90 becomes width 1080 and height
        // 1920, so it is classed as portrait.
        if (rotation == 90 || rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }
        if (width > height)
            orientation = resolution.landscape;
        else if (width < height)
            orientation = resolution.potrait;
        else
            orientation = resolution.square;
        videoHeight = height;
        videoWidth = width;
        videoDetails = new VideoDetail(path, duration, width, height, rotation,null);
        // totalVideoLengthInMs was reset to 0 at the start, so after this line both it and
        // mDuration equal the single clip's duration.
        totalVideoLengthInMs = totalVideoLengthInMs + duration;
        mDuration = totalVideoLengthInMs;
        boolean isPortrait = false, isLandscape = false;
        if (videoDetails.height > videoDetails.width)
            isPortrait = true;
        else if (videoDetails.height < videoDetails.width)
            isLandscape = true;
        // Equal sides give SQUARE, a taller clip gives PORTRAIT and a wider clip gives LANDSCAPE.
        if (!isPortrait && !isLandscape)
            epEditorCustom.setRatio(EpEditorCustom.Ratio.SQUARE);
        else if (isPortrait && !isLandscape)
            epEditorCustom.setRatio(EpEditorCustom.Ratio.PORTRAIT);
        else if (!isPortrait && isLandscape)
            epEditorCustom.setRatio(EpEditorCustom.Ratio.LANDSCAPE);
        else if (isPortrait && isLandscape)
            if (videoDetails.height > videoDetails.width)
                epEditorCustom.setRatio(EpEditorCustom.Ratio.PORTRAIT);
            else if (videoDetails.height < videoDetails.width)
                epEditorCustom.setRatio(EpEditorCustom.Ratio.LANDSCAPE);

    }

    /**
     * Rebuilds the player and the GL view on each resume, in step with releasePlayer in onPause.
     * Playback starts paused, with the play icon shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The player must exist before the GL view is built, because setUpGlPlayerView attaches it
        // to the view.
        setUpSimpleExoPlayer((Uri.fromFile(new File(path))));
        setUpGlPlayerView();
    }

    /**
     * Pauses the music and destroys the player and the GL view, so the playback position is not
     * kept across a pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Public hook for the host to refresh this screen. It repeats the showNative(false) call and
     * rebinds the frame list items.
     */
    public void updateAdfree() {
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).showNative(false);
        }else if( getActivity() instanceof  SubActivity){
            ((SubActivity)getActivity()).showNative(false);
        }
        if (frameAdapter != null)
            frameAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the music button at start, which matches the showLayout(musicParentView) call in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).showNative(false);
        }else if( getActivity() instanceof  SubActivity){
            ((SubActivity)getActivity()).showNative(false);
        }
        View view = inflater.inflate(R.layout.edit_frag, container, false);
        ButterKnife.bind(this, view);
        selectionButton(musicImage, musicText);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The timeline builds its thumbnail strip from the same file the player shows.
        mTimeLineView.setVideo(Uri.fromFile(new File(path)));
        filterRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        frameRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Measurement runs only while pointView is unknown; setWidthHeight(View) fills it after
        // the first layout.
        if (pointView == null) {
            setWidthHeight(flMain);
        }
        setUpMargins();
        showLayout(musicParentView);
        setStickerLayout();
//layout for text style.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        textcolor.setLayoutManager(layoutManager);
        textstyle.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reports an asset path. The typeface is applied to both the preview label and
        // the editor so that they look the same.
        FontListAdapter fontListAdapter = new FontListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) object);
                tv_tag.setTypeface(typeface);
                et_tag.setTypeface(typeface);
            }
        });
        textstyle.setAdapter(fontListAdapter);

        ColorAdapter colorAdapter = new ColorAdapter(getActivity(), new ICallBack1() {
            @Override
            public void onComplete(Object object, int position) {
                // The reported position indexes the colors array.
                tv_tag.setTextColor(ContextCompat.getColor(getActivity(),colors[position]));
                et_tag.setTextColor(ContextCompat.getColor(getActivity(),colors[position]));
            }
        });
        textcolor.setAdapter(colorAdapter);
        textwidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setTextSize(float) takes sp, so progress 24 means 24 sp, and progress 0 gives
                // text of zero size.
                tv_tag.setTextSize(progress);
                et_tag.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // These callbacks hand off to the onPlayerIndicator methods, which keep the progress loop
        // and the player state in step with the drag.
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
        et_tag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // tv_tag mirrors the typed text because addTextToWindow rasterizes tv_tag, not
                // et_tag.
                tv_tag.setText(s.toString());
            }
        });

        //filter and frame
        filterButton.setVisibility(View.GONE);
        // Each adapter is created once per fragment instance; a later view creation only notifies
        // the adapter already stored.
        if (frameAdapter == null) {
            frameAdapter = new FrameAdapter(getActivity(), CreateFilterData.getFrameThumb, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    positionFrame = (int) object;
                    // Position 0 removes the frame. Positions 3, 6 and 9 or above need paid
                    // status; otherwise the purchase screen opens and positionFrame is applied on
                    // return. All other positions apply at once.
                    if (positionFrame == 0)
                        rl_frame_view.setImageBitmap(null);
                    else if (positionFrame == 3 || positionFrame == 6 || positionFrame >= 9) {
                        if (AppUtilityMethods.isPaid(getActivity()))
                            setFrame(positionFrame);
                        else {
                            showPurchaseFragment();
                        }
                    } else setFrame(positionFrame);

                }
            });
            frameRecycle.setAdapter(frameAdapter);
        }else frameAdapter.notifyDataSetChanged();
        // The filter list is built only on Lollipop and later, which matches showLayout keeping
        // filterRecycle hidden below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (filterAdapter == null) {
                filterAdapter = new FilterAdapter(getActivity(), CreateFilterData.getFilterData, new ICallBack() {
                    @Override
                    public void onComplete(Object object) {
                        currentData = (FilterData) object;
                        // Builds a new GlFilter for the picked type and swaps it onto the live
                        // preview view.
                        filter = FilterType.createGlFilter(currentData.getFilterType(), getActivity());
                        gpuPlayerView.setGlFilter(filter);

                    }
                });
                filterRecycle.setAdapter(filterAdapter);
            } else filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request code 1923 must match the check in onActivityResult, which reapplies positionFrame
     * once the user is paid.
     */
    private void showPurchaseFragment() {
        Intent intent = new Intent(getActivity(),PurchasePremiumActivity.class);
        intent.putExtra("fromActivity","NoDialog");
        startActivityForResult(intent,1923);
    }

    /**
     * Replaces the overlay artwork for a frame position, taking the square, portrait or landscape
     * resource according to orientation.
     */
    private void setFrame(int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one third of each side, which is one ninth of the pixels; for example, a
        // 1080x1920 resource decodes to 360x640.
        options.inSampleSize = 3;
        // The ImageView is cleared before the old bitmap is recycled, so it never draws a recycled
        // bitmap.
        rl_frame_view.setImageBitmap(null);
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        // orientation decides which frame set is used. The square, portrait and landscape arrays must be
        // indexed in step with the thumbnail list.
        switch (orientation) {
            case square:
                frameBitmap = BitmapFactory.decodeResource(getResources(), CreateFilterData.getFrameSquare[position], options);
                break;
            case potrait:
                frameBitmap = BitmapFactory.decodeResource(getResources(), CreateFilterData.getFramePortrait[position], options);
                break;
            case landscape:
                frameBitmap = BitmapFactory.decodeResource(getResources(), CreateFilterData.getFrameLandscape[position], options);
                break;
        }
        rl_frame_view.setImageBitmap(frameBitmap);
    }

    /**
     * Fills the sticker pager and links the tabs to it. Selecting any tab makes the sticker panel
     * visible.
     */
    private void setStickerLayout() {
        viewpager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), getActivity()));
        sliding_tabs.setupWithViewPager(viewpager);
        sliding_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                stickerview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each of the first eight tabs gets its icon from drawablearray by index and then a custom
        // view from R.layout.tabl, so the pager adapter must supply at least eight pages.
        for (int i = 0; i < 8; i++) {
            sliding_tabs.getTabAt(i).setIcon(((MyApplication) getActivity().getApplication()).drawablearray.get(i));
            TabLayout.Tab tab = sliding_tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tabl);
            }
        }
    }

    /**
     * Hides all four bottom panels, then shows the one given. Null leaves all of them hidden, and
     * filterRecycle stays hidden below Lollipop.
     */
    private void showLayout(View view) {
        filterRecycle.setVisibility(View.GONE);
        musicParentView.setVisibility(View.GONE);
        frameRecycle.setVisibility(View.GONE);
        stickerParent.setVisibility(View.GONE);
        if (view != null) {
            if (view == filterRecycle) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    view.setVisibility(View.VISIBLE);
                else view.setVisibility(View.GONE);
            } else view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the thumb only for user drags. Progress set from code arrives with fromUser false and
     * is ignored here.
     */
    private void onPlayerIndicatorSeekChanged(int progress, boolean fromUser) {

        // Progress is read as thousandths of the clip. With mDuration 8000 ms, progress 250 gives
        // 2000 ms, which setProgressBarPosition turns back into 250.
        int duration = (int) (mDuration * progress * 1. / 1000);
        if (fromUser) {
            setProgressBarPosition(duration);
        }
    }

    /**
     * Stops the update loop and pauses the video, so the loop does not move the thumb under the
     * finger during the drag.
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
        // The video seeks only on release, not during the drag; for example, a release at 500 with
        // mDuration 8000 ms seeks to 4000 ms.
        int duration = (int) (mDuration * seekBar.getProgress() * 1. / 1000);
        player.seekTo(duration);
        notifyProgressUpdate(false);
    }

    /**
     * Only a true argument pushes the player position to the seek bar. The mDuration guard skips
     * the work while the length is unknown.
     */
    private void notifyProgressUpdate(boolean all) {
        if (mDuration == 0) return;

        int position = (int) player.getCurrentPosition();
        if (all) {
            updateVideoProgress(position);
        }
    }

    private void updateVideoProgress(int time) {
        if (player == null) return;
        // Reaching mDuration ends playback: the loop stops, the video pauses, the music pauses and
        // rewinds, and mResetSeekBar makes the next play start at 0.
        if (time >= mDuration) {
            mMessageHandler.removeMessages(SHOW_PROGRESS);
            ivPlayPause.setImageResource(R.mipmap.ic_playnew);
            player.setPlayWhenReady(false);
            if (audioMediaPlayer != null && audioMediaPlayer.isPlaying()) {
                audioMediaPlayer.pause();
                audioMediaPlayer.seekTo(0);
            }
            mResetSeekBar = true;
            return;
        }
        if (mHolderTopView != null) {
            setProgressBarPosition(time);
        }

    }


    /**
     * Toggles playback of the video and the music together, and starts or stops the seek bar loop
     * with it.
     */
    private void setPlayPauseButton() {
        if (player == null) {
            return;
        }

        boolean playing = player.getPlayWhenReady();
        if (playing) {
            mMessageHandler.removeMessages(SHOW_PROGRESS);
            ivPlayPause.setImageResource(R.mipmap.ic_playnew);
            player.setPlayWhenReady(false);
            if (audioMediaPlayer != null && audioMediaPlayer.isPlaying())
                audioMediaPlayer.pause();
        } else {
            // Clears the end-of-clip flag set in updateVideoProgress and rewinds the video before
            // playing.
            if (mResetSeekBar) {
                mResetSeekBar = false;
                player.seekTo(0);
            }
            // Starts the MessageHandler loop, which keeps itself going while playWhenReady is
            // true.
            mMessageHandler.sendEmptyMessage(SHOW_PROGRESS);
            if (audioMediaPlayer != null) {
                // Music resumes from its current position; after playback reached the end,
                // updateVideoProgress had already rewound it to 0.
                if (!audioMediaPlayer.isPlaying())
                    audioMediaPlayer.start();
            }
            player.setPlayWhenReady(true);
            ivPlayPause.setImageResource(R.mipmap.ic_pause);
        }
    }


    /**
     * Builds an ExoPlayer over a local file and prepares it paused.
     */
    private void setUpSimpleExoPlayer(Uri videoUri) {

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DataSpec dataSpec = new DataSpec(videoUri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            // The source is opened once so that it reports its URI. A failure to open is only
            // printed.
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        // The factory hands back this same FileDataSource instance on every call.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
        // getUri is read here, while the source is still open, and close runs only afterwards.
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(factory).createMediaSource(fileDataSource.getUri());
        try {
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
        // With REPEAT_MODE_ALL the player wraps to the start, but updateVideoProgress pauses the
        // preview once the position reaches mDuration.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.prepare(videoSource);
        ivPlayPause.setImageResource(R.mipmap.ic_playnew);
    }

    /**
     * Waits for the first layout of view, stores its size in pointView, then fits the preview into
     * it. The listener removes itself on its first call, so this runs once.
     */
    private void setWidthHeight(final View view) {
        if (view == null) return;
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeGlobalOnLayoutListener is the name of the same call before API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    pointView = new Point(view.getWidth(), view.getHeight());
                    setWidthHeight(pointView);
                }
            });

        }
    }

    /*
    Dynamically setting the height & width of the movie container, so that it will be same as the movie.
     */
    public void setWidthHeight(Point point) {
        // Fits the video into point and gives flMain and rl_tuya the same size, so overlays placed
        // on rl_tuya line up with the picture.
        Point realSize = getWidthHeight(new Point(videoDetails.width, videoDetails.height), point);
        widthLayout = realSize.x;
        heightLayout = realSize.y;
        ViewGroup.LayoutParams params = flMain.getLayoutParams();
        params.width = realSize.x;
        params.height = realSize.y;
        flMain.setLayoutParams(params);

        params = rl_tuya.getLayoutParams();
        params.width = realSize.x;
        params.height = realSize.y;
        rl_tuya.setLayoutParams(params);
    }


    /**
     * Fits to the container width first, then to its height if the result is too tall. Example: a
     * 1920x1080 video in a 1080x1500 container gives 1080x607, while a 1080x1920 video in the same
     * container gives 843x1500.
     */
    private Point getWidthHeight(Point videoSize, Point container) {
        float aspect = videoSize.x / (1.f * videoSize.y);
        float height = container.x / aspect;
        float width = container.x;
        if (height > container.y) {
            height = container.y;
            width = height * aspect;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * Creates a new GPU player view on each resume, gives it the current player and adds it to
     * wrapper. It must run after setUpSimpleExoPlayer, because it reads player.
     */
    private void setUpGlPlayerView() {
        gpuPlayerView = new GPUPlayerView(getActivity());
        gpuPlayerView.setSimpleExoPlayer(player);
        gpuPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(gpuPlayerView);
        gpuPlayerView.onResume();
    }

    /**
     * Tears down in order: the music pauses, the GL view pauses and is removed, then the player is
     * stopped and released. Both gpuPlayerView and player end up null.
     */
    private void releasePlayer() {
        if (audioMediaPlayer != null && audioMediaPlayer.isPlaying())
            audioMediaPlayer.pause();
        gpuPlayerView.onPause();
        wrapper.removeAllViews();
        gpuPlayerView = null;
        player.stop();
        player.release();
        player = null;
    }

    /**
     * A single ButterKnife handler for all the listed ids. Each branch switches a panel, controls
     * playback, edits music or text, or starts the export.
     */
    @OnClick({R.id.text, R.id.more, R.id.ivPlayPause, R.id.musicView, R.id.frame, R.id.music, R.id.deletemusic, R.id.filter,
            R.id.done, R.id.cancel, R.id.tv_finish, R.id.tv_close, R.id.sticker})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.musicView:
                // Pauses the video and the music before the picker opens, so nothing plays behind
                // it.
                if (player.getPlayWhenReady()) {
                    mMessageHandler.removeMessages(SHOW_PROGRESS);
                    ivPlayPause.setImageResource(R.mipmap.ic_playnew);
                    player.setPlayWhenReady(false);
                    if (audioMediaPlayer != null && audioMediaPlayer.isPlaying())
                        audioMediaPlayer.pause();
                }
                openGallery();
                break;
            case R.id.deletemusic:
                if (audioMediaPlayer != null && audioMediaPlayer.isPlaying())
                    audioMediaPlayer.stop();
                if (audioMediaPlayer != null) {
                    audioMediaPlayer.release();
                    audioMediaPlayer = null;
                }
                // Restores the video's own sound, which audioPlayer muted when the music started.
                player.setVolume(1);
                audio = false;
                audioPath = null;
                break;
            case R.id.ivPlayPause:
                setPlayPauseButton();
                break;
            case R.id.text:
            case R.id.tv_close:
                // Toggles the text panel: it shows the panel when hidden and hides it when
                // visible.
                changeTextState(!(rl_edit_text.getVisibility() == View.VISIBLE));
                break;
            case R.id.tv_finish:
                changeTextState(!(rl_edit_text.getVisibility() == View.VISIBLE));
                // Only non-empty text becomes a sticker; with empty text the button just closes
                // the panel.
                if (et_tag.getText().length() > 0) {
                    addTextToWindow();
                }
                break;
            case R.id.filter:
                showLayout(filterRecycle);
                break;
            case R.id.frame:
                selectionButton(frameImage, frameText);
                showLayout(frameRecycle);
                break;
            case R.id.sticker:
                stickerview.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel:
                onBackPressed();
                break;
            case R.id.done:
                if (player.getPlayWhenReady()) {
                    mMessageHandler.removeMessages(SHOW_PROGRESS);
                    ivPlayPause.setImageResource(R.mipmap.ic_playnew);
                    player.setPlayWhenReady(false);
                    if (audioMediaPlayer != null && audioMediaPlayer.isPlaying())
                        audioMediaPlayer.pause();
                }
                // Starts the export from the current overlay, filter choice and music; the results
                // arrive through the editor callbacks.
                mergeVideoAndImage(path);
                break;
            case R.id.music:
                selectionButton(musicImage, musicText);
                showLayout(musicParentView);
                break;
            case R.id.more:
                selectionButton(moreImage, moreText);
                showLayout(stickerParent);
                break;
        }

    }

    /**
     * Closes the innermost open panel first, the sticker panel before the text panel. It leaves
     * the screen only when neither panel is open and no progress dialog is showing.
     */
    public void onBackPressed() {
        if (stickerview.getVisibility() == View.VISIBLE) {
            stickerview.setVisibility(View.GONE);
        } else if (rl_edit_text.getVisibility() == View.VISIBLE)
            rl_edit_text.setVisibility(View.GONE);
        else if (!((BaseActivity) getActivity()).isShowingProgress())
        {
            // A SubActivity host is finished with its exit transition; any other host pops its
            // fragment back stack.
            if(getActivity() instanceof  SubActivity)
                getActivity().supportFinishAfterTransition();
            else getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Resets the music and frame icons and labels to white, then tints the given pair with the
     * toggle colour. A null argument skips its tint.
     */
    public void selectionButton(ImageView imageView, TextView textView) {
        musicImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.white));
        frameImage.setColorFilter(ContextCompat.getColor(getActivity(),R.color.white));

        musicText.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        frameText.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        if (imageView != null)
            imageView.setColorFilter(ContextCompat.getColor(getActivity(),R.color.app_toggle_color_code));
        if (textView != null)
            textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_toggle_color_code));
    }

    //Destroying the thumbnails.

    public void deleteBitmap() {
        mTimeLineView.destroyThumbnail();
    }

    /**
     * Stops and releases the music player, then destroys the timeline thumbnails before the
     * fragment goes.
     */
    @Override
    public void onDestroy() {
        if (audioMediaPlayer != null && audioMediaPlayer.isPlaying())
            audioMediaPlayer.stop();
        if (audioMediaPlayer != null) {
            audioMediaPlayer.release();
            audioMediaPlayer = null;
        }
        deleteBitmap();
        super.onDestroy();
    }

    private void setProgressBarPosition(int position) {
        if (mDuration > 0) {
            // The product is computed as a long: as an int, 1000 * position would overflow once
            // position passes 2147483 ms, about 35.8 minutes. Example: 3000 ms of 12000 ms gives
            // 250.
            long pos = 1000L * position / mDuration;
            mHolderTopView.setProgress((int) pos);
        }
    }

    /**
     * Adds an image sticker from an asset path as a draggable TouchView centred in rl_touch_view.
     * pointView must already be measured, because it bounds the drag limits.
     */
    public void addExpressionToWindow(String path) {
        InputStream inputStream = null;
        try {
            inputStream = getActivity().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable drawable = Drawable.createFromStream(inputStream, null);
        try {
            if (inputStream != null)
                inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final TouchView touchView = new TouchView(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            touchView.setBackground(drawable);
        else touchView.setBackgroundDrawable(drawable);
        // The sticker starts square, with the side taken from R.dimen.dp60, centred in its parent.
        int imageSize = (int) getResources().getDimension(R.dimen.dp60);
        RelativeLayout.LayoutParams tagImageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        tagImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchView.setLayoutParams(tagImageParams);
        touchView.setLimitsX(0, pointView.x);
        touchView.setLimitsY(0, pointView.y);
        touchView.setOnLimitsListener(new TouchView.OnLimitsListener() {
            @Override
            public void OnOutLimits(float cx, float cy) {
                // Outside the limits the delete hint is shown unselected, inside it is shown
                // selected.
                tv_hint_delete.setSelected(false);

            }

            @Override
            public void OnInnerLimits(float cx, float cy) {
                tv_hint_delete.setSelected(true);
            }
        });
        touchView.setOnTouchListener(new TouchView.OnTouchListener() {
            @Override
            public void onDown(TouchView tagView, MotionEvent event) {
                tv_hint_delete.setVisibility(View.VISIBLE);
                // Remembers the sticker touched last, and shows the delete hint while the finger
                // is down.
                mCurrentSticker = tagView;
            }

            @Override
            public void onUp(TouchView tagView, MotionEvent event) {
                tv_hint_delete.setVisibility(View.GONE);
                // On release, a sticker that ended outside its limits is removed from
                // rl_touch_view.
                if (tagView.isOutLimits())
                    rl_touch_view.removeView(tagView);
            }

            @Override
            public void onMove(TouchView tagView, MotionEvent event) {

            }

        });
        rl_touch_view.addView(touchView);

    }

    /**
     * Freezes the text currently in tv_tag into a bitmap and adds it as a draggable sticker of the
     * same size. tv_tag must have a non-zero laid-out size, otherwise createBitmap throws.
     */
    private void addTextToWindow() {
        final TouchView touchView = new TouchView(getActivity());
        RelativeLayout.LayoutParams tagImageParams = new RelativeLayout.LayoutParams(tv_tag.getWidth(), tv_tag.getHeight());
        tagImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        touchView.setLayoutParams(tagImageParams);
        Bitmap viewBitmap = Bitmap.createBitmap(tv_tag.getWidth(), tv_tag.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        // Drawing the view onto the canvas captures its font, colour and size exactly as shown.
        tv_tag.draw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            touchView.setBackground(new BitmapDrawable(getResources(), viewBitmap));
        else touchView.setBackgroundDrawable(new BitmapDrawable(viewBitmap));
        touchView.setLimitsX(0, pointView.x);
        touchView.setLimitsY(0, pointView.y);
        touchView.setOnLimitsListener(new TouchView.OnLimitsListener() {
            @Override
            public void OnOutLimits(float cx, float cy) {
                tv_hint_delete.setSelected(true);

            }

            @Override
            public void OnInnerLimits(float cx, float cy) {
                tv_hint_delete.setSelected(true);
            }
        });
        touchView.setOnTouchListener(new TouchView.OnTouchListener() {
            @Override
            public void onDown(TouchView tagView, MotionEvent event) {
                tv_hint_delete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUp(TouchView tagView, MotionEvent event) {
                tv_hint_delete.setVisibility(View.GONE);
                if (tagView.isOutLimits())
                    rl_touch_view.removeView(tagView);
            }

            @Override
            public void onMove(TouchView tagView, MotionEvent event) {

            }

        });
        rl_touch_view.addView(touchView);
        // Both fields are cleared so the next text starts empty.
        et_tag.setText("");
        tv_tag.setText("");
    }

    /**
     * Started on the host activity with code 10001, the code that onActivityResult checks. A
     * failure to start is only printed.
     */
    public void openGallery() {
        Intent intent = new Intent(getActivity(), SelectMusicActivity.class);
        try {
            getActivity().startActivityForResult(intent, 10001);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1923 is the return from the purchase screen; the waiting frame is applied only if
        // the user is now paid.
        if (requestCode ==1923)
        {
            if(AppUtilityMethods.isPaid(getActivity()))
                setFrame(positionFrame);
        }
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            String audioPath = null;
            try {
                // The picked file arrives in the musicPath extra. A missing extra or missing data
                // gives null and the toast below.
                audioPath = data.getStringExtra("musicPath");
            }catch (Exception ex)
            {

            }
            if (audioPath != null) {
                // Full music volume with looping on, so setAudio sets videoVolume to 0.
                setAudio(audioPath, 1, true);
            } else
                Toast.makeText(getActivity(), "Some Problem occur, try with another Audio!", Toast.LENGTH_SHORT).show();
        }
    }

    float audioVolume = 1;

    /**
     * Stores the mix volumes and the looping choice, marks music as present, then gets the music
     * ready through loopMusic.
     */
    public void setAudio(String path, float volume, boolean loopVideo) {
        loop = loopVideo;
        audioVolume = volume;
        // The video and music gains add up to 1; for example, volume 0.7 leaves videoVolume at
        // about 0.3.
        videoVolume = 1 - audioVolume;
        audioPath = path;
        audio = true;
        loopMusic();
    }

    boolean loop = true;

    /**
     * Reads the music length. When looping is on and the video is longer, it builds a repeated
     * track with ffmpeg on a background thread; in every case that does not fail, audioPlayer then
     * loads the music under a progress dialog.
     */
    private void loopMusic() {
        if(audioPath == null)
            return;
        if (!((BaseActivity) getActivity()).isShowingProgress())
            progressClass = ((BaseActivity) getActivity()).showProgressDialog();
        textView = progressClass.getTextView();
        progressBarDialog = progressClass.getProgressBar();
        if (textView != null)
            textView.setText("Performing initial works" + "\n" + "Please Wait" + "\n" + "Initiating");
        if (progressBarDialog != null)
            progressBarDialog.setProgress(0);
        // A throwaway MediaPlayer used only to read the duration. If it fails, the music is
        // dropped, the dialog closes and a toast appears.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            audio = false;
            audioPath = null;
            ((BaseActivity) getActivity()).closeProgressDialog();
            Toast.makeText(getActivity(), "Some Problem occur, try with another Audio!", Toast.LENGTH_SHORT).show();
            return;
        }
        float audioDuration = player.getDuration();
        float videoDuration = mDuration;
        player.reset();
        player.release();
        int loopTime;
        // Example: 70000 ms of video against 30000 ms of music gives ceil(2.33) = 3 copies. Music
        // at least as long as the video gives 1 and is used as it is.
        loopTime = (int) Math.ceil(videoDuration / audioDuration);
        if (loopTime > 1 && loop) {
            // The output goes to a temp .mp3, which replaces audioPath once ffmpeg succeeds.
            String outfilePath = imageUtility.getOutputMediaFileTemp(getActivity(), ".mp3").getPath();
            final String[] cmd = getLoopCommand(audioPath, loopTime, outfilePath);
            OnEditorListener onEditorListener = new OnEditorListener() {
                @Override
                public void onSuccess() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // From this point both preview playback and export use the looped
                            // file.
                            audioPath = outfilePath;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) getActivity()).closeProgressDialog();
                                    audioPlayer();
                                }
                            });

                        }
                    });

                }

                @Override
                public void onFailure() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null)
                                return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) getActivity()).closeProgressDialog();
                                }
                            });

                        }
                    });

                }

                @Override
                public void onProgress(float progress) {
                    if (getActivity() == null)
                        return;
                    // Progress arrives as a fraction; anything above 100 % is dropped.
                    final int percentage = (int) (progress * 100);
                    if (percentage > 100)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBarDialog != null)
                                progressBarDialog.setProgress(percentage);
                        }
                    });

                }
            };
            // exec runs on a new thread, and each listener callback moves back to the UI thread
            // before it touches views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FFmpegCmd.exec(cmd, (long) audioDuration * 1000, onEditorListener);
                }
            }).start();
        } else {
            ((BaseActivity) getActivity()).closeProgressDialog();
            // No looping is needed: the dialog closes and the chosen file is loaded directly.
            audioPlayer();
        }
    }

    /**
     * Builds one ffmpeg concat argument list that repeats the same audio input loopCount times.
     * For loopCount 2 it gives "ffmpeg -i a.mp3 -i a.mp3 -filter_complex [0:a][1:a]concat=n=2:v=0:a=1
     * out.mp3", one argument each, so a path with spaces stays whole. The stream labels count from
     * 0, so they line up with the order of the -i inputs. v=0:a=1 means audio only.
     */
    private String[] getLoopCommand(String audioPath, int loopCount, String outputPath) {

        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        for (int i = 0; i < loopCount; i++) {
            cmd.add("-i");
            cmd.add(audioPath);
        }
        cmd.add("-filter_complex");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < loopCount; i++) {
            filter.append("[").append(i).append(":a]");
        }
        filter.append("concat=n=").append(loopCount).append(":v=0:a=1");
        cmd.add(filter.toString());
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }


    /**
     * Renders rl_tuya to a PNG at the video's size, overlays it on the source with EpEditorCustom,
     * then either shares the result or passes it to adjustVolume. It returns the output path
     * before the work finishes, or null when the player is gone or the PNG cannot be written.
     */
    private String mergeVideoAndImage(final String path) {
        if (player == null)
            return null;
        if (player.getPlayWhenReady()) {
            mMessageHandler.removeMessages(SHOW_PROGRESS);
            ivPlayPause.setImageResource(R.mipmap.ic_playnew);
            player.setPlayWhenReady(false);
        }
        // Reuses a dialog that is already showing, otherwise opens a new one.
        if (!((BaseActivity) getActivity()).isShowingProgress())
            progressClass = ((BaseActivity) getActivity()).showProgressDialog();
        textView = progressClass.getTextView();
        progressBarDialog = progressClass.getProgressBar();
        if (textView != null)
            textView.setText("Creating Video" + "\n" + "Please Wait");
        if (progressBarDialog != null)
            progressBarDialog.setProgress(0);
        // A snapshot of everything inside rl_tuya as it is laid out on screen.
        Bitmap bitmap = Bitmap.createBitmap(rl_tuya.getWidth(), rl_tuya.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl_tuya.draw(canvas);
        Matrix matrix = new Matrix();
        // Example: a 1080x607 rl_tuya and a 1920x1080 video scale by about 1.78 on each axis, so
        // the PNG covers the full frame.
        matrix.postScale(videoWidth * 1.f / bitmap.getWidth(), videoHeight * 1.f / bitmap.getHeight());
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The PNG always has the same name in the temp dir, so each export overwrites the previous
        // one.
        String filePath = ImageUtility.getInstance().getTempDirRoot(getActivity()).toString() + "/tuya.png";
        File file = new File(filePath);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            resizeBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ((BaseActivity) getActivity()).closeProgressDialog();
            return null;
        }
        if (resizeBitmap != null && !resizeBitmap.isRecycled())
            resizeBitmap.recycle();


        // Each export gets its own output file.
        mergeVideo = ImageUtility.getInstance().getOutputMediaFile(getActivity(), ".mp4").getPath();
        // Metadata is read again into a local VideoDetail that shadows the field, with the same
        // rotation swap as videoSizeSetup.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getActivity(), Uri.fromFile(new File(path)));
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (rotation == 90 || rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }
        VideoDetail  videoDetails = new VideoDetail(path, duration, width, height, rotation,null);

        epEditorCustom.overlay(getActivity(), videoDetails, filePath, mergeVideo, new OnEditorListener() {
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null)
                            return;

                        // With music, this pass is only the first half of the work, and its
                        // progress below shows 0 to 50 %.
                        if (audio) {
                            // The first mix attempt uses fixed gains: 0.1 for the video's own
                            // sound and 0.9 for the music. The retry in retryAdjustVolume uses the
                            // videoVolume and audioVolume set by setAudio instead.
                            adjustVolume(mergeVideo, audioPath, 0.1f, 0.9f);
                        } else {
                            ((BaseActivity) getActivity()).closeProgressDialog();
                            // ShareActivity receives the file in the imagePath extra, with
                            // mediaType set to video.
                            if (mergeVideo != null) {
                                try {
                                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                                        intent.putExtra("imagePath", mergeVideo);
                                        intent.putExtra("mediaType", "video");
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            }
                        }


                    }
                });


            }

            @Override
            public void onFailure() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ((BaseActivity) getActivity()).closeProgressDialog();

                    }
                });
            }

            @Override
            public void onProgress(final float v) {
                // Example: overlay progress 0.6 shows 30 % when music follows and 60 % when it
                // does not.
                final int percentage = (int) (v * 100);
                if (percentage > 100)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (audio) {

                            if (progressBarDialog != null)
                                progressBarDialog.setProgress(percentage / 2);
                            if (textView != null)
                                textView.setText("Creating Video" + "\n" + "Please Wait" + "\n" + percentage / 2 + "%");
                        } else {
                            if (progressBarDialog != null)
                                progressBarDialog.setProgress(percentage);
                            if (textView != null)
                                textView.setText("Creating Video" + "\n" + "Please Wait" + "\n" + percentage + "%");
                        }
                    }
                });
            }
        });
        return mergeVideo;
    }


    //Mixing the video and music using EpEditor.
    float videoVolume = 0;

    /**
     * Returns the output path at once, while mixing continues in the background. On success, the
     * overlay-only intermediate file is deleted and the mixed file is shared. On failure, the
     * partial output is removed and the mix is retried through retryAdjustVolume.
     */
    private String adjustVolume(final String videoPath, final String audioPath, final float videoGain, final float audioGain) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (textView != null)
                    textView.setText("Adding Music" + "\n" + "Please Wait");
            }
        });

        // A separate output file; mergeVideo stays as the input until the mix succeeds.
        final String outputPath = imageUtility.getOutputMediaFile(getActivity(), ".mp4").getPath();
        // The music pass reads the metadata of the merged video, not of the original source.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getActivity(), Uri.fromFile(new File(videoPath)));
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (rotation == 90 || rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }
        final VideoDetail videoDetails = new VideoDetail(videoPath, duration, width, height, rotation,null);
        epEditorCustom.music(getActivity(), videoDetails, audioPath, outputPath, videoGain, audioGain, new OnEditorListener() {
            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).closeProgressDialog();
                        if (outputPath != null) {
                            // Registers the new file with the gallery before the share screen
                            // opens.
                            imageUtility.updateGallery(getActivity(), outputPath);
                            if(mergeVideo !=null)
                            {
                                File file = new File(mergeVideo);
                                if (file.exists())
                                    file.delete();
                            }
                            try {
                                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                                    intent.putExtra("imagePath", outputPath);
                                    intent.putExtra("mediaType", "video");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                });

            }

            @Override
            public void onFailure() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (outputPath != null) {
                            final File audioFile = new File(outputPath);
                            if (audioFile.exists()) {
                                audioFile.delete();
                            }
                        }
                        // The second attempt reuses videoDetails and the same music but takes its
                        // gains from setAudio.
                        retryAdjustVolume(videoDetails, audioPath);
                    }
                });
            }

            @Override
            public void onProgress(final float v) {
                final int percentage = (int) (v * 100);
                if (percentage > 100)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Maps this pass onto the second half of the bar; for example, v 0.4 shows
                        // 70 %.
                        if (progressBarDialog != null)
                            progressBarDialog.setProgress(percentage / 2 + 50);
                        if (textView != null)
                            textView.setText("Adding Music" + "\n" + "Please Wait" + "\n" + (percentage / 2 + 50) + "%");

                    }
                });
            }
        });
        return outputPath;
    }

    /**
     * Second and last mix attempt, using videoVolume and audioVolume. After the music picker these
     * are 0 and 1, which drops the video's own sound. A failure here only closes the dialog.
     */
    private void retryAdjustVolume(final VideoDetail videoDetails, final String audioPath) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (textView != null)
                    textView.setText("Adding Music" + "\n" + "Please Wait");
            }
        });
        // A new output path, since the failed attempt's file was deleted.
        final String outputPath = imageUtility.getOutputMediaFile(getActivity(), ".mp4").getPath();

        OnEditorListener listener = new OnEditorListener() {

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                ((BaseActivity) getActivity()).closeProgressDialog();
                if (outputPath != null) {
                    imageUtility.updateGallery(getActivity(), outputPath);
                    if(mergeVideo !=null)
                    {
                        File file = new File(mergeVideo);
                        if (file.exists())
                            file.delete();
                    }
                    try {
                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        intent.putExtra("imagePath", outputPath);
                        intent.putExtra("mediaType", "video");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    }
                });
            }
            @Override
            public void onFailure() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).closeProgressDialog();
                    }
                });
            }

            @Override
            public void onProgress(final float v) {
                final int percentage = (int) (v * 100);
                if (percentage > 100)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBarDialog != null)
                            progressBarDialog.setProgress(percentage / 2 + 50);
                        if (textView != null)
                            textView.setText("Adding Music" + "\n" + "Please Wait" + "\n" + (percentage / 2 + 50) + "%");
                    }
                });
            }

        };
        epEditorCustom.music(getActivity(), videoDetails, audioPath, outputPath, videoVolume, audioVolume, listener);
    }

    /**
     * Replaces any current music player with a new one for audioPath at audioVolume. The music
     * starts at once only if the video is playing; otherwise the next play press starts it.
     */
    public void audioPlayer() {
        if(audioPath == null)
            return;
        if (audioMediaPlayer != null && audioMediaPlayer.isPlaying())
            audioMediaPlayer.stop();
        if (audioMediaPlayer != null) {
            audioMediaPlayer.release();
            audioMediaPlayer = null;
        }

        audioMediaPlayer = new MediaPlayer();
        audioMediaPlayer.setVolume(audioVolume, audioVolume);
        audioMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts the music only next to a playing video, and mutes the video so that only
                // the music is heard.
                if (player != null && player.getPlayWhenReady()) {
                    audioMediaPlayer.start();
                    player.setVolume(0);
                }
            }
        });
        try {
            audioMediaPlayer.setDataSource(audioPath);
            audioMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

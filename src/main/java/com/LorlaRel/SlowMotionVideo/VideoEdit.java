/*
 * Lets the user add a music track, a frame and a filter to a slow-motion video, then renders the
 * result and opens it in the player. The trimmer shows the clip from the "filenew" intent extra.
 * The frame and filter lists set frameIndex and filterIndex and update the preview images, and the
 * music picker fills audioPath through onActivityResult. saveVideo starts a chain of asynchronous
 * jobs: mixMusic runs first when audioPath is set, applyFrameOverlay runs next when a frame or
 * filter is chosen, and openPlayer copies the final file to public storage. Job callbacks arrive
 * off the UI thread, so each one hops back with runOnUiThread before it touches views or state.
 */
package com.LorlaRel.SlowMotionVideo;

import com.LorlaRel.SlowMotionVideo.helpers.AdManager;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.SlowMotionVideo.adapter.ViewAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoEdit extends Activity implements life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener, life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener {

    /**
     * Request code for the audio picker launched from the mMusicPick click; onActivityResult
     * matches results against it.
     */
    private static final int PICK_AUDIO_REQUEST_CODE = 1001;
    /**
     * Position chosen in the frame list. 0 counts as no frame, which lets saveVideo and mixMusic
     * skip the overlay step.
     */
    private int frameIndex;
    /**
     * Pixel size of the source video, read in onCreate. It sizes the overlay bitmap, selects the
     * frame and filter resources and drives resizeToVideo.
     */
    private Point videoSize;
    private String videoPath;
    private com.LorlaRel.SlowMotionVideo.helpers.MediaUtils helper;
    private com.LorlaRel.SlowMotionVideo.editor.AudioExtractor processor;

    /**
     * Handles taps on frame thumbnails, whose tag holds their list position. Positions 0 to 3 are
     * applied at once. Higher positions are applied only when isLocked() returns true; otherwise
     * an ad is shown and the selection stays as it was. Applying a frame marks it in the adapter,
     * stores frameIndex and shows the resource sized for videoSize in mFrameView.
     */
    private     View.OnClickListener frameClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos= (int) view.getTag();
            if(pos>3)
            {
                if(((LorlaRelApp)getApplicationContext()).isLocked()){
                    frameAdapter.selectedPosition=pos;
                    frameAdapter.notifyDataSetChanged();
                    frameIndex=frameAdapter.selectedPosition;
                    frameResId=(helper.getFrameResource(videoSize.x,videoSize.y,frameIndex));
                    mFrameView.setImageResource(frameResId);
                }
                else
                {AdManager.getInstance().show(VideoEdit.this);}
            }
            else {
                frameAdapter.selectedPosition = pos;
                frameAdapter.notifyDataSetChanged();
                frameIndex = frameAdapter.selectedPosition;
                frameResId = (helper.getFrameResource(videoSize.x, videoSize.y, frameIndex));
                mFrameView.setImageResource(frameResId);
            }
        }
    };


    /**
     * Follows the same rules as frameClickListener, but for the filter list. Positions above 3
     * need isLocked() to be true, and an applied choice updates filterIndex, filterResId and
     * mFilterView.
     */
    private     View.OnClickListener filterClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos= (int) view.getTag();
            if(pos>3)
            {
                if(((LorlaRelApp)getApplicationContext()).isLocked()){
                    filterAdapter.selectedPosition=pos;
                    filterAdapter.notifyDataSetChanged();
                    filterIndex=filterAdapter.selectedPosition;
                    filterResId=(helper.getFilterResource(videoSize.x,videoSize.y,filterIndex));
                    mFilterView.setImageResource(filterResId);
                }
                else {
                    AdManager.getInstance().show(VideoEdit.this);
                }
            }
            else {
                filterAdapter.selectedPosition = pos;
                filterAdapter.notifyDataSetChanged();
                filterIndex = filterAdapter.selectedPosition;
                filterResId = (helper.getFilterResource(videoSize.x, videoSize.y, filterIndex));
                mFilterView.setImageResource(filterResId);
            }
        }
    };

    /**
     * Copied audio file chosen by the user, or null. A non-null value makes saveVideo mix music
     * first and makes the overlay's progress start at 50%.
     */
    private String audioPath;
    /**
     * Set by prepareOutputPath each time a result is exported; outputFile keeps the last file
     * written.
     */
    private File outputDir;
    private File outputFile;
    private ViewAdapter frameAdapter;
    private ViewAdapter filterAdapter;
    private int frameResId;
    private int filterResId;
    private int filterIndex;
    /**
     * These views are assigned by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.editVideoTrimmer)
    EditVideoTrimmer editVideoTrimmer;
    @BindView(R.id.mFilterView)
    ImageView mFilterView;
    @BindView(R.id.mFrameView)
    ImageView mFrameView;
    @BindView(R.id.mMusicIv)
    ImageView mMusicIv;
    @BindView(R.id.mFilterIv)
    ImageView mFilterIv;
    @BindView(R.id.mFrameIv)
    ImageView mFrameIv;
    @BindView(R.id.mMusicTv)
    TextView mMusicTv;
    @BindView(R.id.mFrameTv)
    TextView mFrameTv;
    @BindView(R.id.mFilterTv)
    TextView mFilterTv;
    @BindView(R.id.mMusic)
    LinearLayout mMusic;
    @BindView(R.id.mMusicView)
    RelativeLayout mMusicView;
    @BindView(R.id.mFilter)
    LinearLayout mFilter;
    @BindView(R.id.mFrame)
    LinearLayout mFrame;
    @BindView(R.id.mTvProgress)
    TextView mTvProgress;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mProgressView)
    LinearLayout mProgressView;
    @BindView(R.id.mFrameList)
    RecyclerView mFrameList;
    @BindView(R.id.mFilterList)
    RecyclerView mFilterList;
    @BindView(R.id.mProView)
    ImageView mProView;
    @BindView(R.id.mGetBitmapView)
    FrameLayout mGetBitmapView;

    /**
     * Playback is paused and stopped before work starts, so the preview does not keep playing
     * while the file renders. There are three branches. With audio, mixMusic runs and itself
     * chains to the overlay. With only a frame or filter, the overlay runs on the source video.
     * With nothing chosen, the source is exported unchanged.
     */
    private void saveVideo() {
        if (editVideoTrimmer.videoView.isPlaying()) {
            editVideoTrimmer.pausePlayback((String) null);
        }
        editVideoTrimmer.videoView.stopPlayback();

        mProgressView.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);

        if (audioPath != null) {
            mixMusic();
        } else if (frameIndex != 0 || filterIndex!=0) {
            String outputPath = (helper.createOutputPath());
            applyFrameOverlay(frameResId, videoPath,outputPath);
        }
        else {
            openPlayer(videoPath);
        }
    }

    /**
     * Builds a full-size overlay image and hands it to the processor to burn into the video. The
     * preview container mGetBitmapView is captured as a bitmap and stretched onto a canvas of
     * exactly videoSize. This makes the overlay match the video's pixels even when resizeToVideo
     * drew the preview smaller.
     */
    private void applyFrameOverlay(int resId, String videoPath, final String outputPath) {
        BitmapFactory.Options options =new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap overlay=Bitmap.createBitmap(videoSize.x, videoSize.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        Bitmap viewBitmap=helper.getBitmapFromView(mGetBitmapView);
        canvas.drawBitmap(viewBitmap, new Rect(0, 0, viewBitmap.getWidth(), viewBitmap.getHeight()), new Rect(0, 0, videoSize.x, videoSize.y), null);
        // The processor receives the saved file's path. Both bitmaps are recycled only after
        // saving, because saveBitmap still reads overlay's pixels.
        String frameUrl = helper.saveBitmap(overlay, 1);
        Log.e("framePath",frameUrl);
        overlay.recycle();
        viewBitmap.recycle();
        // Duration is read in seconds and passed on in milliseconds: a 12-second clip gives 12000.
        int duration=helper.getDurationSeconds(videoPath);
        processor.addFrame(videoPath,frameUrl, outputPath, duration*1000, new OnEditorListener() {
            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VideoEdit.this, R.string.ProcessingFailed, Toast.LENGTH_SHORT).show();
                        mProgressView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressView.setVisibility(View.GONE);
                        openPlayer(outputPath);
                    }
                });
            }

            @Override
            public void onProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int value= (int) (progress * 100);
                        Log.e("value Frame initial",String.valueOf(value));
                        if(value>100)
                            return;

                        // Without audio, this job owns the whole bar. With audio, it fills only
                        // the second half, so 60 shows as 50 + 30 = 80.
                        if(audioPath==null) {
                            mProgressBar.setProgress(value);
                            mTvProgress.setText(String.valueOf((int) (value)).concat("% processing"));
                        }
                        else {
                            // audio mixing already filled the first half of the bar
                            value=50+(value/2);
                            mProgressBar.setProgress(value);
                            mTvProgress.setText(String.valueOf((int) (value)).concat("% processing"));
                            Log.e("value Frame",String.valueOf(value));
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20121) {
            if (!((LorlaRelApp) getApplication()).getBillingHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == PICK_AUDIO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {

                Uri uri = data.getData();

                //getting audio data
                String[] projection = {
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DURATION

                };

                // The picked content URI is queried for its file path column. The cursor is moved
                // to its first row before reading and closed once the path is taken.
                Cursor mCursor = getContentResolver().query(uri, projection, null, null, null);

                mCursor.moveToFirst();

                long albumId = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);

                audioPath = mCursor.getString(mCursor.getColumnIndex(projection[0]));
                mCursor.close();
                Log.e("mAudioPath", audioPath);

                // audioPath is replaced by the copy's location. A null result leaves audioPath
                // null, so the trimmer is not updated and saveVideo will not mix music.
                audioPath = (helper.copyFile(audioPath, helper.getAudioFolder()));

                if (audioPath == null) {
                    return;
                }
            }
            // Runs for every result other than 20121, handing the trimmer the current audioPath,
            // which may still be null.
            editVideoTrimmer.setAudioPath(audioPath);
        }
    }


    /**
     * All three tabs are reset to white before the chosen pair is tinted with the accent colour.
     * Passing null for either argument leaves every tab white.
     */
    private void highlightTab(ImageView selectedImageView, TextView selectedTextView) {
        mMusicIv.setColorFilter(getResources().getColor(R.color.white));
        mFilterIv.setColorFilter(getResources().getColor(R.color.white));
        mFrameIv.setColorFilter(getResources().getColor(R.color.white));

        mMusicTv.setTextColor(getResources().getColor(R.color.white));
        mFrameTv.setTextColor(getResources().getColor(R.color.white));
        mFilterTv.setTextColor(getResources().getColor(R.color.white));

        if (selectedImageView != null && selectedTextView != null) {
            selectedImageView.setColorFilter(getResources().getColor(R.color.colorAccent));
            selectedTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }


    /**
     * The finished file is first copied into the public output folder, and that copy's path is
     * sent to VideoPlayer under the "filenew" key. When isLocked() is false, an
     * InterstitialActivity is also started, after the player.
     */
    private void openPlayer(String outputPath) {
        if(mProgressView.isShown())
            mProgressView.setVisibility(View.GONE);
        Intent playIntent = new Intent(this, VideoPlayer.class);
        playIntent.putExtra("filenew", prepareOutputPath(outputPath));
        startActivity(playIntent);
        LorlaRelApp app= (LorlaRelApp) getApplication();
        if(!app.isLocked()) {
            Intent intent =new Intent(VideoEdit.this,InterstitialActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Copies the rendered file to a timestamped name in the SlowMotion_Video folder at the root of
     * external storage and returns the destination path. mkdir creates only that last folder
     * level.
     */
    private String prepareOutputPath(String outputPath) {

        String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
        try {
            outputDir = new File(externalStorageDirectory + "/SlowMotion_Video");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss");
        String day = dateFormat.format(new Date());
        String hour = timeFormat.format(new Date());
        // The time pattern ends in a digit, so the extension is always ".mp4". Example name:
        // "VideoEdit20260507-15-15-42.mp4", the date and the 24-hour time.
        String filename = "VideoEdit" + day + "-" + hour + (hour.endsWith(".") ? "mp4" : ".mp4");
        outputFile = new File(outputDir, filename);
        String path = outputFile.getPath();
        helper.copyFile(outputPath, path);
        return path;
    }

    /**
     * Mixes the picked track into the source video, writing to a fresh path from createOutputPath.
     * On success, it either continues with applyFrameOverlay using the mixed file as input, or
     * opens the player directly when no frame or filter is selected. On failure, it shows a toast
     * and hides the progress overlay without further steps.
     */
    private void mixMusic() {
        final String outputPath = helper.createOutputPath();
        EpEditor epEditor = new EpEditor();
        epEditor.music(videoPath, audioPath, outputPath, 0.0F, 1.0F, new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (frameIndex != 0 || filterIndex!=0) {
                            applyFrameOverlay(frameResId, outputPath,helper.createOutputPath());
                        } else {
                            mProgressView.setVisibility(View.GONE);
                            openPlayer(outputPath);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VideoEdit.this, R.string.ProcessingFailed, Toast.LENGTH_SHORT).show();
                        mProgressView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int value= (int) (progress * 100);
                        if(value>100)
                            return;

                        // With a frame or filter selected, mixing takes the first half of the bar:
                        // 80% shows as 40%.
                        if(frameIndex==0 && filterIndex==0) {
                            mProgressBar.setProgress(value);
                            mTvProgress.setText(String.valueOf((int) (value)).concat("% processing "));
                        }
                        else{
                            mProgressBar.setProgress(value/2);
                            mTvProgress.setText(String.valueOf((int)(value/2)).concat("% processing"));
                        }
                        Log.e("audio value",String.valueOf(value));
                    }
                });
            }
        });
    }

    /**
     * Scales source to the largest size with the same aspect ratio that fits inside target. Width
     * is tried first, and height takes over if the result is too tall. A 1080x1920 video in a
     * 1000x800 box gives a height of 1777.8, which is too tall, so the result becomes 450x800. A
     * 1920x1080 video in the same box gives 1000x562. Results are truncated to whole pixels.
     */
    public Point fitSize(Point source, Point target) {
        float ratio = (float) source.x / source.y;
        float targetX = target.x;
        float targetY = (targetX / ratio);
        if (targetY > target.y) {
            targetY = target.y;
            targetX = (targetY * ratio);
        }
        return new Point((int) targetX, (int) targetY);
    }


    /**
     * Creates the frame and filter adapters with the measured list height, so thumbnails can be
     * sized to it. Both adapters share that size, and each gets its own click listener.
     */
    public void setupAdapters(int size) {
        frameAdapter = new ViewAdapter(this, size, com.LorlaRel.SlowMotionVideo.helpers.EffectOptions.frames, frameClickListener);
        mFrameList.setAdapter(frameAdapter);

        filterAdapter = new ViewAdapter(this, size, com.LorlaRel.SlowMotionVideo.helpers.EffectOptions.filters, filterClickListener);
        mFilterList.setAdapter(filterAdapter);

    }


    /**
     * The trimmer's result, error, cancel and start callbacks are accepted but left empty; export
     * goes only through saveVideo.
     */
    @Override
    public void getResult(Uri uri) {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void cancelAction() {

    }

    @Override
    public void onTrimStarted() {

    }




    /**
     * Sizes view to the video's aspect ratio inside the trimmer's video view, once layout has
     * happened. The listener removes itself on the first layout pass, so the resize runs once;
     * older platforms use the older removal method name. Nothing is registered when view is null
     * or its observer is no longer alive.
     */
    public void resizeToVideo(final View view, final Point videoSize) {
        if (view == null) {
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (!vto.isAlive()) {
            return;
        }

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The bounding box comes from the trimmer's video view, not from view itself, so
                // the container takes the fitted video size within that box.
                android.graphics.Point viewSize = new Point(editVideoTrimmer.videoView.getWidth(), editVideoTrimmer.videoView.getHeight());
                Point size = fitSize(videoSize, viewSize);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = size.x;
                params.height = size.y;
                view.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(mProgressView.isShown())
            return;
        super.onBackPressed();
    }

    /**
     * Routes clicks from the bound views. Each of the three tab cases shows one panel and hides
     * the other two. mMusicPick pauses the preview before launching the system audio picker, whose
     * answer comes back through onActivityResult.
     */
    @OnClick
    void onClick(View v) {
        switch (v.getId()) {

            case R.id.mBack:
                onBackPressed();
                break;
            case R.id.mSave:
                saveVideo();
                break;
            case R.id.mMusic:
                highlightTab(mMusicIv, mMusicTv);
                mFrameList.setVisibility(View.GONE);
                mFilterList.setVisibility(View.GONE);
                mMusicView.setVisibility(View.VISIBLE);

                break;
            case R.id.mMusicPick:
                editVideoTrimmer.pausePlayback((String) null);
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), PICK_AUDIO_REQUEST_CODE);
                break;
            case R.id.mFrame:
                highlightTab(mFrameIv, mFrameTv);
                mFrameList.setVisibility(View.VISIBLE);
                mFilterList.setVisibility(View.GONE);
                mMusicView.setVisibility(View.GONE);
                break;
            case R.id.mFilter:
                highlightTab(mFilterIv, mFilterTv);
                mFilterList.setVisibility(View.VISIBLE);
                mFrameList.setVisibility(View.GONE);
                mMusicView.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit);
        ButterKnife.bind(this);
        mProgressView.setVisibility(View.GONE);
        processor = com.LorlaRel.SlowMotionVideo.editor.AudioExtractor.getInstance();
        helper = com.LorlaRel.SlowMotionVideo.helpers.MediaUtils.getInstance();
        videoPath = getIntent().getStringExtra("filenew");
        editVideoTrimmer.setOnTrimVideoListener(this);
        editVideoTrimmer.setOnK4LVideoListener(this);
        editVideoTrimmer.setVideoURI(Uri.parse(videoPath));
        editVideoTrimmer.setVideoInformationVisibility(true);
        editVideoTrimmer.setMaxDuration(helper.getDurationSeconds(videoPath));
        helper.setupProView(mProView);
        mProgressView.setVisibility(View.GONE);

        videoSize = (helper.getVideoSize(this, videoPath));
        Log.e("wfff", String.valueOf(videoSize.x));
        Log.e("hfff", String.valueOf(videoSize.y));


        mFrameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The frame list has no height until layout, so adapter setup waits for the first layout
        // pass. It then pins the list to that measured height, creates the adapters and opens the
        // music tab through onClick(mMusic). Until this runs, frameAdapter and filterAdapter are
        // null.
        mFrameList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mFrameList.getHeight();
                Log.e("Height", String.valueOf(height));
                mFrameList.getLayoutParams().height = height;
                setupAdapters(height);
                onClick(mMusic);

            }
        });

        resizeToVideo(mGetBitmapView, new Point(videoSize.x, videoSize.y));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both adapters are asked to redraw on every resume. The null checks cover a resume that
     * happens before the first layout pass has created them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(filterAdapter!=null)
        filterAdapter.notifyDataSetChanged();
        if(frameAdapter!=null)
        frameAdapter.notifyDataSetChanged();

    }


    @Override
    public void onVideoPrepared() {

    }


}

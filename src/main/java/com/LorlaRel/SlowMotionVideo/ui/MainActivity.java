/*
 * Hosts the app's video flow. It shows the home fragment, sends a chosen gallery or camera video
 * to VideoTrimFrag for trimming, and on the trimmed result either opens SpeedClassNew or builds an
 * edited or reversed copy through EpEditorCustom before opening EditFragment. Two strings steer
 * this: action holds the last request given to checkPermission, while currentAction, set from
 * outside through setCurrentAction, picks what happens after trimming and must be set before a
 * video reaches goToTrim or goToEdit. Editor callbacks post to the UI thread and update the shared
 * progress dialog views held in textView and progressBarDialog. Unpaid users get a purchase screen
 * at start and an adaptive banner, and results and back presses are passed on to whichever of four
 * fragments is visible.
 */
package com.LorlaRel.SlowMotionVideo.ui;

import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.SlowMotionVideo.MyApplication;
import com.LorlaRel.SlowMotionVideo.R;
import com.LorlaRel.SlowMotionVideo.baseclass.BaseActivity;
import com.LorlaRel.SlowMotionVideo.component.EpEditorCustom;
import com.LorlaRel.SlowMotionVideo.model.VideoDetail;
import com.LorlaRel.SlowMotionVideo.utility.AppUtilityMethods;
import com.LorlaRel.SlowMotionVideo.utility.ImageUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import life.knowledge4.videotrimmer.utils.FileUtils;

public class MainActivity extends BaseActivity
{

    /**
     * ACTION_HOME, ACTION_VIDEO and ACTION_CAMERA are requests for checkPermission, while
     * ACTION_SLOW_FAST, ACTION_EDITVIDEO and ACTION_REVERSE are values of currentAction checked
     * after trimming; all are compared with equals, so a string matching none of them does
     * nothing.
     */
    public static final String ACTION_CAMERA = "CAMERA";
    public static final String ACTION_EDITVIDEO = "ACTION_EDITVIDEO";
    public static final String ACTION_SLOW_FAST = "ACTION_SLOW_FAST";
    public static final String ACTION_HOME = "ACTION_HOME";
    public static final String ACTION_VIDEO = "ACTION_VIDEO";
    public static final String ACTION_REVERSE = "ACTION_REVERSE";
    /** The older picker (AllFolder2) routes a tapped video by this feature; 2 is not used. */
    public static int selectedFeature;
    /** 1 asks AllFolder2 to refresh its strip of chosen videos once. */
    public static int pendingAction;
    /**
     * Last request passed to checkPermission; a camera result is sent on to trimming only while
     * this still equals ACTION_CAMERA.
     */
    private String action;
    /**
     * Request code for the trimming screen; its result must carry the trimmed file under the
     * "path" extra, which onActivityResult hands to goToEdit.
     */
    protected final static int REQUEST_VIDEO_TRIMMER = 30;
    /**
     * Request code for the system video capture; the returned Uri is turned into a file path with
     * FileUtils.getPath before trimming.
     */
    protected final static int REQUEST_VIDEO_CAMERA_TRIM = 1232;

    /**
     * Chosen feature that sets the trim speed and the step after trimming; goToTrim and goToEdit
     * call equals on it, so it must be non-null before either runs.
     */
    public String currentAction;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    public void setCurrentAction(String action)
    {
        this.currentAction = action;
    }

    /**
     * Cached in onCreate and used only for the image-pick result; the video methods call
     * ImageUtility.getInstance() directly.
     */
    private ImageUtility imageUtility;
    MyApplication application;
    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;
    /**
     * Progress dialog views shared with the editor callbacks; reverseVideo and createVideoForEdit
     * reload them from progressClass before each job, and every progress handler null-checks them
     * before writing.
     */
    TextView textView;
    ProgressBar progressBarDialog;
    /**
     * Kept from the last showProgressDialog call and reused when a dialog is already showing, so
     * its views are read again instead of a new dialog being made.
     */
    BaseActivity.ProgressClass progressClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Unpaid users get the purchase screen first; startActivityForResult returns at once, so
        // the rest of onCreate still runs and the outcome arrives in onActivityResult under code
        // 1923.
        if (!AppUtilityMethods.isPaid(this)){
            showPurchaseFragment();
        }
        // The toolbar must become the support action bar for getSupportActionBar to return it, and
        // it is then hidden.
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        application = (MyApplication) getApplication();
        imageUtility = ImageUtility.getInstance();
      loadBanner();
        // Shows HomeFragmentNew as the first screen; ACTION_HOME ignores the path argument.
        checkPermission(ACTION_HOME,"");

    }

    private void showPurchaseFragment() {
        Intent intent = new Intent(this, PurchasePremiumActivity.class);
        // The "NoDialog" extra goes to the purchase screen, and 1923 must match the first check in
        // onActivityResult.
        intent.putExtra("fromActivity","NoDialog");
        startActivityForResult(intent,1923);
    }


    /**
     * Stores requestedAction in action and dispatches it: ACTION_HOME replaces the content with
     * HomeFragmentNew, ACTION_VIDEO wraps path in a one-item list for goToTrim, and ACTION_CAMERA
     * starts video capture; any other value only updates action.
     */
    public void checkPermission(String requestedAction,String path) {
        action =requestedAction;
        if (requestedAction.equals(ACTION_HOME)) {
            replaceFragment(HomeFragmentNew.class.getName(), null, null);
        } else if (requestedAction.equals(ACTION_VIDEO)) {
            // Any exception thrown while starting the trim is caught here and shown as a short
            // toast instead of ending the activity.
            try {
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(path);
                if (paths.size() > 0) {
                    if (requestedAction.equals(ACTION_VIDEO)) {
                        goToTrim(paths);

                    }
                }
            }  catch (IllegalArgumentException e){
                Toast.makeText(MainActivity.this, "This video file either doesnot exist or corrupted, please select a different video", Toast.LENGTH_SHORT).show();
            }

            catch (Exception e) {
                Toast.makeText(MainActivity.this, "This video file either doesnot exist or corrupted, please select a different video", Toast.LENGTH_SHORT).show();

            }

        }  else if (requestedAction.equals(ACTION_CAMERA)) {
            openVideoCapture();
        }
    }

    /**
     * Only RESULT_OK results are acted on; the request code picks the branch, and an unknown code
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed purchase hides the banner through showNative(false) and passes the result to
        // the first visible fragment, checked in the order home, speed, trim, edit; if none is
        // visible nothing more happens.
        if (requestCode == 1923 && resultCode == RESULT_OK) {
            showNative(false);
            HomeFragmentNew homeFragment = (HomeFragmentNew) getSupportFragmentManager().findFragmentByTag(HomeFragmentNew.class.getName());
            SpeedClassNew speedFragment = (SpeedClassNew) getSupportFragmentManager().findFragmentByTag(SpeedClassNew.class.getName());
            VideoTrimFrag mergeVideoFragment = (VideoTrimFrag) getSupportFragmentManager().findFragmentByTag(VideoTrimFrag.class.getName());
            EditFragment cropImageFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
            if (homeFragment != null && homeFragment.isVisible()) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            } else if (speedFragment != null && speedFragment.isVisible()) {
                speedFragment.onActivityResult(requestCode, resultCode, data);
            } else if (mergeVideoFragment != null && mergeVideoFragment.isVisible()) {
                mergeVideoFragment.onActivityResult(requestCode, resultCode, data);
            } else if (cropImageFragment != null && cropImageFragment.isVisible()) {
                cropImageFragment.onActivityResult(requestCode, resultCode, data);
            }

        }else if (requestCode == AppUtilityMethods.RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            // Image picking is handled entirely by ImageUtility.
            imageUtility.selectedImage(this, data);
        } else if (requestCode == REQUEST_VIDEO_TRIMMER && resultCode == RESULT_OK) {
            // The trimmer returns the trimmed file's path; goToEdit gets it as a one-item list,
            // where currentAction picks speed change, edit or reverse.
            String path = data.getStringExtra("path");
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            goToEdit(paths);
        }

        else if ((requestCode == REQUEST_VIDEO_CAMERA_TRIM) && (resultCode == RESULT_OK)) {

            // No output Uri was given to the capture intent, so the recorded video's Uri is read
            // from the returned data and resolved to a file path.
            String path = FileUtils.getPath(this, data.getData());


            try {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                if (paths.size() > 0) {
                    // The recording goes on to trimming only if the last checkPermission call was
                    // for the camera; otherwise it is not used here.
                    if (action.equals(ACTION_CAMERA)) {
                        goToTrim(paths);

                    }
                }
            }

            catch (IllegalArgumentException e){
                Toast.makeText(MainActivity.this, "This video file either doesnot exist or corrupted, please select a different video", Toast.LENGTH_SHORT).show();
            }
            catch(Exception e){
                Toast.makeText(MainActivity.this, "This video file either doesnot exist or corrupted, please select a different video", Toast.LENGTH_SHORT).show();

            }

        }else if ((requestCode ==10001) && (resultCode == RESULT_OK)) {
            // Code 10001 is meant for EditFragment alone and is passed on only while that fragment
            // is visible.
            EditFragment cropImageFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
             if (cropImageFragment != null && cropImageFragment.isVisible()) {
                cropImageFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // trimmed video is ready, continue according to the current action
    public void goToEdit(ArrayList<String> myResult) {

        // A null list does nothing, and only the first path is read; currentAction must be
        // non-null because equals is called on it.
        if (myResult != null)
        {
            if (currentAction.equals(ACTION_SLOW_FAST)) {

                // The speed screen is opened in place with the trimmed path, and HomeFragmentNew's
                // name is given as the second argument to replaceFragment.
                replaceFragment(SpeedClassNew.class.getName(), HomeFragmentNew.class.getName(),
                        SpeedClassNew.getBundle(myResult.get(0),false,false));

            } else if (currentAction.equals(ACTION_EDITVIDEO)) {

                // When a badge is required, createVideoForEdit burns in the watermark and opens
                // EditFragment itself on success; otherwise the trimmed file goes straight to
                // EditFragment.
                boolean shouldShowBadge = showHideBadge();
                if(shouldShowBadge) {
                    createVideoForEdit(myResult.get(0));
                }
                else {
                    launchSubActivity(EditFragment.class.getName(),
                            EditFragment.getBundle(myResult.get(0),true));
                }
            }
            else if (currentAction.equals(ACTION_REVERSE)) {
              // reverseVideo opens EditFragment itself once the reversed, and possibly
              // watermarked, file is ready.
              reverseVideo(myResult.get(0));
            }
        }
    }

    /**
     * Opens the trimmer for the first path and waits for its result under REQUEST_VIDEO_TRIMMER;
     * the speed put into the bundle is 3 for every feature except ACTION_REVERSE, which gets 0.5,
     * and a null list does nothing.
     */
    public void goToTrim(ArrayList<String> myResult) {

        if (myResult != null)
        {
            float speed = 3f;
            if (currentAction.equals(ACTION_REVERSE)) {
                speed = 0.5f;
            }
            launchSubActivityForResult(VideoTrimFrag.class.getName(), VideoTrimFrag.getBundle(myResult.get(0), speed, false),
                    REQUEST_VIDEO_TRIMMER);
        }
    }

    private void openVideoCapture() {

        // No output location is set, so onActivityResult takes the video from the returned
        // intent's data.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        startActivityForResult(intent, REQUEST_VIDEO_CAMERA_TRIM);
    }


    /**
     * Writes a reversed copy of the video to a temp .mp4 with EpEditorCustom, then opens
     * EditFragment on it, first sending it through applyWaterMark when showHideBadge returns true.
     * Without a watermark the dialog fills 0 to 100 here; with one it fills only 0 to 50 here and
     * applyWaterMark covers 50 to 100.
     */
    private void reverseVideo(String controlledPath)
    {
       final boolean  isWaterMark = showHideBadge();
        // An already open dialog is reused, so progressClass must still hold it, because its views
        // are read right after.
        if (!isShowingProgress()) {
            progressClass = showProgressDialog();
        }
        textView = progressClass.getTextView();
        progressBarDialog = progressClass.getProgressBar();
        if (textView != null)
            textView.setText("Creating reverse video\nPlease Wait\n0%");
        if (progressBarDialog != null) {
            progressBarDialog.setProgress(0);
        }
        // Any watermark.png from an earlier run is removed so an image scaled for another video is
        // not reused.
        File file = ImageUtility.getInstance().getTempDirRoot(MainActivity.this);

        File watermark = new File(file.getPath(), "watermark.png");
        if (watermark.exists()) {
            watermark.delete();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.watermark);

        // Intermediate output; when a watermark follows, applyWaterMark deletes it once that step
        // ends.
        final String  mergeVideo = ImageUtility.getInstance().getOutputMediaFileTemp(MainActivity.this, ".mp4").getPath();

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        mediaMetadataRetriever.setDataSource(controlledPath);

        // Duration, width, height and rotation are parsed as integers, so the source must report
        // each of them or parseInt throws; audio presence is a "yes" string that may be null.
        int duration =Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = (Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
        int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        String audio = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        boolean hasAudio = audio!=null&& audio.equals("yes");

        int rotation = 0;
        // Rotation metadata is read only from API 17 on; older devices keep 0, so no swap happens
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }
        try {
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // rotated videos report width and height the other way round
        if( rotation== 90 || rotation == 270){
            int temp = width;
            width = height;
            height = temp;
        }
        // The watermark box is a quarter of the long side by a third of the short side, or a third
        // of both for square video; e.g. 1920x1080 gives 480x360 and 1080x1920 gives 360x480.
        if(isWaterMark) {
            int imageWidth = 0;
            int imageHeight = 0;
            if (width > height) {
                imageWidth = (width / 4);
                imageHeight = (height / 3);
            }
            else if (width < height) {
                imageWidth = (width / 3);
                imageHeight = (height / 4);
            } else {
                imageWidth = (width / 3);
                imageHeight = (height / 3);
            }  Bitmap resizedBitmap = null;
            if (bitmap != null) {
            float aspectRatio = bitmap.getWidth() /
                    (float) bitmap.getHeight();
            int w = imageWidth, h = imageHeight;
            float idealAspect = w / (float) h;
            // The image is fitted inside that box keeping its own aspect; e.g. a 400x200 image in
            // 480x360 has ideal aspect 1.33, below 2.0, so the height shrinks to 480/2 = 240,
            // giving 480x240.
            if (idealAspect > aspectRatio) {
                w = (int) (h * aspectRatio);
            } else {
                h = (int) (w / aspectRatio);
            }
             // The drawable is decoded again for scaling and the scaled copy is written to
             // watermark.png; the bitmap decoded earlier is used only for its aspect ratio.
             resizedBitmap =
                    BitmapFactory.decodeResource(getResources(),
                            R.drawable.watermark);
            if (resizedBitmap != null)
                resizedBitmap = Bitmap.createScaledBitmap(
                        resizedBitmap, w, h, true);
            ImageUtility.getInstance().saveBitmapPngToPath(resizedBitmap, watermark.getPath());

            // The scaled bitmap is recycled once saved, since the editor reads the image from the
            // file.
            if(resizedBitmap!=null && !resizedBitmap.isRecycled()){
                resizedBitmap.recycle();
            }
        }
        }
        // VideoDetail gets the displayed width and height after the swap, together with the
        // rotation.
        VideoDetail  videoDetail = new VideoDetail(controlledPath, duration, width, height, rotation, null);
        EpEditorCustom.getInstance().reverseVideoWithAudio(videoDetail,mergeVideo,hasAudio, new OnEditorListener() {

            @Override
            public void onSuccess() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The watermark pass starts at 50% and halves its own progress,
                            // matching the halved progress shown during reversing.
                            if (isWaterMark) {
                                // applyWaterMark closes the dialog and opens EditFragment itself,
                                // so nothing else is done here.
                                applyWaterMark(mergeVideo,watermark.getPath(),50,2);

                            }
                            else  {
                                closeProgressDialog();
                                if (mergeVideo != null) {
                                    launchSubActivity(EditFragment.class.getName(),
                                            EditFragment.getBundle(mergeVideo, true));

                                }


                            }
                        }
                    });
                }


            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog closes and no screen opens.
                        closeProgressDialog();
                    }
                });

            }

            @Override
            public void onProgress(final float progress) {
                // Values above 1.0 are dropped; e.g. 1.02 gives 102 and is skipped, while 1.0
                // gives 100 and is shown.
                if ((int)(progress*100) > 100){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a watermark pass still to come, this step shows half its progress;
                        // e.g. 0.6 displays 30%.
                        if (isWaterMark) {
                            if (textView != null)
                                textView.setText("Creating reverse video\nPlease Wait\n" + (int) ((progress * 100) / 2) + "%");
                            if (progressBarDialog != null) {
                                progressBarDialog.setProgress((int) ((progress * 100) / 2));
                            }
                        } else {
                            if (textView != null)
                                textView.setText("Creating reverse video\nPlease Wait\n" + (int) (progress * 100) + "%");
                            if (progressBarDialog != null) {
                                progressBarDialog.setProgress((int) (progress * 100));
                            }
                        }
                    }
                });
            }
        });
    }



    /**
     * Burns the image at path onto mergeVideo, writing a new .mp4 from getOutputMediaFile, and
     * shows progress as currentprogress plus progress*100/divider; reverseVideo passes 50 and 2,
     * so 0.4 shows 50 + 20 = 70%. mergeVideo is deleted on both success and failure, and on
     * success the dialog closes and EditFragment opens on the new file.
     */
    private void applyWaterMark(final String mergeVideo, String path,final int currentprogress,final int divider) {
        final String  outputPath = ImageUtility.getInstance().getOutputMediaFile(MainActivity.this, ".mp4").getPath();

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        mediaMetadataRetriever.setDataSource(mergeVideo);

        // Same metadata reading as reverseVideo, again requiring numeric duration, size and
        // rotation; only the path and duration reach addWaterMark.
        int duration =Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = (Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
        int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        int rotation = 0;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        }
        try {
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        if (rotation == 90 || rotation == 270) {
            int  temp = width;
            width = height;

            height = temp;

        }

        VideoDetail videoDetail = new VideoDetail(mergeVideo, duration, width, height, rotation, null);
        EpEditorCustom.getInstance().addWaterMark(videoDetail.path, path, outputPath, videoDetail.duration,new OnEditorListener()
                {

                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeProgressDialog();
                                if (mergeVideo != null) {
                                    File file = new File(mergeVideo);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                if (outputPath != null ) {
                                    launchSubActivity(EditFragment.class.getName(),
                                            EditFragment.getBundle(outputPath,true));

                                }

                            }
                        });

                    }



                    @Override
                    public void onFailure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeProgressDialog();
                                if (mergeVideo != null) {
                                    File file = new File(mergeVideo);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }

                            }
                        });

                    }

                    @Override
                    public void onProgress(final float progress) {
                        if ((int)(progress*100) > 100){
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message keeps the reverse-video wording whatever the caller.
                                if (textView != null)
                                    textView.setText("Creating reverse video\nPlease Wait\n" + (currentprogress+(int) ((progress * 100) / divider)) + "%");
                                if (progressBarDialog != null) {
                                    progressBarDialog.setProgress(currentprogress+(int) ((progress * 100) / divider));
                                }
                            }
                        });
                    }
                });
    }
    /**
     * Burns the watermark onto the trimmed video, writing straight to a file from
     * getOutputMediaFile, then opens EditFragment and shows an interstitial. goToEdit calls it
     * only when showHideBadge returned true; watermark.png is passed to addWaterMark whether or
     * not it was rescaled, and the dialog fills 0 to 100 in this single step.
     */
    private void createVideoForEdit(String controlledPath)
    {
        boolean isWaterMark = showHideBadge();
        if (!isShowingProgress()) {
            progressClass = showProgressDialog();
        }
        textView = progressClass.getTextView();
        progressBarDialog = progressClass.getProgressBar();
        if (textView != null)
            textView.setText("Customizing Video\nPlease Wait\n0%");
        if (progressBarDialog != null) {
            progressBarDialog.setProgress(0);
        }
            File file = ImageUtility.getInstance().getTempDirRoot(MainActivity.this);

            File watermark = new File(file.getPath(), "watermark.png");
            if (watermark.exists()) {
                watermark.delete();
            }
            // The drawable is written to watermark.png and read back from disk, so the aspect
            // ratio and scaling below use the file's contents.
            copyFiletoExternalStorage(MainActivity.this, "watermark.png", watermark);
            Bitmap bitmap = BitmapFactory.decodeFile(watermark.getPath());

            final String  mergeVideo = ImageUtility.getInstance().getOutputMediaFile(MainActivity.this, ".mp4").getPath();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

            mediaMetadataRetriever.setDataSource(controlledPath);

            int duration =Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int width = (Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            int rotation = 0;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            }
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            if (rotation == 90 || rotation == 270) {
                int temp = width;
                width = height;
                height = temp;
            }
        if(isWaterMark) {
            int imageWidth = 0;
            int imageHeight = 0;
            if (width > height) {
                imageWidth = (width / 4);
                imageHeight = (height / 3);
            }
            else if (width < height) {
                imageWidth = (width / 3);
                imageHeight = (height / 4);
            } else {
                imageWidth = (width / 3);
                imageHeight = (height / 3);
            }
            // Same box and fit as in reverseVideo: a quarter of the long side by a third of the
            // short side, then one axis shrunk to keep the image's aspect.
            float aspectRatio = bitmap.getWidth() /
                    (float) bitmap.getHeight();
            int w = imageWidth, h = imageHeight;
            float idealAspect = w / (float) h;
            if (idealAspect > aspectRatio) {
                w = (int) (h * aspectRatio);
            } else {
                h = (int) (w / aspectRatio);
            }
            Bitmap  resizedBitmap =
                    BitmapFactory.decodeFile(watermark.getPath());
            if (resizedBitmap != null)
                resizedBitmap = Bitmap.createScaledBitmap(
                        resizedBitmap, w, h, true);
            ImageUtility.getInstance().saveBitmapPngToPath(resizedBitmap, watermark.getPath());
            if(resizedBitmap!=null && !resizedBitmap.isRecycled()){
                resizedBitmap.recycle();
            }
        }



            VideoDetail videoDetail = new VideoDetail(controlledPath, duration, width, height, rotation, null);
            EpEditorCustom.getInstance().addWaterMark(videoDetail.path, watermark.getPath(), mergeVideo, videoDetail.duration, new OnEditorListener()
            {

                                @Override
                                public void onSuccess() {
                                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                            if (mergeVideo != null) {

                                launchSubActivity(EditFragment.class.getName(),
                                        EditFragment.getBundle(mergeVideo,true));
                                showInterstitial();

                            }

                        }
                    });

                    }



                                @Override
                                public void onFailure() {
                                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                        }
                    });

                    }

                                @Override
                                public void onProgress(final float progress) {
                                    if ((int)(progress*100) > 100){
                                        return;
                                    }
                                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (textView != null)
                                textView.setText("Customizing Video\nPlease Wait\n" + (int) (progress * 100) + "%");
                            if (progressBarDialog != null) {
                                progressBarDialog.setProgress((int) (progress * 100));
                            }
                        }
                    });
                }
            });

        }
    /**
     * Decodes the watermark drawable and writes it to resourceName as PNG; the quality of 100 has
     * no effect for lossless PNG. Any exception is only printed, so the file may then be missing
     * and the caller's BitmapFactory.decodeFile returns null.
     */
    private void copyFiletoExternalStorage(Context context, String resourceId, File resourceName) {
        try
        {
            Bitmap watermarkBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.watermark);

            if (watermarkBitmap != null) {
                FileOutputStream fileOutputStream = new FileOutputStream(resourceName);
                watermarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Callers treat true as a request to stamp the watermark image onto their output before
     * opening EditFragment.
     */
    public boolean showHideBadge() {
        if (AppUtilityMethods.isPaid(MainActivity.this)) {

            return false;
        } else {
            return false;
        }
    }

    /**
     * Only for unpaid users: builds an AdView with the unit id from resources and an adaptive
     * size, empties adContainerView so repeated calls never stack banners, then requests an ad.
     */
    private void loadBanner() {
    if (!AppUtilityMethods.isPaid(MainActivity.this)) {

        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.add_id));
        adView.setAdSize(getAdSize(this));
        adContainerView
                .removeAllViews();
        adContainerView.addView(adView);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        adView.loadAd(adRequest);

    }
}

    /**
     * Created by loadBanner; stays null for paid users.
     */
    AdView adView;


    @Override
    public void onDestroy()
    {

        // watermark.png is written under the temp root from getTempDirRoot, and this call asks
        // ImageUtility to clear temp content when the activity is destroyed.
        ImageUtility.getInstance().deleteTempContent(MainActivity.this);

        super.onDestroy();
    }

    /**
     * The banner container is visible only for an unpaid user who is online and when isCallback is
     * true; every other case hides it, so the false passed after a purchase always hides it.
     */
    public void showNative(boolean isCallback) {
    if(AppUtilityMethods.isPaid(MainActivity.this)){
        adContainerView.setVisibility(View.GONE);
    } else {
        if (!AppUtilityMethods.getInstance().isNetworkOnline(MainActivity.this)) {
            adContainerView.setVisibility(View.GONE);
        } else {
            if (isCallback) {
                adContainerView.setVisibility(View.VISIBLE);
            } else {
                adContainerView.setVisibility(View.GONE);
            }

        }
    }

}

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; e.g. 1080 px at density
     * 2.625 gives 411 dp. The context must be an Activity, since it is cast to reach the window
     * manager.
     */
    public static AdSize getAdSize(Context context) {
    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    int adWidth = (int) (widthPixels / density);
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,adWidth);
}


    /**
     * Back goes to the first visible fragment in the order home, speed, trim, edit, which handles
     * it itself; only when none is visible does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {

        HomeFragmentNew homeFragment = (HomeFragmentNew) getSupportFragmentManager().findFragmentByTag(HomeFragmentNew.class.getName());
        SpeedClassNew speedFragment = (SpeedClassNew) getSupportFragmentManager().findFragmentByTag(SpeedClassNew.class.getName());
        VideoTrimFrag mergeVideoFragment = (VideoTrimFrag) getSupportFragmentManager().findFragmentByTag(VideoTrimFrag.class.getName());
        EditFragment cropImageFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());


        if (homeFragment != null && homeFragment.isVisible()) {
            homeFragment.onBackPressed();
        } else if (speedFragment != null && speedFragment.isVisible()) {
            speedFragment.onBackPressed();
        } else if (mergeVideoFragment != null && mergeVideoFragment.isVisible()) {
            mergeVideoFragment.onBackPressed();
        } else if (cropImageFragment != null && cropImageFragment.isVisible()) {
            cropImageFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}

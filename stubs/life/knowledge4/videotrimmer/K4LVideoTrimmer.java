/* Small working replacement for the forked K4L video trimmer, which no registry serves: the members this app calls. */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;
import java.io.File;
import java.util.Locale;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnRangeSeekBarListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.TrimVideoUtils;
import life.knowledge4.videotrimmer.view.ProgressBarView;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;
import life.knowledge4.videotrimmer.view.TimeLineView;

/**
 * Shows the clip with a range on its time line; Save cuts that range (with ffmpeg) into the
 * destination folder. The layout's parts are found by their class, and the texts by the ids
 * textSize, textTimeSelection and textTime, so a subclass may supply its own layout.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private VideoView videoView;
    private RangeSeekBarView rangeSeekBarView;
    private TimeLineView timeLineView;
    private TextView textSize, textTimeSelection, textTime;
    private View saveView, cancelView;
    private Uri src;
    private String destinationPath;
    private int maxDuration, duration, startPosition, endPosition;
    private OnTrimVideoListener listener;
    private OnK4LVideoListener videoListener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayout(context);
        videoView = find(this, VideoView.class);
        rangeSeekBarView = find(this, RangeSeekBarView.class);
        timeLineView = find(this, TimeLineView.class);
        textSize = byName("textSize");
        textTimeSelection = byName("textTimeSelection");
        textTime = byName("textTime");
        saveView = byName("btSave");
        cancelView = byName("btCancel");
        if (saveView != null) {
            saveView.setOnClickListener(v -> onSaveClicked());
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> onCancelClicked());
        }
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
        ProgressBarView progressBarView = find(this, ProgressBarView.class);
        if (progressBarView != null) {
            rangeSeekBarView.addOnRangeSeekBarListener(progressBarView);
        }
        rangeSeekBarView.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {
            @Override
            public void onCreate(RangeSeekBarView view, int index, float value) {
            }

            @Override
            public void onSeek(RangeSeekBarView view, int index, float value) {
                int position = (int) (duration * value / 100L);
                if (index == 0) {
                    startPosition = position;
                    videoView.seekTo(startPosition);
                } else {
                    endPosition = position;
                }
                showTimes();
            }

            @Override
            public void onSeekStart(RangeSeekBarView view, int index, float value) {
                videoView.pause();
            }

            @Override
            public void onSeekStop(RangeSeekBarView view, int index, float value) {
            }
        });
    }

    /** Builds the default layout: the video above its time line and range. */
    protected void setLayout(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new VideoView(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        FrameLayout bar = new FrameLayout(context);
        bar.addView(new TimeLineView(context, null));
        bar.addView(new RangeSeekBarView(context, null));
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addView(column);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends View> T byName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /** The longest range, in seconds, that can be chosen. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    /** Loads the clip; the range starts at 0 and is at most the longest allowed. */
    public void setVideoURI(Uri videoURI) {
        src = videoURI;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), videoURI);
            // The library reads the length from the VideoView once it has prepared the clip; here
            // it is read at once with MediaMetadataRetriever, and a failure leaves 0, so the range
            // thumbs are not set.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            duration = 0;
        }
        startPosition = 0;
        endPosition = maxDuration > 0 ? Math.min(duration, maxDuration) : duration;
        if (duration > 0) {
            rangeSeekBarView.setThumbValue(0, 0);
            rangeSeekBarView.setThumbValue(1, endPosition * 100f / duration);
            rangeSeekBarView.initMaxWidth();
        }
        videoView.setVideoURI(videoURI);
        videoView.seekTo(startPosition);
        timeLineView.setVideo(videoURI);
        if (textSize != null) {
            // The library shows larger files in MB; here the size is always shown in KB.
            textSize.setText(String.format(Locale.US, "%d KB", new File(videoURI.getPath()).length() / 1024));
        }
        showTimes();
        if (videoListener != null) {
            // The library calls onVideoPrepared from the VideoView's prepared callback; here it is
            // called before the VideoView has prepared the clip.
            videoListener.onVideoPrepared();
        }
    }

    private void showTimes() {
        if (textTimeSelection != null) {
            textTimeSelection.setText(String.format("%s - %s", TrimVideoUtils.stringForTime(startPosition),
                    TrimVideoUtils.stringForTime(endPosition)));
        }
        if (textTime != null) {
            textTime.setText(TrimVideoUtils.stringForTime(endPosition - startPosition));
        }
    }

    public void setVideoInformationVisibility(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        for (View view : new View[]{textSize, textTimeSelection, textTime}) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public void hideSaveCancel() {
        for (View view : new View[]{saveView, cancelView}) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * The whole clip is handed back as it is; a part is cut into the destination folder and the
     * new file handed back when the cut is done.
     */
    public void onSaveClicked() {
        videoView.pause();
        if (startPosition <= 0 && endPosition >= duration) {
            listener.getResult(src);
            return;
        }
        listener.onTrimStarted();
        // With no destination set, the cut goes to the storage root.
        String folder = destinationPath != null ? destinationPath
                : android.os.Environment.getExternalStorageDirectory().getPath();
        final File out = new File(folder, "trimmedVideo_" + System.currentTimeMillis() + ".mp4");
        String cmd = String.format(Locale.US, "-y -ss %.3f -i %s -t %.3f -c:v mpeg4 -q:v 2 -c:a aac %s",
                startPosition / 1000f, src.getPath(), (endPosition - startPosition) / 1000f, out.getPath());
        // The library cuts with mp4parser and copies the streams; here ffmpeg re-encodes the range
        // as MPEG-4 video and AAC audio.
        EpEditor.execCmd(cmd, (endPosition - startPosition) * 1000L, new OnEditorListener() {
            @Override
            public void onSuccess() {
                listener.getResult(Uri.fromFile(out));
            }

            @Override
            public void onFailure() {
                listener.onError("Failed to trim the video");
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    public void onCancelClicked() {
        videoView.stopPlayback();
        listener.cancelAction();
    }

    public void onErrorHappen(Throwable error) {
        listener.onError(String.valueOf(error.getMessage()));
    }

    public void deleteBitmap() {
        timeLineView.destroyThumbnail();
    }

    public void destroy() {
        videoView.stopPlayback();
    }
}

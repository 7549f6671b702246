/* Small working replacement for the forked K4L video trimmer, which no registry serves: the members this app calls. */
package life.knowledge4.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** A strip of frames taken evenly over the clip. */
public class TimeLineView extends View {
    private Uri videoUri;
    private final List<Bitmap> frames = new ArrayList<>();

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri uri) {
        videoUri = uri;
        if (getWidth() > 0) {
            loadFrames(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (videoUri != null && w != oldw) {
            loadFrames(w, h);
        }
    }

    private void loadFrames(int width, int height) {
        final Uri uri = videoUri;
        new Thread(() -> {
            List<Bitmap> loaded = new ArrayList<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getContext(), uri);
                long durationUs = Long.parseLong(retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                int count = Math.max(1, width / Math.max(1, height));
                for (int i = 0; i < count; i++) {
                    Bitmap frame = retriever.getFrameAtTime(durationUs * i / count,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        loaded.add(Bitmap.createScaledBitmap(frame, height, height, false));
                    }
                }
                retriever.release();
            } catch (Exception e) {
                return;
            }
            post(() -> {
                destroyThumbnail();
                frames.addAll(loaded);
                invalidate();
            });
        }).start();
    }

    /** Frees the frames. */
    public void destroyThumbnail() {
        for (Bitmap frame : frames) {
            frame.recycle();
        }
        frames.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = 0;
        for (Bitmap frame : frames) {
            canvas.drawBitmap(frame, x, 0, null);
            x += frame.getWidth();
        }
    }
}

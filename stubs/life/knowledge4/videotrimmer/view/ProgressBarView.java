/* Small working replacement for the forked K4L video trimmer, which no registry serves: the members this app calls. */
package life.knowledge4.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import life.knowledge4.videotrimmer.interfaces.OnProgressVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnRangeSeekBarListener;

/** A bar from the start of the chosen range to the playing position. */
public class ProgressBarView extends View implements OnRangeSeekBarListener, OnProgressVideoListener {
    private final Paint paint = new Paint();
    private float start, progress;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void updateProgress(int time, int max, float scale) {
        progress = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > start) {
            canvas.drawRect(getWidth() * start / 100f, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
        onSeek(rangeSeekBarView, index, value);
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        if (index == Thumb.LEFT) {
            start = value;
        }
        progress = start;
        invalidate();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }
}

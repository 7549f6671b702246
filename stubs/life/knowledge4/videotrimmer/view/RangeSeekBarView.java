/* Small working replacement for the forked K4L video trimmer, which no registry serves: the members this app calls. */
package life.knowledge4.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import life.knowledge4.videotrimmer.interfaces.OnRangeSeekBarListener;

/** Two thumbs over the time line; their values are percents of the clip. */
public class RangeSeekBarView extends View {
    private final List<Thumb> thumbs = new ArrayList<>();
    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint thumbPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private float maxWidth = 100;
    private int current = -1;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 2; i++) {
            Thumb thumb = new Thumb();
            thumb.index = i;
            thumb.value = i * 100;
            thumb.widthBitmap = width;
            thumbs.add(thumb);
        }
        thumbPaint.setColor(Color.WHITE);
        shadowPaint.setColor(0xB0000000);
    }

    public List<Thumb> getThumbs() {
        return thumbs;
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        listeners.add(listener);
    }

    /** From now on the thumbs may be no further apart than they are now. */
    public void initMaxWidth() {
        maxWidth = thumbs.get(1).value - thumbs.get(0).value;
    }

    public void setThumbValue(int index, float value) {
        thumbs.get(index).value = value;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Thumb thumb : thumbs) {
            for (OnRangeSeekBarListener listener : listeners) {
                listener.onCreate(this, thumb.index, thumb.value);
            }
        }
    }

    private float toX(float value) {
        return value * (getWidth() - 2 * thumbs.get(0).widthBitmap) / 100f + thumbs.get(0).widthBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = toX(thumbs.get(0).value), right = toX(thumbs.get(1).value);
        canvas.drawRect(0, 0, left, getHeight(), shadowPaint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), shadowPaint);
        // The thumbs are drawn as plain white bars 12 dp wide in this stub, unlike the library,
        // which draws handle bitmaps and takes each thumb's width from its bitmap.
        canvas.drawRect(left - thumbs.get(0).widthBitmap, 0, left, getHeight(), thumbPaint);
        canvas.drawRect(right, 0, right + thumbs.get(1).widthBitmap, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int usable = getWidth() - 2 * thumbs.get(0).widthBitmap;
        if (usable <= 0) {
            return false;
        }
        float value = Math.max(0, Math.min(100, (event.getX() - thumbs.get(0).widthBitmap) * 100f / usable));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = Math.abs(value - thumbs.get(0).value) <= Math.abs(value - thumbs.get(1).value) ? 0 : 1;
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStart(this, current, thumbs.get(current).value);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current < 0) {
                    return false;
                }
                Thumb other = thumbs.get(1 - current);
                if (current == 0) {
                    value = Math.max(Math.min(value, other.value), other.value - maxWidth);
                } else {
                    value = Math.min(Math.max(value, other.value), other.value + maxWidth);
                }
                setThumbValue(current, value);
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeek(this, current, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current >= 0) {
                    for (OnRangeSeekBarListener listener : listeners) {
                        listener.onSeekStop(this, current, thumbs.get(current).value);
                    }
                }
                current = -1;
                return true;
        }
        return false;
    }
}

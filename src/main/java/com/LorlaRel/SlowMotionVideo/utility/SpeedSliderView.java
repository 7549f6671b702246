/*
 * Draws a horizontal speed ruler from 0.5x to 2x with a red pointer and reports the speed the
 * pointer snaps to. init computes every line once, from the screen width minus 20dp rather than
 * from the view's measured size, and stores each line as a SliderLineModel in arrayList. onDraw
 * paints those lines, their labels and the pointer. onTouchEvent drags the pointer and, when the
 * finger lifts, snaps it to the line whose band contains it, storing that line's value and
 * notifying the listener. The context must be an Activity, because init casts it to read the
 * display size.
 */
package com.LorlaRel.SlowMotionVideo.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.LorlaRel.SlowMotionVideo.model.SliderLineModel;

import java.util.ArrayList;

public class SpeedSliderView extends View {

    private Context context;
    private final String[] speedValues = {"0.5x", "1x", "1.5x", "2x"};
    private final float[] speedVal = {0.5f, 1.0f, 1.5f, 2.0f};

    /**
     * Values for the four minor ticks between each pair of main speeds. Index 0 is never read,
     * because the tick loop starts at j = 1.
     */
    private final float[] speedVal1 = {0.0f, 0.6f, 0.7f, 0.8f, 0.9f};
    private final float[] speedVal2 = {0.0f, 1.1f, 1.2f, 1.3f, 1.4f};
    private final float[] speedVal3 = {0.0f, 1.6f, 1.7f, 1.8f, 1.9f};

    /**
     * sliderTop becomes 8dp in init and is the top of every main line, while sliderHeight (30dp)
     * is the y where all lines end.
     */
    private float sliderWidth, sliderHeight, sliderTop = 0;
    private Paint paintBigLine, paintSmallLine;
    private Paint paintText, paintTextSelected;
    private Paint pointerPaint, trianglePaint;
    /**
     * Stays false until the first onDraw, which places the pointer on the 1x line.
     */
    private boolean isPointerDrawn = false;
    private float pointerX = 0;
    /**
     * Never changed from 0, so the hit test on finger lift depends only on pointerX.
     */
    private float pointerY = 0;
    private float smallLineSpacing = 0;
    /**
     * X positions of the 0.5x and 2x lines, fixed in init; the pointer is clamped between them.
     */
    float firstLineStartEndX = 0;
    float lastLineStartEndX = 0;
    private ArrayList<SliderLineModel> arrayList;
    /**
     * Starts at 1.0, matching the pointer's initial place on the 1x line.
     */
    private float speedFinalValue = 1.0f;

    public SpeedSliderView(Context context) {
        super(context);
        init(context);
    }

    public SpeedSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds arrayList as 16 entries in a fixed order: 0.5x, 2x, the 0.6–0.9 ticks, 1x, the
     * 1.1–1.4 ticks, 1.5x, and the 1.6–1.9 ticks. onDraw relies on indices 0 and 1 being the end
     * lines.
     */
    private void init(Context context) {
        arrayList = new ArrayList<>();
        this.context = context;
        paintBigLine = new Paint();
        paintBigLine.setColor(Color.WHITE);
        paintBigLine.setAntiAlias(true);
        paintBigLine.setDither(true);
        paintBigLine.setStrokeWidth(convertDpToPx(context, 1));

        paintSmallLine = new Paint();
        paintSmallLine.setColor(Color.WHITE);
        paintSmallLine.setAntiAlias(true);
        paintSmallLine.setDither(true);
        paintSmallLine.setStrokeWidth(convertDpToPx(context, 1));

        paintText = new Paint();
        paintText.setColor(Color.WHITE);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(convertDpToPx(context, 12));

        paintTextSelected = new Paint();
        paintTextSelected.setColor(Color.parseColor("#ff0000"));
        paintTextSelected.setStyle(Paint.Style.FILL);
        paintTextSelected.setTextSize(convertDpToPx(context, 12));

        pointerPaint = new Paint();
        pointerPaint.setColor(Color.parseColor("#ff0000"));
        pointerPaint.setAntiAlias(true);
        pointerPaint.setDither(true);
        pointerPaint.setStrokeWidth(convertDpToPx(context, 1.5f));

        trianglePaint = new Paint();
        trianglePaint.setColor(Color.parseColor("#ff0000"));
        trianglePaint.setStyle(Paint.Style.FILL);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        sliderWidth = displaymetrics.widthPixels - convertDpToPx(context, 20);
        sliderHeight = convertDpToPx(context, 30);

        sliderTop = sliderTop + convertDpToPx(context, 8);

        // Half the width of the "0.5x" label, so that label, centred on the first line, starts at
        // x = 0. The 2x line is inset by the same amount from the right end.
        firstLineStartEndX = paintText.measureText(speedValues[0]) / 2;
        arrayList.add(new SliderLineModel(0, 0, firstLineStartEndX, sliderTop, firstLineStartEndX, sliderHeight, firstLineStartEndX - paintText.measureText(speedValues[0]) / 2, sliderHeight + convertDpToPx(context, 14), speedVal[0], speedValues[0], false, true));

        lastLineStartEndX = sliderWidth - firstLineStartEndX;
        arrayList.add(new SliderLineModel(0, 0, lastLineStartEndX, sliderTop, lastLineStartEndX, sliderHeight, lastLineStartEndX - paintText.measureText(speedValues[3]) / 2, sliderHeight + convertDpToPx(context, 14), speedVal[3], speedValues[3], false, true));

        // Three equal gaps between the four main speeds, each divided into five. For example, a
        // 900px span gives 300px gaps and 60px tick spacing, so the 1.2 tick sits at first + 300 +
        // 2·60.
        float spacingBWMainLine = (lastLineStartEndX - firstLineStartEndX) / 3;
        smallLineSpacing = spacingBWMainLine / 5;

        // The first main line was added above; only the inner main lines are added here
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                float lineStartEndX = firstLineStartEndX + (i) * (spacingBWMainLine);
                float paintTextVal = paintText.measureText(speedValues[i]) / 2;
                // The 1x line is the only entry created with the first flag true; it matches the
                // pointer's initial position. Labels sit 14dp below the line ends and are centred
                // by subtracting half their width.
                arrayList.add(new SliderLineModel(0, 0, lineStartEndX, sliderTop, lineStartEndX, sliderHeight, lineStartEndX - paintTextVal, sliderHeight + convertDpToPx(context, 14), speedVal[i], speedValues[i], true, true));
            } else if (i != 0) {
                float lineStartEndX = firstLineStartEndX + (i) * (spacingBWMainLine);
                float paintTextVal = paintText.measureText(speedValues[i]) / 2;
                arrayList.add(new SliderLineModel(0, 0, lineStartEndX, sliderTop, lineStartEndX, sliderHeight, lineStartEndX - paintTextVal, sliderHeight + convertDpToPx(context, 14), speedVal[i], speedValues[i], false, true));
            }

            for (int j = 1; j <= 4; j++) {

                if (i == 0) {
                    float smallLineStartEndX = firstLineStartEndX + (i * spacingBWMainLine) + (j * smallLineSpacing);
                    // Minor ticks start 16dp lower than main lines, so they are drawn shorter.
                    // They get label "0", a zero text position and both flags false.
                    arrayList.add(new SliderLineModel(0, 0, smallLineStartEndX, sliderTop + convertDpToPx(context, 16),
                            smallLineStartEndX, sliderHeight, 0, 0, speedVal1[j], "0", false, false));
                } else if (i == 1) {
                    float smallLineStartEndX = firstLineStartEndX + (i * spacingBWMainLine) + (j * smallLineSpacing);
                    arrayList.add(new SliderLineModel(0, 0, smallLineStartEndX, sliderTop + convertDpToPx(context, 16),
                            smallLineStartEndX, sliderHeight, 0, 0, speedVal2[j], "0", false, false));
                } else if (i == 2) {
                    float smallLineStartEndX = firstLineStartEndX + (i * spacingBWMainLine) + (j * smallLineSpacing);
                    arrayList.add(new SliderLineModel(0, 0, smallLineStartEndX, sliderTop + convertDpToPx(context, 16),
                            smallLineStartEndX, sliderHeight, 0, 0, speedVal3[j], "0", false, false));
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both end lines and any entry with isText use the main-line paint; everything else is a
        // minor tick. Only isText entries get a label, drawn red when selected.
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == 0) {
                    canvas.drawLine(arrayList.get(i).sX, arrayList.get(i).sY, arrayList.get(i).eX, arrayList.get(i).eY, paintBigLine);
                } else if (i == 1) {
                    canvas.drawLine(arrayList.get(i).sX, arrayList.get(i).sY, arrayList.get(i).eX, arrayList.get(i).eY, paintBigLine);
                } else if (arrayList.get(i).isText) {
                    canvas.drawLine(arrayList.get(i).sX, arrayList.get(i).sY, arrayList.get(i).eX, arrayList.get(i).eY, paintBigLine);
                } else {
                    canvas.drawLine(arrayList.get(i).sX, arrayList.get(i).sY, arrayList.get(i).eX, arrayList.get(i).eY, paintSmallLine);
                }


                if ((arrayList.get(i).isText) && (arrayList.get(i).isSelected)) {
                    canvas.drawText(arrayList.get(i).valueText, arrayList.get(i).tX, arrayList.get(i).tY, paintTextSelected);
                } else if ((arrayList.get(i).isText) && (!arrayList.get(i).isSelected)) {
                    canvas.drawText(arrayList.get(i).valueText, arrayList.get(i).tX, arrayList.get(i).tY, paintText);
                }
            }
        }

        // Equal to sliderTop, so the pointer line spans the same height as the main lines.
        float top = convertDpToPx(context, 8) + 0;
        if (!isPointerDrawn) {
            // On the first draw the pointer goes one main gap right of the first line, which is
            // the 1x line. Later draws use pointerX as set by touch.
            pointerX = firstLineStartEndX + ((lastLineStartEndX - firstLineStartEndX) / 3);
            isPointerDrawn = true;
            canvas.drawLine(pointerX, top, pointerX, sliderHeight, pointerPaint);

            Path trianglePath = new Path();
            // Downward-pointing triangle above the pointer: its base is 12dp wide, 6dp above top,
            // and its tip is 2dp above top.
            trianglePath.moveTo(pointerX - convertDpToPx(context, 6), top - convertDpToPx(context, 6));
            trianglePath.lineTo(pointerX + convertDpToPx(context, 6), top - convertDpToPx(context, 6));
            trianglePath.lineTo(pointerX, top - convertDpToPx(context, 2));
            trianglePath.close();
            canvas.drawPath(trianglePath, trianglePaint);
        } else {
            canvas.drawLine(pointerX, top, pointerX, sliderHeight, pointerPaint);

            Path trianglePath = new Path();
            trianglePath.moveTo(pointerX - convertDpToPx(context, 6), top - convertDpToPx(context, 6));
            trianglePath.lineTo(pointerX + convertDpToPx(context, 6), top - convertDpToPx(context, 6));
            trianglePath.lineTo(pointerX, top - convertDpToPx(context, 2));
            trianglePath.close();
            canvas.drawPath(trianglePath, trianglePaint);
        }
        // Horizontal baseline 18dp below sliderTop, joining the first and last main lines.
        canvas.drawLine(firstLineStartEndX, sliderTop + convertDpToPx(context, 18), lastLineStartEndX, sliderTop + convertDpToPx(context, 18), paintBigLine);
    }

    /**
     * Returning true claims the gesture, so the view keeps receiving the MOVE and UP events that
     * drive the pointer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Log.i("valueee", x + " : " + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Each line owns a band reaching half a tick spacing on either side; adjacent
                // bands meet, and RectF.contains treats the right edge as outside. With 60px
                // spacing, a pointer at first + 310 falls in the 1x band [first + 270, first +
                // 330), so it snaps to first + 300 and reports 1.0.
                float offset = smallLineSpacing / 2;
                for (int j = 0; j < arrayList.size(); j++) {
                    float left = arrayList.get(j).sX - offset;
                    float right = arrayList.get(j).eX + offset;
                    float bottom = convertDpToPx(context, 70);
                    RectF rectangle = new RectF(left, 0, right, bottom);
                    if (rectangle.contains(pointerX, pointerY)) {
                        if (arrayList.get(j).isText) {
                            // Only main lines become selected, so a red label appears only when
                            // the pointer snaps to a main speed; every other entry is cleared.
                            arrayList.get(j).isSelected = true;
                        } else {
                            arrayList.get(j).isSelected = false;
                        }
                        pointerX = arrayList.get(j).sX;
                        speedFinalValue = arrayList.get(j).value;
                        // The listener is called directly, so setOnSliderChangeListener has to be
                        // called before the first touch ends.
                        sliderChangeListener.onSliderChanged(speedFinalValue);
                    } else {
                        arrayList.get(j).isSelected = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The pointer follows the finger but is clamped to the range from the first to the
                // last main line.
                if (x >= firstLineStartEndX && x <= lastLineStartEndX) {
                    pointerX = x;
                } else if (x < firstLineStartEndX) {
                    pointerX = firstLineStartEndX;
                } else if (x > lastLineStartEndX) {
                    pointerX = lastLineStartEndX;
                }

                invalidate();
            }
        }

        // Requests a redraw after every event, including UP, so the snapped pointer and the label
        // colours appear.
        invalidate();
        postInvalidate();
        return true;
    }

    public float getFinalSpeedValue() {
        return speedFinalValue;
    }

    private OnSliderChangeListener sliderChangeListener;

    public void setOnSliderChangeListener(OnSliderChangeListener onSliderChangeListener) {
        sliderChangeListener = onSliderChangeListener;
    }

    public interface OnSliderChangeListener {
        void onSliderChanged(float value);
    }

    /**
     * Scales by the display density; at density 2.0, 12dp becomes 24px. The result is not rounded.
     */
    public float convertDpToPx(Context context, float dp) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }
}

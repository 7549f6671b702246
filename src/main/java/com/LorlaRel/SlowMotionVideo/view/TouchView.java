/*
 * Lets a view be dragged by the finger and reports when its centre crosses a rectangle set with
 * setLimitsX and setLimitsY. Each move adds the change in raw screen coordinates to the view's
 * translation, then compares the new centre with the limits. The limits listener is called only
 * when the side changes, and the result is kept in outLimits. Touch listener callbacks run after
 * this bookkeeping, so onMove sees the new position and isOutLimits.
 */
package com.LorlaRel.SlowMotionVideo.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker that follows the finger. Its centre is checked against the limits on every move: the
 * limits listener hears when it leaves or comes back inside them.
 */
public class TouchView extends View {
    /**
     * All limits are 0 until set, so before that any centre other than exactly (0,0) counts as
     * out.
     */
    private int minX, maxX, minY, maxY;
    /**
     * Raw screen coordinates of the last event, so the drag stays correct while the view itself
     * moves.
     */
    private float lastX, lastY;
    private boolean outLimits;
    private OnLimitsListener onLimitsListener;
    private OnTouchListener onTouchListener;

    public interface OnLimitsListener {
        void OnOutLimits(float cx, float cy);

        void OnInnerLimits(float cx, float cy);
    }

    public interface OnTouchListener {
        void onDown(TouchView view, MotionEvent event);

        void onUp(TouchView view, MotionEvent event);

        void onMove(TouchView view, MotionEvent event);
    }

    public TouchView(Context context) {
        super(context);
    }

    public void setLimitsX(int min, int max) {
        minX = min;
        maxX = max;
    }

    public void setLimitsY(int min, int max) {
        minY = min;
        maxY = max;
    }

    public void setOnLimitsListener(OnLimitsListener listener) {
        onLimitsListener = listener;
    }

    /**
     * An overload taking this class's own interface; the framework's View.OnTouchListener is left
     * untouched.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        onTouchListener = listener;
    }

    public boolean isOutLimits() {
        return outLimits;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded so the first move measures from the touch point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (onTouchListener != null) onTouchListener.onDown(this, event);
                // Returning true on down is what makes this view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, a last raw x of 100 and a new one of 130 add 30 to translationX.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // getX includes the translation, so this is the view's current centre; for
                // example, x 50 and width 40 give cx 70.
                float cx = getX() + getWidth() / 2f, cy = getY() + getHeight() / 2f;
                boolean out = cx < minX || cx > maxX || cy < minY || cy > maxY;
                // Notifies only when the side changes, not on every move outside.
                if (out != outLimits && onLimitsListener != null) {
                    if (out) onLimitsListener.OnOutLimits(cx, cy);
                    else onLimitsListener.OnInnerLimits(cx, cy);
                }
                outLimits = out;
                if (onTouchListener != null) onTouchListener.onMove(this, event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are reported the same way, and the limits are not checked again.
                if (onTouchListener != null) onTouchListener.onUp(this, event);
                return true;
        }
        return super.onTouchEvent(event);
    }
}

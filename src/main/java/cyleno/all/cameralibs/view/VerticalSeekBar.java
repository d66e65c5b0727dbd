/*
 * Stands a seek bar on its side. Measuring and size changes swap width and height, drawing rotates
 * the canvas so the bar runs from bottom to top, and touches map the vertical position to progress
 * with the top at the maximum. Touch handling replaces the superclass's and reports drag start and
 * stop to an optional TrackingListener. Every setProgress call, and every release, re-runs
 * onSizeChanged with the current size.
 */
package cyleno.all.cameralibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import unnamed.TintableSeekBar;

/**
 * SeekBar that is drawn and operated vertically.
 */
public class VerticalSeekBar extends TintableSeekBar {
    /**
     * Added to the progress only for touches between the paddings; touches beyond them use just 0
     * or max. It is 0 unless assigned from elsewhere.
     */
    float startOffset;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float touchDownY;
    private int touchSlop;
    private boolean tracking;
    private TrackingListener listener;
    private boolean inScrollingContainer = false;

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // Measures with the specs swapped and then swaps the result, so the superclass sizes a
        // horizontal bar whose length becomes this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }


    @Override
    public synchronized void onDraw(Canvas c) {
        // After translating by -height and rotating by -90 degrees, the bar's x = 0 lands at the
        // bottom edge and x = height at the top.
        c.rotate(-90);
        c.translate( -getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    private void setProgressFromTouch(MotionEvent event) {

        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom= getPaddingBottom();
        int available = height - paddingTop - paddingBottom;
        int y = (int) event.getY();

        float scale;
        float progress = 0;

        // With height 500 and paddings of 25, available is 450. A touch at y 250 gives scale (450
        // - 250 + 25) / 450 = 0.5, which is progress 50 for max 100 and startOffset 0.
        if (y > height - paddingBottom) {
            scale = 0.0f;
        } else if (y < paddingTop) {
            scale = 1.0f;
        } else {
            progress = startOffset;
            scale = (float) (available - y + paddingTop) / available;
        }

        setProgress((int) (progress + scale * getMax()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside a scrolling container, the press only records touchDownY without
                // tracking, so moves change nothing and the release sets progress in one step.
                if (isInScrollingContainer()) {
                    touchDownY = event.getY();
                    return true;
                }
                setPressed(true);
                onStartTracking();
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                // A release with no tracked press is treated as a tap: tracking starts and stops
                // around one progress update, so the listener still gets both calls.
                if (!tracking) {

                    onStartTracking();
                    setProgressFromTouch(event);
                    onStopTracking();

                } else {
                    setProgressFromTouch(event);
                    onStopTracking();
                    setPressed(false);
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgressFromTouch(event);

                }

                break;

        }
        // Every event is consumed unless the bar is disabled.
        return true;
    }
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    /**
     * The tracking flag set here is what lets move events update progress; the listener may be
     * null.
     */
    public void onStartTracking() {
        tracking = true;
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    public void onStopTracking() {
        tracking = false;
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    public boolean isInScrollingContainer() {
        return inScrollingContainer;
    }

    public interface TrackingListener {
        void onStartTrackingTouch(VerticalSeekBar seekBar);
        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }


    public void setTrackingListener(TrackingListener l) {
        listener = l;
    }

}

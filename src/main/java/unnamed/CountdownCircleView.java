/*
 * Draws a circular countdown badge. It paints a blurred shadow ring and a translucent white disc,
 * then either a wedge showing how much of the countdown remains or, once it reaches zero, an X
 * cross. setSkipSecond sets the duration, and it has to be called before the view is attached,
 * because onAttachedToWindow reads skipSecond to build a CountDownTimer. That timer ticks every
 * 300 ms, stores the remaining share in remainPercent and asks for a redraw. Detaching cancels the
 * timer, so a later attach starts the countdown over from the full duration.
 */
package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CountdownCircleView extends View {
    private Paint circlePaint;
    private Paint shadowPaint;
    private Paint crossPaint;
    private Paint progressPaint;
    /**
     * Countdown length in seconds, read only when the view attaches.
     */
    public int skipSecond;
    private int progressColor = 0xFF4483FC;
    private RectF arcBounds;
    /**
     * Remaining share of the countdown, from 0 to 100. The timer callbacks write it; onDraw and
     * getRemainPercent read it.
     */
    public final AtomicInteger remainPercent = new AtomicInteger(0);
    private CountDownTimer timer = null;

    public CountdownCircleView(Context context) {
        super(context);
        initPaints();
    }

    public CountdownCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        float density = getResources().getDisplayMetrics().density;
        skipSecond = 0;
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        circlePaint = new Paint();
        circlePaint.setColor(0xFFFFFFFF);
        circlePaint.setAlpha(230);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(1 * density);
        circlePaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setColor(0xFF000000);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAlpha(102);
        shadowPaint.setStrokeWidth(1.5f * density);
        shadowPaint.setAntiAlias(true);
        // Blur mask filters are drawn only on a software layer, so hardware acceleration is turned
        // off for this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setMaskFilter(new BlurMaskFilter(6.0f, BlurMaskFilter.Blur.NORMAL));
        crossPaint = new Paint();
        crossPaint.setColor(0xFF666666);
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(2 * density);
        crossPaint.setAntiAlias(true);
        arcBounds = new RectF();
    }

    public int getRemainPercent() {
        return remainPercent.get();
    }

    @Override
    public void onAttachedToWindow() {
        // The null check keeps a repeated attach from starting a second timer alongside the first.
        if (timer == null) {
            timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(skipSecond), 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The multiplication is done in long before dividing, and the result is
                    // truncated to a whole percent. Example: skipSecond 5 gives 5000 ms; with 2600
                    // ms left, 2600 * 100 / 5000 = 52.
                    remainPercent.set((int) (millisUntilFinished * 100 / TimeUnit.SECONDS.toMillis(skipSecond)));
                    postInvalidate();
                }

                @Override
                public void onFinish() {
                    // Forcing 0 here makes onDraw switch to the cross, even if the last tick left
                    // a nonzero value.
                    remainPercent.set(0);
                    postInvalidate();
                }
            };
            timer.start();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets the next attach build a fresh timer.
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The drawn circle is the largest one that fits the padded area; its radius is half the
        // smaller side.
        int minSize = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        int radius = minSize / 2;
        canvas.drawCircle(getPaddingLeft() + radius, getPaddingTop() + radius, radius, shadowPaint);
        canvas.drawCircle(getPaddingLeft() + radius, getPaddingTop() + radius, radius, circlePaint);
        if (remainPercent.get() > 0) {
            // The arc uses the whole padded area rather than the square, so on a non-square view
            // the wedge is an oval.
            arcBounds.set(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            // Starting at -90 degrees (twelve o'clock), a negative sweep draws counterclockwise.
            // Example: 25 percent gives -90 degrees, a quarter wedge from the top to nine o'clock.
            float sweepAngle = -360 * remainPercent.get() / 100f;
            canvas.drawArc(arcBounds, -90, sweepAngle, true, progressPaint);
        } else {
            // The cross spans the middle third of the square. Example: minSize 90 gives margin 30,
            // so both lines run between offsets 30 and 60 from the padding.
            int margin = minSize / 3;
            canvas.drawLine(
                    getPaddingLeft() + margin, getPaddingTop() + margin,
                    getPaddingLeft() + margin * 2, getPaddingTop() + margin * 2,
                    crossPaint);
            canvas.drawLine(
                    getPaddingLeft() + margin * 2, getPaddingTop() + margin,
                    getPaddingLeft() + margin, getPaddingTop() + margin * 2,
                    crossPaint);
        }
        super.onDraw(canvas);
    }

    public void setSkipSecond(int skipSecond) {
        // Negative input is clamped to 0. Only a positive duration presets the percent to 100, so
        // the full wedge shows before the first tick.
        this.skipSecond = Math.max(0, skipSecond);
        if (this.skipSecond > 0) {
            this.remainPercent.set(100);
        }
    }
}

/*
 * Circular countdown view. startTimer turns maxProgress into a tick total for the given seconds
 * and schedules a java.util.Timer task every 50 ms. Each task posts message 16 to a Handler, which
 * adds one to mainProgress and redraws. Once the ticks pass maxProgress, the timer stops, restores
 * the earlier maximum and calls timerOverListener. onDraw paints a translucent gray arc over the
 * part of the circle not yet elapsed, so the gray shrinks as time runs. A listener must be set
 * with setCircleTimerOver before any countdown completes, because the handler calls it without a
 * null check.
 */
package cyleno.all.cameralibs.view.circleProgress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import com.spcam.pic.cam.editor.R;
import unnamed.StringDecoder;

public class CircleTimer extends View {
    /**
     * Outside a countdown this holds the XML or default maximum (100); during a countdown
     * ProgressTimer swaps in the tick total and restores the old value on stop.
     */
    public float maxProgress;
    private float mainProgress;
    private float subProgress;
    private ArcStyle style;
    private ProgressTimer timer;
    TimerOverListener timerOverListener;

    public void stopTimer() {
        timer.stop();
    }

    public void startTimer(float sec) {
        timer.start(sec);
    }

    public interface TimerOverListener {
        void onTimerOver();
    }

    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        maxProgress = a.getInteger(R.styleable.CircleProgressBar_cpb_d_max, 100);
        boolean filled = a.getBoolean(R.styleable.CircleProgressBar_cpb_c_filled, true);
        int stroke = a.getInt(R.styleable.CircleProgressBar_cpb_e_strokeWidth, 10);
        style.setFilled(filled);
        // Stroke width is only applied to the paint when the arc is outlined, not filled.
        if (!filled) {
            style.setStrokeWidth(stroke);
        }
        int color = a.getColor(R.styleable.CircleProgressBar_cpb_b_color, -13312);
        Log.i("", StringDecoder.decodeWithCallerKey("") + Integer.toHexString(color));

        style.setColor(color);
        // Stored now but only used when onSizeChanged later calls updateBounds.
        style.padding = a.getInt(R.styleable.CircleProgressBar_cpb_a_padding, 0);
        a.recycle();
    }

    public CircleTimer(Context context) {
        super(context);
        init();
    }

    private void init() {
        style = new ArcStyle();
        timer = new ProgressTimer();

        maxProgress = 100.0f;
        mainProgress = 0;
        subProgress = 0;
    }

    public synchronized float getMainProgress() {
        return mainProgress;
    }

    public synchronized float getSubProgress() {
        return subProgress;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.argb(128, 128, 128, 128));//gray
        // Fraction of elapsed progress as degrees; e.g. mainProgress 25 of maxProgress 100 gives
        // 90.
        float angle = mainProgress / maxProgress * 360;
        RectF oval = new RectF();
        // Twice bounds.right squared, the squared diagonal of a square with side bounds.right;
        // realRad is that diagonal plus 4, e.g. right 100 gives about 145.4.
        double dia = style.bounds.right * style.bounds.right + style.bounds.right * style.bounds.right;
        float realRad = (float) (Math.sqrt((double) dia) + 4); //실제 반경 -> 외곽선 포함
        // With right 100 the oval runs from about -30.7 to 122.7, wider than the square's 141.4
        // diagonal, so the pie wedge reaches past the view's corners.
        float preMargin = -(realRad - style.bounds.right) / 2 - 8;
        float postMargin = realRad - (realRad - style.bounds.right) / 2;
        oval.set(preMargin, preMargin, postMargin, postMargin);//외부 그리기
        // -90 is twelve o'clock, so the sweep starts at the current progress angle and covers the
        // rest; angle 90 gives start 0 and sweep 270. When style.filled is true the arc is drawn
        // as a wedge to the centre, and the paint is this local gray one, not style.paint.
        canvas.drawArc(oval, angle - 90, 360 - angle, style.filled, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keep same as width and height
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        // The larger of the two spec sizes is used for both sides, so the view is always measured
        // square; the spec modes are ignored.
        w = (w > h) ? w : h;
        h = w;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        style.updateBounds(w, h);
    }

    /**
     * Clamped to [0, maxProgress]; e.g. 150 with maximum 100 becomes 100 and -5 becomes 0.
     * Synchronized with the getters so the two progress values are read consistently across
     * threads.
     */
    public synchronized void setMainProgress(int progress) {
        this.mainProgress = progress;
        if (this.mainProgress < 0) {
            this.mainProgress = 0;
        }
        if (this.mainProgress > this.maxProgress) {
            this.mainProgress = this.maxProgress;
        }
        invalidate();
    }

    public synchronized void setSubProgress(int progress) {
        this.subProgress = progress;
        if (this.subProgress < 0) {
            this.subProgress = 0;
        }
        if (this.subProgress > this.maxProgress) {
            this.subProgress = this.maxProgress;
        }
        invalidate();
    }

    public void setCircleTimerOver(TimerOverListener listener) {
        timerOverListener = listener;
    }

    public void setCircleVisible(int visibility)
    {
        this.setVisibility(visibility);
    }

    class ArcStyle {
        public RectF bounds;
        public boolean filled;
        public int padding;
        public int strokeWidth;
        public int color;
        public int startAngle;
        public Paint paint;

        public ArcStyle() {
            bounds = new RectF();
            filled = true;
            padding = 0;
            strokeWidth = 0;
            color = -13312;
            startAngle = -90;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }

        public void setColor(int color) {
            paint.setColor(color);
        }

        public void setStrokeWidth(int width) {
            paint.setStrokeWidth(width);
        }

        /**
         * Insets by half the strokeWidth field, which setStrokeWidth leaves unchanged because it
         * only sets the paint. A nonzero attribute padding replaces the view's own four paddings.
         */
        public void updateBounds(int w, int h) {
            if (padding != 0) {
                bounds.set(padding + (strokeWidth / 2), padding + (strokeWidth / 2), w - (strokeWidth / 2) - padding, h - (strokeWidth / 2) - padding);
            } else {
                bounds.set(getPaddingLeft() + (strokeWidth / 2),
                        getPaddingTop() + (strokeWidth / 2),
                        w - getPaddingRight() - (strokeWidth / 2), h - getPaddingBottom() - (strokeWidth / 2));
            }
        }

        public void setFilled(boolean filled) {
            this.filled = filled;
            if (filled)
                this.paint.setStyle(Paint.Style.FILL);
            else
                this.paint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Runs one countdown at a time on a single Timer kept for the view's lifetime; stop cancels
     * only the current TickTask, so the Timer is reused by the next start.
     */
    class ProgressTimer {
        public boolean running = false;
        public Timer timer;
        public float savedMainProgress;
        /**
         * 50 ms per tick gives 20 ticks per second.
         */
        public float intervalMs = 50.0f;
        public float elapsedTicks;
        public TickTask tickTask;

        public ProgressTimer() {
            timer = new Timer();
            savedMainProgress = 0;
            elapsedTicks = 0;
        }

        /**
         * Only acts while running. It restores the maximum saved by start, resets progress to 0,
         * hides the view and cancels the scheduled task.
         */
        public synchronized void stop() {
            if (running == true) {
                running = false;
                CircleTimer.this.maxProgress = this.savedMainProgress;
                CircleTimer.this.setMainProgress(0);
                CircleTimer.this.setCircleVisible(View.INVISIBLE);
                if (tickTask != null) {
                    tickTask.cancel();
                    tickTask = null;
                }
            }
        }

        public synchronized void start(float sec) {
            // A non-positive duration or a call while already running is ignored.
            if (sec > 0.0f && running == false) {
                running = true;
                CircleTimer.this.setCircleVisible(View.VISIBLE);
                CircleTimer.this.setMainProgress(0);
                // The previous maximum is saved before being overwritten, so stop can restore it.
                savedMainProgress = CircleTimer.this.maxProgress;
                // Tick total for the duration; e.g. 3 seconds gives 1000/50*3 = 60 ticks.
                CircleTimer.this.maxProgress = (1000.0f / intervalMs) * sec;
                elapsedTicks = 0;
                tickTask = new TickTask();
                // First tick after 50 ms, then every 50 ms; the float interval is cast to long
                // milliseconds.
                timer.schedule(tickTask, (long) intervalMs, (long) intervalMs);
            }
        }

        class TickTask extends TimerTask {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so it only posts a message; the view is
                // changed in the handler instead.
                handler.obtainMessage(16).sendToTarget();
            }
        }

        /**
         * Created while the view is being constructed, so it is bound to that thread's looper and
         * handleMessage runs there.
         */
        public Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 16: {
                        // Messages already queued when stop ran are dropped by this check.
                        if (running == true) {
                            elapsedTicks++;
                            CircleTimer.this.setMainProgress((int) elapsedTicks);
                            // Strictly greater, so a 60-tick countdown ends on tick 61, about 3.05
                            // seconds after start.
                            if (elapsedTicks > maxProgress) {
                                stop();
                                CircleTimer.this.timerOverListener.onTimerOver();
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }

    public void startCountdown(float sec) {
        startTimer(sec);
    }

    public void stop() {
        stopTimer();
    }
}

/*
 * Draws a focus indicator over a camera preview and turns touch gestures into CameraStateListener
 * callbacks. onDraw animates two circles at focusPoint: a fixed ring of a tenth of the screen
 * width, and an inner ring that grows and then shrinks. It keeps invalidating itself until that
 * animation ends. A tap moves focusPoint and redraws. Two-finger gestures report changes in finger
 * spacing as zoom steps and switch auto focus on or off, while single-finger releases are sorted
 * into vertical swipe, horizontal swipe or tap. Sizes come from display metrics read once in the
 * constructor, and touch handling calls the listener directly, so it must be set before the first
 * touch.
 */
package cyleno.all.cameralibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class RectOnCamera extends View {


    private int screenWidth;
    private int screenHeight;
    private int circleRadius;
    private Paint paint;
    private int margin;
    private Point focusPoint;
    private CameraStateListener stateListener;
    /**
     * -1 means no animation is running; the next onDraw takes the current time as its start.
     */
    private long startTime = -1;
    private long delay = 0;
    private long duration = 2000;
    private PointF downPoint = new PointF();
    private boolean swipeLeft;
    private int swipeThreshold = 100;
    double distance = 0;
    double lastDistance = 0;
    private boolean multiTouch = false;
    private boolean tapEnabled = true;


    public RectOnCamera(Context context) {
        this(context, null);
    }

    public RectOnCamera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectOnCamera(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScreenSize(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
        focusPoint = new Point(screenWidth / 2, screenHeight / 2);
        // For a 1080-pixel-wide screen, the outer ring radius is 108.
        circleRadius = (int)(0.1 * screenWidth);
        margin = DimensionUtils.dpToPx(getContext(), 60);
    }
    private void initScreenSize(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels ;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);

        paint.setColor(Color.WHITE);
        Log.i(StringDecoder.decode(""),StringDecoder.decode(""));

        if(startTime == -1){
            startTime = SystemClock.uptimeMillis();
        }
        // Elapsed time over duration, times 3. With duration 2000 and delay 0, the level reaches 1
        // after about 667 ms and is then clamped.
        float requestLevel = (float)(SystemClock.uptimeMillis() - startTime - delay)/(float)( duration)*3;
        requestLevel = Math.max(0.0f, Math.min(requestLevel, 1.0f));
        boolean done = requestLevel >= 1.0f;
        if (0.0f <= requestLevel && requestLevel < 1.0f) {
            canvas.save();

            // drawCircle
            canvas.drawCircle(focusPoint.x, focusPoint.y, circleRadius, paint);

            // The inner ring grows from 5/12 to 8/12 of circleRadius over the first half of the
            // level and shrinks back over the second. With circleRadius 108, it goes from 45 up to
            // about 72 and back to about 44.5.
            if(requestLevel < 0.5) {
                canvas.drawCircle(focusPoint.x, focusPoint.y, circleRadius * 5 / 12 + circleRadius * 3 / 12 * requestLevel * 2, paint);
            }else{
                canvas.drawCircle(focusPoint.x, focusPoint.y, circleRadius * 8 / 12 - circleRadius * 3 / 12 * (requestLevel - 0.49f) * 2, paint);
            }

        }
        //只有执行完动画后才会走下面的，否则会不断的刷新界面
        if (done) {
            // Resetting startTime lets the next redraw, such as one after a tap, replay the
            // animation from the start.
            startTime = -1;

            if (Build.VERSION.SDK_INT < 23) {
                canvas.restore();
            }

        } else {
           invalidate();
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Two-finger handling runs first and sets multiTouch only for the current event; the
        // single-finger switch runs only when it did not. Any two-finger down or move clears
        // tapEnabled, so the next single-finger release is swallowed and only re-enables taps.
        int pointsCount = event.getPointerCount();
        int action = event.getAction();
        multiTouch = false;
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == pointsCount){
            for(int i = 0; i < pointsCount ; i ++){
                Point p = new Point((int)event.getX(i), (int)event.getY(i));
            }

            int dx = Math.abs(((int)event.getX(0) - (int)event.getX(1)));
            int dy = Math.abs(((int)event.getY(0) - (int)event.getY(1)));
            // Records the starting finger spacing, so the first move reports only the change from
            // here.
            distance = Math.sqrt(dx*dx + dy*dy);
            lastDistance = distance;
            multiTouch = true;
            tapEnabled = false;
            // Auto focus is reported only when both fingers are above the bottom band, which
            // begins margin pixels above three quarters of the screen height. For example, with
            // height 1920 and margin 180, the band starts at y 1260.
            if(event.getY(0) >= screenHeight / 4f *3 - margin || event.getY(1) >= screenHeight / 4f *3 - margin){

            }else{
                stateListener.onAutoFocus(true);
            }
        }else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && 2 == pointsCount){
            for(int i = 0; i < pointsCount ; i ++){
                Point p = new Point((int)event.getX(i), (int)event.getY(i));
            }

            int dx = Math.abs(((int)event.getX(0) - (int)event.getX(1)));
            int dy = Math.abs(((int)event.getY(0) - (int)event.getY(1)));
            double newDistance = Math.sqrt(dx*dx + dy*dy);
            // The delta is positive when the fingers spread and negative when they pinch, measured
            // in pixels since the previous move.
            stateListener.onZoomScroll(newDistance - lastDistance);
            lastDistance = newDistance;
            multiTouch = true;
            tapEnabled = false;
        }else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && 2 == pointsCount){
            // Lifting one of two fingers reports auto focus off, wherever the fingers were.
            stateListener.onAutoFocus(false);
        }

        if(multiTouch){

        }else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint.set(event.getX(), event.getY());
                    break;

                case MotionEvent.ACTION_UP:
                    if (tapEnabled) {
                        int y = (int) event.getY();

                        // focusPoint moves on every accepted release, swipe or tap, but only the
                        // tap path redraws the indicator.
                        focusPoint = new Point((int) event.getX(), (int) event.getY());
                        float dx = event.getX() - downPoint.x;
                        float dy = event.getY() - downPoint.y;

                        // Vertical travel over 100 pixels that also beats the horizontal travel is
                        // a vertical swipe. A move of (40, -150) is a vertical swipe; (-150, 40)
                        // falls through and becomes a left swipe.
                        if (Math.abs(dy) > swipeThreshold && Math.abs(dy) > Math.abs(dx)) {
                            stateListener.onVerticalSwipe();
                        } else {

                            if (Math.abs(dx) > swipeThreshold) {

                                if (dx < 0) {
                                    // left swipe
                                    swipeLeft = true;
                                } else {
                                    swipeLeft = false;
                                }
                                // Horizontal swipes released inside the bottom band are dropped
                                // without any callback.
                                if(y >= screenHeight / 4f *3 - margin){

                                }else{
                                    stateListener.onHorizontalSwipe(swipeLeft);
                                }
                            } else {
                                // A release within the threshold on both axes is a tap: the raw
                                // event goes to the listener and the focus animation is redrawn at
                                // the new point.
                                stateListener.handleTouch(event);
                                invalidate();
                            }
                        }
                    } else {
                        tapEnabled = true;
                    }


                    break;

                default:
                    break;
            }
        }
        return true;
    }

    public void setCameraStateListener(CameraStateListener listener){
        this.stateListener = listener;
    }

    public interface CameraStateListener{
        void onZoomScroll(double distance);
        void onAutoFocus(boolean zooming);
        void onHorizontalSwipe(boolean swipeLeft);
        void onVerticalSwipe();
        void handleTouch(MotionEvent event);
    }

}

/*
 * Turns touches near a view's edges into continuous scrolling of a target view. onTouch maps each
 * down or move position to a signed per-axis velocity in pixels per millisecond and stores it in
 * ScrollState. When the target can move that way, it starts ScrollRunnable; up or cancel asks it
 * to stop. The runnable reposts itself every animation frame, takes a ramped delta from
 * ScrollState and passes it to the subclass through scrollTargetBy. It ends once the ramp-down is
 * over or the target can no longer scroll. The scrolling, needsReset and needsCancelEvent flags
 * are shared between the touch path and the runnable.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Subclasses supply the two scroll checks and the scroll action; this class only decides when,
 * which way and how fast.
 */
public abstract class AutoScroller implements View.OnTouchListener {

    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * Holds the ramp timing; it is restarted by start on the runnable's first run after each
     * startScrolling.
     */
    final ScrollState scroller = new ScrollState();
    private final Interpolator interpolator = new AccelerateInterpolator();
    final View targetView;
    /**
     * True from startScrolling until the runnable's first run; while it is set, requestStop only
     * clears scrolling because ScrollState has not been started.
     */
    boolean needsReset;
    private int edgeType;
    /**
     * Per-axis settings, indexed by HORIZONTAL (0) and VERTICAL (1); the velocity arrays hold
     * pixels per millisecond because their setters divide by 1000.
     */
    private float[] relativeEdges = {0f, 0f};
    private float[] maxEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
    private float[] relativeVelocity = {0f, 0f};
    private float[] minVelocity = {0f, 0f};
    private float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    private int activationDelay;
    private boolean consumeTouchEvents;
    private boolean started;
    /**
     * Cleared by the runnable when the loop ends, or by requestStop before the first frame; while
     * it is set, onTouch does not start another loop.
     */
    boolean scrolling;
    private Runnable scrollRunnable;
    private boolean enabled;
    /**
     * Set on each ACTION_DOWN, so the target gets at most one synthetic ACTION_CANCEL per gesture,
     * on the first frame that actually scrolls.
     */
    boolean needsCancelEvent;

    public AutoScroller( View target ) {
        targetView = target;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Defaults are pixels per second scaled by density and rounded by the +0.5f; at density 2
        // that is 3150 and 630, which the setters store as 3.15 and 0.63 px/ms.
        int maxVelocity = (int) (1575 * displayMetrics.density + 0.5f);
        int minVelocity = (int) (315 * displayMetrics.density + 0.5f);
        setMaxVelocity( maxVelocity, maxVelocity );
        setMinVelocity( minVelocity, minVelocity );
        setEdgeType( EDGE_TYPE_INSIDE_EXTEND );
        setMaxEdges( Float.MAX_VALUE, Float.MAX_VALUE );
        setRelativeEdges( 0.2f, 0.2f );
        setRelativeVelocity( 1f, 1f );
        // With the tap timeout as the delay, an ACTION_UP that arrives before it goes through
        // requestStop and clears scrolling, so the delayed runnable returns without scrolling.
        setActivationDelay( tapTimeout );
        setRampUpDuration( 500 );
        setMaximumDuration( 500 );
    }

    /**
     * The activation delay applies only to the first start after ACTION_DOWN, which resets
     * started. A restart later in the same gesture runs at once. needsReset tells the runnable to
     * restart ScrollState on its first run.
     */
    private void startScrolling() {
        // The runnable is created once and reused for every start and every repost.
        if ( scrollRunnable == null ) {
            scrollRunnable = new ScrollRunnable();
        }
        scrolling = true;
        needsReset = true;
        if ( !started && activationDelay > 0 ) {
            ViewCompatHelper.postOnAnimationDelayed( targetView, scrollRunnable, activationDelay );
        } else {
            scrollRunnable.run();
        }
        started = true;
    }

    /**
     * Gives how strongly a point at distance deltaDirection from one edge pulls toward it; a zero
     * threshold (no edge zone) always gives 0. The inside types rise linearly from 0 at the zone's
     * inner border to 1 at the edge, so threshold 100 and distance 20 give 0.8. EDGE_TYPE_OUTSIDE
     * responds only to negative distances, past the edge.
     */
    private float computeEdgeValue( float deltaDirection, float edgeThreshold ) {
        if ( edgeThreshold == 0 ) {
            return 0f;
        }
        switch ( edgeType ) {
            case EDGE_TYPE_INSIDE :
            case EDGE_TYPE_INSIDE_EXTEND : {
                if ( deltaDirection < edgeThreshold ) {
                    if ( deltaDirection >= 0 ) {
                        return 1f - deltaDirection / edgeThreshold;
                    }
                    // past the edge: keep full speed only while extending an active scroll
                    if ( scrolling && edgeType == EDGE_TYPE_INSIDE_EXTEND ) {
                        return 1f;
                    }
                }
                break;
            }
            case EDGE_TYPE_OUTSIDE : {
                if ( deltaDirection < 0 ) {
                    return deltaDirection / -edgeThreshold;
                }
                break;
            }
        }
        return 0f;
    }

    /**
     * Before the runnable's first run, clearing scrolling makes the pending runnable return at
     * once. After that, ScrollState ramps down and the runnable keeps posting until isFinished.
     */
    private void requestStop() {
        if ( needsReset ) {
            scrolling = false;
        } else {
            scroller.requestStop();
        }
    }

    /**
     * Converts the relative edge to pixels, capped at maxDelta, and subtracts the near edge's pull
     * from the far edge's, so a negative result means toward the start edge. Traced: size 500,
     * relative edge 0.2 and movement 20 give an edge of 100, lower 0.8, higher 0 and delta -0.8.
     * The accelerate interpolator (t squared) then turns that into -0.64.
     */
    private float computeAxisDelta( float relativeEdge, float scrollAreaSize, float maxDelta,
                                    float movement ) {
        relativeEdge = clamp( relativeEdge * scrollAreaSize, 0f, maxDelta );
        float lower = computeEdgeValue( movement, relativeEdge );
        float higher = computeEdgeValue( scrollAreaSize - movement, relativeEdge );
        float delta = higher - lower;
        if ( delta < 0 ) {
            // The interpolator takes only the magnitude, so the sign is stripped here and put
            // back.
            delta = -interpolator.getInterpolation( -delta );
        } else if ( delta > 0 ) {
            delta = interpolator.getInterpolation( delta );
        } else {
            return 0;
        }
        // Outside-edge pulls can exceed 1 far beyond the edge; this bounds them.
        return clamp( delta, -1f, 1f );
    }

    /**
     * Multiplies the edge delta by relative velocity times the target's size on this axis, then
     * clamps the magnitude between the axis minimum and maximum and keeps the sign. Continuing the
     * example with relative velocity 1 (0.001 per ms) and a 500 px target, 0.64 × 0.5 = 0.32 px/ms
     * is raised to the 0.63 minimum at density 2, giving -0.63. A zero delta returns early, so the
     * minimum never forces motion outside an edge zone.
     */
    private float computeAxisVelocity( int axis, float movement, float scrollAreaSize,
                                       float relative ) {
        float relativeEdge = relativeEdges[axis];
        float maxDelta = maxEdges[axis];

        float delta = computeAxisDelta( relativeEdge, scrollAreaSize, maxDelta, movement );
        if ( delta == 0 ) {
            return 0f;
        }
        float relVelocity = relativeVelocity[axis];
        float minVelocity = this.minVelocity[axis];
        float maxVelocity = this.maxVelocity[axis];

        float velocity = relVelocity * relative;
        if ( delta > 0 ) {
            return clamp( delta * velocity, minVelocity, maxVelocity );
        } else {
            return -clamp( -delta * velocity, minVelocity, maxVelocity );
        }
    }

    /**
     * Relative velocity is a fraction of the target's size per second; it is stored per
     * millisecond.
     */
    public AutoScroller setRelativeVelocity( float velocityX, float velocityY ) {
        relativeVelocity[0] = velocityX / 1000f;
        relativeVelocity[1] = velocityY / 1000f;
        return this;
    }

    public AutoScroller setRampUpDuration( int durationMillis ) {
        scroller.setRampUpDuration( durationMillis );
        return this;
    }

    /**
     * Takes pixels per second and stores pixels per millisecond, to match the millisecond time
     * steps in ScrollState.
     */
    public AutoScroller setMinVelocity( float horizontalValue, float verticalValue ) {
        minVelocity[0] = horizontalValue / 1000f;
        minVelocity[1] = verticalValue / 1000f;
        return this;
    }

    public AutoScroller setActivationDelay( int millis ) {
        activationDelay = millis;
        return this;
    }

    /**
     * Caps the edge zone in pixels; computeAxisDelta clamps relative edge times view size to this
     * value.
     */
    public AutoScroller setMaxEdges( float maxHorizontalEdge, float maxVerticalEdge ) {
        maxEdges[0] = maxHorizontalEdge;
        maxEdges[1] = maxVerticalEdge;
        return this;
    }

    public abstract boolean canTargetScrollVertically( int direction );

    public abstract boolean canTargetScrollHorizontally( int direction );

    public AutoScroller setRelativeEdges( float horizontalEdge, float verticalEdge ) {
        relativeEdges[0] = horizontalEdge;
        relativeEdges[1] = verticalEdge;
        return this;
    }

    public AutoScroller setMaximumDuration( int durationMillis ) {
        scroller.setMaximumDuration( durationMillis );
        return this;
    }

    public AutoScroller setMaxVelocity( float horizontalValue, float verticalValue ) {
        maxVelocity[0] = horizontalValue / 1000f;
        maxVelocity[1] = verticalValue / 1000f;
        return this;
    }

    public AutoScroller setEdgeType( int type ) {
        this.edgeType = type;
        return this;
    }

    /**
     * Only a change from true to false stops a running scroll; while disabled, onTouch ignores
     * events and returns false.
     */
    public AutoScroller setEnabled( boolean enabled ) {
        if ( this.enabled && !enabled ) {
            requestStop();
        }
        this.enabled = enabled;
        return this;
    }

    public abstract void scrollTargetBy( int deltaX, int deltaY );

    /**
     * Both the start check in onTouch and every frame of the runnable use this test, so reaching
     * the end of the content stops the loop.
     */
    boolean shouldScroll() {
        final ScrollState scroller = this.scroller;
        final int verticalDirection = scroller.getVerticalDirection();
        final int horizontalDirection = scroller.getHorizontalDirection();
        return ( verticalDirection != 0 && canTargetScrollVertically( verticalDirection ) ) ||
                ( horizontalDirection != 0 && canTargetScrollHorizontally( horizontalDirection ) );
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        if ( !enabled ) {
            return false;
        }
        switch ( event.getActionMasked() ) {
            // ACTION_DOWN falls through into the move handling, so the first touch already sets a
            // direction; resetting started makes the activation delay apply again.
            case MotionEvent.ACTION_DOWN :
                needsCancelEvent = true;
                started = false;
            case MotionEvent.ACTION_MOVE : {
                // Edge zones are measured on the touched view v, while the velocity scales with
                // the target's size.
                float x =
                        computeAxisVelocity( HORIZONTAL, event.getX(), v.getWidth(), targetView.getWidth() );
                float y = computeAxisVelocity( VERTICAL, event.getY(), v.getHeight(),
                        targetView.getHeight() );
                scroller.setDirection( x, y );

                // Starts only when not already scrolling; a running loop just picks up the new
                // direction on its next frame.
                if ( !scrolling && shouldScroll() ) {
                    startScrolling();
                }
                break;
            }
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL : {
                requestStop();
                break;
            }
        }
        // Events are consumed only while scrolling and only when consumeTouchEvents is set.
        return consumeTouchEvents && scrolling;
    }

    void sendCancelEvent() {
        final long now = SystemClock.uptimeMillis();
        // The event is built at 0,0 with no meta state, and it is recycled after the target has
        // handled it.
        final MotionEvent cancel = MotionEvent.obtain( now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0 );
        targetView.onTouchEvent( cancel );
        cancel.recycle();
    }

    static float clamp( float value, float min, float max ) {
        if ( value > max ) {
            return max;
        }
        if ( value < min ) {
            return min;
        }
        return value;
    }

    static int clamp( int value, int min, int max ) {
        if ( value > max ) {
            return max;
        }
        if ( value < min ) {
            return min;
        }
        return value;
    }

    // edge types
    public static final int EDGE_TYPE_INSIDE = 0;
    public static final int EDGE_TYPE_INSIDE_EXTEND = 1;
    public static final int EDGE_TYPE_OUTSIDE = 2;

    // axes
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Progress climbs from 0 to 0.5 over rampUpDuration. After requestStop it climbs from 1 -
     * rampDownScale to 1 over effectiveDuration. The parabola turns this into a speed factor that
     * rises to 1 and falls back to 0.
     */
    static class ScrollState {
        private int rampUpDuration;
        private int maxDuration;
        private int effectiveDuration;

        private long startTime = Long.MIN_VALUE;
        private long stopTime = -1;
        private long lastUpdateTime = 0;

        private float rampDownScale;
        private float directionX;
        private float directionY;

        private int deltaX = 0;
        private int deltaY = 0;

        ScrollState() {
        }

        // quadratic function that passes through (0,0), (0.5, 1), and (1, 0)
        private float computeParabola( float progress ) {
            return -4 * progress * progress + 4 * progress;
        }

        /**
         * Example: with rampUpDuration 500, a stop at 250 ms gives progress 0.25 (factor 0.75), so
         * rampDownScale is 0.25 and effectiveDuration 250. Progress then runs from 0.75 to 1 and
         * the factor falls from 0.75 to 0, with no jump at the stop.
         */
        private float computeProgress( long now ) {
            if ( now < startTime ) {
                // progress hasn't started
                return 0f;
            }
            if ( stopTime < 0 || now < stopTime ) {
                // still ramping up
                return 0.5f * clamp( ( now - startTime ) / (float) rampUpDuration, 0f, 1f );
            }
            // ramping down
            return 1f - rampDownScale +
                    rampDownScale * clamp( ( now - stopTime ) / (float) effectiveDuration, 0f, 1f );
        }

        public void setDirection( float x, float y ) {
            directionX = x;
            directionY = y;
        }

        public int getDeltaX() {
            return deltaX;
        }

        public int getDeltaY() {
            return deltaY;
        }

        /**
         * start must run first. With dt 16 and progress 0.5, the parabola gives 1 and the
         * distance is 16. A direction of 1.2 px/ms then gives deltaX (int)19.2 = 19, and the
         * fraction is dropped each frame.
         */
        public void recomputeScrollAmount() {
            // lastUpdateTime is 0 only before the first start, which sets it to the current
            // animation time.
            if ( lastUpdateTime == 0 ) {
                throw new RuntimeException( "Cannot compute scroll delta before calling start()" );
            }

            final long now = AnimationUtils.currentAnimationTimeMillis();

            float progress = computeProgress( now );
            progress = computeParabola( progress );

            // dt is measured since the previous call, so the distance follows the actual frame
            // spacing.
            long dt = now - lastUpdateTime;
            lastUpdateTime = now;

            float distance = dt * progress;
            deltaX = (int) ( directionX * distance );
            deltaY = (int) ( directionY * distance );
        }

        public int getHorizontalDirection() {
            // Yields -1, 0 or 1; for 0 the division gives NaN, which the int cast turns into 0.
            return (int) ( directionX / Math.abs( directionX ) );
        }

        public int getVerticalDirection() {
            return (int) ( directionY / Math.abs( directionY ) );
        }

        public boolean isFinished() {
            // stopTime stays -1 until requestStop, so a scroll that was never stopped cannot
            // finish by time.
            return stopTime > 0 &&
                    AnimationUtils.currentAnimationTimeMillis() > stopTime + effectiveDuration;
        }

        public void requestStop() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down lasts as long as the scroll has run, capped at maxDuration; 800 ms of
            // scrolling with the default 500 gives 500.
            effectiveDuration = clamp( (int) ( now - startTime ), 0, maxDuration );
            // Starting the ramp-down from the current progress keeps the speed continuous at the
            // moment of the stop.
            rampDownScale = computeProgress( now );
            stopTime = now;
        }

        public void setRampUpDuration( int durationMillis ) {
            rampUpDuration = durationMillis;
        }

        public void setMaximumDuration( int durationMillis ) {
            maxDuration = durationMillis;
        }

        public void start() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            stopTime = -1;
            lastUpdateTime = startTime;
            // 0.5 matches a stop after a full ramp-up; requestStop overwrites it with the actual
            // progress.
            rampDownScale = 0.5f;
            deltaX = 0;
            deltaY = 0;
        }
    }

    /**
     * Runs once per animation frame while scrolling. Clearing scrolling ends the loop and lets the
     * next move start it again.
     */
    class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            if ( !scrolling ) {
                return;
            }
            // The ramp starts only when the run actually happens, so any activation delay does not
            // count toward ramp-up.
            if ( needsReset ) {
                needsReset = false;
                scroller.start();
            }
            final ScrollState scroller = AutoScroller.this.scroller;
            if ( !scroller.isFinished() && shouldScroll() ) {
                if ( needsCancelEvent ) {
                    needsCancelEvent = false;
                    sendCancelEvent();
                }
                scroller.recomputeScrollAmount();
                int dx = scroller.getDeltaX();
                int dy = scroller.getDeltaY();
                scrollTargetBy( dx, dy );
                // Reposts for the next animation frame; the loop ends only through the else
                // branch.
                ViewCompatHelper.postOnAnimation( targetView, this );
            } else {
                scrolling = false;
            }
        }
    }
}

/*
 * Keeps one selected PageTransform and turns touch events into changes to its matrices. On each
 * down, the mode is chosen: a corner handle, then the body, and a second finger starts a pinch.
 * Later moves add a translation, or a scale and rotation taken from the change in a vector's
 * length and angle. pendingRedraw flags that the host should redraw. draw maps the item's pose
 * rectangle through buildMatrix and outlines it with the two handles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * The selection on an EditorCanvas: draws a frame around the selected item with a delete handle at
 * its top-left corner and a scale/rotate handle at its bottom-right corner. Dragging the body moves
 * the item, dragging the scale handle (or two fingers) scales and turns it about its centre, and a
 * tap on the delete handle removes it.
 */
public class TouchController {
    /**
     * The current gesture: NONE ignores moves, MOVE drags the body, SCALE follows the bottom-right
     * handle, DELETE waits for the finger to lift on the delete handle, and PINCH follows two
     * fingers.
     */
    private static final int NONE = 0, MOVE = 1, SCALE = 2, DELETE = 3, PINCH = 4;

    private final Context context;
    private final EditorCanvas canvas;
    private PageTransform selected;
    /** Set when the selection changed and the host should redraw. */
    public boolean pendingRedraw;

    /**
     * 12dp in pixels, used both as the drawn handle radius and as the base of the touch radius.
     * Example: at density 2 it is 24px.
     */
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = NONE;
    private float lastX, lastY;
    /**
     * lastDistance of 0 means there is no reference vector yet, so the next scaleAndTurn only
     * records one.
     */
    private float lastDistance, lastAngle;

    public TouchController(Context context, EditorCanvas canvas) {
        this.context = context;
        this.canvas = canvas;
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(0xFF2196F3);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
    }

    public Context getContext() {
        return context;
    }

    public PageTransform getSelected() {
        return selected;
    }

    public void setSelected(PageTransform selected) {
        this.selected = selected;
        pendingRedraw = true;
    }

    /** The selected item's pose corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // The item's rectangle in pose units, before mapping. Pairs 0 and 2 (pts[0..1] and
        // pts[4..5]) are the delete and scale handle corners.
        float[] pts = {0, 0, selected.poseWidth, 0, selected.poseWidth, selected.poseHeight, 0, selected.poseHeight};
        selected.buildMatrix().mapPoints(pts);
        return pts;
    }

    private float[] centre() {
        float[] pts = {selected.poseWidth / 2f, selected.poseHeight / 2f};
        selected.buildMatrix().mapPoints(pts);
        return pts;
    }

    private boolean near(float x, float y, float[] pts, int corner) {
        float dx = x - pts[corner * 2], dy = y - pts[corner * 2 + 1];
        // 2.25 is 1.5 squared, so a touch counts within 1.5 times the drawn radius. Example: a
        // 24px radius accepts touches up to 36px from the corner.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2.25f;
    }

    private int handleAt(int x, int y) {
        if (selected == null || !selected.visible) {
            return NONE;
        }
        float[] pts = corners();
        // Delete is checked before scale, so on an item small enough for the two handles to
        // overlap, the delete handle wins.
        if (near(x, y, pts, 0)) {
            return DELETE;
        }
        if (near(x, y, pts, 2)) {
            return SCALE;
        }
        return NONE;
    }

    public boolean hitHandle(int x, int y) {
        return handleAt(x, y) != NONE;
    }

    public boolean hitBody(int x, int y) {
        return selected != null && selected.visible && selected.containsPoint(x, y);
    }

    /** Scales and turns the selected item about its centre by the change of a vector's length and angle. */
    private void scaleAndTurn(float dx, float dy) {
        float distance = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // A zero length on either side is skipped, which avoids dividing by zero. Example: a
        // length going from 100 to 120 with an angle going from 30° to 45° scales by 1.2 and
        // rotates by 15°.
        if (lastDistance > 0 && distance > 0) {
            float factor = distance / lastDistance;
            selected.getScale().postScale(factor, factor);
            selected.getExtra().postRotate(angle - lastAngle);
        }
        lastDistance = distance;
        lastAngle = angle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles take precedence over the body, so a touch on a handle that also falls
                // inside the item starts that handle's gesture, not a move.
                mode = handleAt((int) x, (int) y);
                if (mode == NONE && hitBody((int) x, (int) y)) {
                    mode = MOVE;
                }
                if (mode == SCALE) {
                    float[] c = centre();
                    // The reset makes this first call only record the vector from the centre to
                    // the finger, so the item does not jump on touch down.
                    lastDistance = 0;
                    scaleAndTurn(x - c[0], y - c[1]);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to PINCH whatever the current mode is; a third finger
                // does not restart it.
                if (selected != null && event.getPointerCount() == 2) {
                    mode = PINCH;
                    lastDistance = 0;
                    scaleAndTurn(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    break;
                }
                if (mode == MOVE) {
                    // The delta uses lastX and lastY from the previous event of any kind, and for
                    // a move that is the first pointer's position.
                    selected.getPost().postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float[] c = centre();
                    scaleAndTurn(x - c[0], y - c[1]);
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    scaleAndTurn(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                }
                pendingRedraw = true;
                break;
            case MotionEvent.ACTION_UP:
                // The delete runs only if the finger went down and came up on the delete handle,
                // so sliding off the handle before lifting cancels it.
                if (mode == DELETE && handleAt((int) x, (int) y) == DELETE) {
                    canvas.deleteSelected();
                }
                mode = NONE;
                pendingRedraw = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting one finger of a pinch ends the gesture, and the finger left on screen
                // does nothing until a new down.
                mode = NONE;
                break;
        }
        // Stored after every event, so the next MOVE delta is measured from the latest position.
        lastX = x;
        lastY = y;
        // Consumes every event, so the host keeps getting the rest of the gesture.
        return true;
    }

    public void draw(Canvas canvas) {
        if (selected == null || !selected.visible) {
            return;
        }
        float[] pts = corners();
        Path frame = new Path();
        frame.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            frame.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        frame.close();
        canvas.drawPath(frame, framePaint);
        // m is half the radius: it spans the X mark on the delete handle, and m / 2 is the radius
        // of the dot on the scale handle.
        float r = handleRadius, m = handleRadius / 2f;
        canvas.drawCircle(pts[0], pts[1], r, handlePaint);
        canvas.drawLine(pts[0] - m, pts[1] - m, pts[0] + m, pts[1] + m, markPaint);
        canvas.drawLine(pts[0] - m, pts[1] + m, pts[0] + m, pts[1] - m, markPaint);
        canvas.drawCircle(pts[4], pts[5], r, handlePaint);
        canvas.drawCircle(pts[4], pts[5], m / 2f, markPaint);
    }
}

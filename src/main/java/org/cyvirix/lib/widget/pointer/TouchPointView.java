/*
 * Shows a point that the user drags with one finger, drawn as an optional bitmap and optional
 * highlight rings. Each size change recentres the point. onTouchEvent shifts it by the finger's
 * per-event deltas, clamps it to the view and reports it to PositionListener, and onDraw paints it
 * at the current coordinates. setPosition moves the point without notifying the listener.
 */
package org.cyvirix.lib.widget.pointer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.StringDecoder;

public class TouchPointView extends View {

	/**
	 * 中心点X的位置
	 **/
	float pointX;

	/**
	 * 中心点Y的位置
	 **/
	float pointY;

	public Boolean showHighlight = false;

	public Boolean showIcon = false;

	public void setPosition(float px, float py) {
		pointX = px;
		pointY = py;
	}

	Bitmap icon = null;

	public TouchPointView(Context context) {
		super(context);
	}

	public TouchPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showIcon) {
			canvas.drawBitmap(icon, pointX - icon.getWidth() / 2, pointY - icon.getWidth() / 2, paint);
		}
		if (showHighlight) {
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setARGB(155, 167, 190, 206);
			paint.setStrokeWidth(2);
			// A radius of 80 and a ring of 20 give a thin circle at 80, the ring centred at 80 + 1
			// + 10 = 91 and covering 81 to 101, and a thin circle at 100.
			canvas.drawCircle(pointX, pointY, circleRadius, paint);

			paint.setColor(pointerColor);
			paint.setStrokeWidth(ringWidth);
			canvas.drawCircle(pointX, pointY, circleRadius + 1 + ringWidth / 2, paint);

			paint.setARGB(155, 167, 190, 206);
			paint.setStrokeWidth(2);
			canvas.drawCircle(pointX, pointY, circleRadius + ringWidth, paint);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		pointX = w / 2;
		pointY = h / 2;
	}

	/**** 手势移动逻辑代码 ****/
	/* 触屏的几种状态 */
	protected int touchState = 0;
	/* 单个触点时的各触点坐标 */
	protected PointF downPoint = new PointF();
	protected PointF currentPoint = new PointF();

	public static interface PositionListener {
		public void onPositionChanged(float x, float y);
	}

	private PositionListener listener;
	private Paint paint = new Paint();
	private int circleRadius = 80;
	private int ringWidth = 20;
	private int pointerColor = Color.WHITE;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener nothing is consumed, so dragging is off; otherwise returning true
		// keeps the gesture's later events coming here.
		if (listener == null)
			return false;
		currentPoint.set(event.getX(), event.getY());
		try {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// The states are 0 idle, 1 dragging and 2 re-anchor needed, because getX and getY read
			// pointer index 0, which may be a different finger after one lifts.
			case MotionEvent.ACTION_POINTER_UP:
				// 多指抬起后，下次移动时重新记录起点
				touchState = 2;
				break;
			case MotionEvent.ACTION_DOWN:
				touchState = 1;
				downPoint.set(currentPoint.x, currentPoint.y);
				break;
			case MotionEvent.ACTION_MOVE:
				// 单指拖动
				if (touchState == 1) {
					float dx = currentPoint.x - downPoint.x;
					float dy = currentPoint.y - downPoint.y;
					// Re-anchoring on every move makes dx and dy per-event deltas rather than
					// totals since the press.
					downPoint.set(currentPoint.x, currentPoint.y);

					pointX += dx;
					pointY += dy;
					// For example, pointX 10 with dx -30 gives -20, which is clamped to 0.
					if (pointX < 0) {
						pointX = 0;
					}
					if (pointY < 0) {
						pointY = 0;
					}
					if (pointX > getWidth()) {
						pointX = getWidth();
					}
					if (pointY > getHeight()) {
						pointY = getHeight();
					}
					listener.onPositionChanged(pointX, pointY);
				}
				// The first move after a pointer-up only re-anchors, so that event moves nothing.
				if (touchState == 2) {
					touchState = 1;
					downPoint.set(currentPoint.x, currentPoint.y);
				}
				break;
			case MotionEvent.ACTION_UP:
				touchState = 0;
				break;
			}
		} catch (Exception e) {
			// Failures are printed, and the event still counts as consumed.
			System.out.println(StringDecoder.decode("") + e.getMessage());
		}

		return true;
	}

	public void setListener(PositionListener listener) {
		this.listener = listener;
	}

	public void setPointerColor(int color) {
		this.pointerColor = color;
	}

	public void setPointerIcon(Bitmap fingerButton) {
		icon = fingerButton;
	}

}

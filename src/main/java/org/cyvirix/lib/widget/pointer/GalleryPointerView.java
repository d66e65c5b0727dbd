/*
 * Draws a pointer marker made of two shapes: an outlined rectangle of a set size, centred
 * horizontally at the top or bottom of the view, and a filled triangle that fills the remaining
 * height with its tip on the rectangle. setDimensions fixes the rectangle size and stroke.
 * onSizeChanged turns these and the direction into a Rect and a Path, and onDraw only paints them,
 * so dimensions and direction take effect only at the next size change.
 */
package org.cyvirix.lib.widget.pointer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DimensionUtils;

/**
 * 图像选择器上的箭头控件，绘制三角形，箭头的朝向
 */
public class GalleryPointerView extends View {

	private int itemWidth = 0;
	private int itemHeight = 0;
	private int strokeWidth = 0;
	private boolean pointToBottom = true;

	private Paint paint = new Paint();
	private int itemBorderColor = 0xff000000;
	private int triangleColor = 0xff0000ff;

	private Path trianglePath = new Path();
	private Rect borderRect = new Rect();

	private Context context;

	public GalleryPointerView(Context context) {
		super(context);
		this.context = context;
	}

	public GalleryPointerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public GalleryPointerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setDimensions(int width, int height) {
		this.itemWidth = DimensionUtils.dpToPx(context, width);
		this.itemHeight = DimensionUtils.dpToPx(context, height);
		// The stroke is a tenth of the smaller side and at least 1; for example, sides of 80 and
		// 60 px give a stroke of 6.
		this.strokeWidth = (this.itemWidth > this.itemHeight ? this.itemHeight : this.itemWidth) / 10;
		if (this.strokeWidth == 0) {
			this.strokeWidth = 1;
		}
		paint.setStrokeWidth(this.strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(itemBorderColor);
		canvas.drawRect(borderRect, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(triangleColor);
		canvas.drawPath(trianglePath, paint);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.borderRect.left = (w - this.itemWidth) / 2;
		this.borderRect.right = this.borderRect.left + this.itemWidth;
		if (pointToBottom) {
			this.borderRect.top = h - itemHeight;
			this.borderRect.bottom = h;
		} else {
			this.borderRect.top = 0;
			this.borderRect.bottom = this.itemHeight;
		}

		// The stroke is centred on each edge, so insetting by half the stroke keeps the outline
		// inside the rect. With a 1px stroke pointing down, half the stroke is zero, so only the
		// bottom is pulled in by 1 to stay inside the view.
		if (this.strokeWidth != 1 || !pointToBottom) {
			this.borderRect.left += this.strokeWidth / 2;
			this.borderRect.top += this.strokeWidth / 2;
			this.borderRect.right -= this.strokeWidth / 2;
			this.borderRect.bottom -= this.strokeWidth / 2;
		} else {
			this.borderRect.bottom -= 1;
		}

		/** 开始绘制三角形 */
		trianglePath.reset();

		/**
		 * 等边三角形：高为 (h - itemHeight)，底边宽 = 高 / 1.732 * 2
		 */
		int triangleW = (int) (((double) (h - itemHeight)) / 1.732 * 2.0);
		// For example, h = 100 and itemHeight = 48 give a height of 52 and a base of (int)(52 /
		// 1.732 * 2) = 60, with the base on y = 0 and the tip touching the top of the rectangle.
		if (pointToBottom) {
			trianglePath.moveTo((w - triangleW) / 2, 0);
			trianglePath.lineTo((w) / 2, h - itemHeight);
			trianglePath.lineTo((w + triangleW) / 2, 0);
			trianglePath.lineTo((w - triangleW) / 2, 0);
		} else {
			trianglePath.moveTo((w - triangleW) / 2, (h));
			trianglePath.lineTo((w) / 2, itemHeight);
			trianglePath.lineTo((w + triangleW) / 2, h);
			trianglePath.lineTo((w - triangleW) / 2, h);
		}
		trianglePath.close();
	}

	public void setItemBorderColor(int itemBorderColor) {
		this.itemBorderColor = itemBorderColor;
	}

	public void setPointToBottom(boolean pointToBottom) {
		this.pointToBottom = pointToBottom;
	}

	public void setTriangleColor(int color) {
		this.triangleColor = color;
	}

}

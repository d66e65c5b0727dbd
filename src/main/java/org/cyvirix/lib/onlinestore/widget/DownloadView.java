/*
 * A custom view that shows download progress as a white ring inset by the padding, with a
 * translucent pie wedge growing clockwise from twelve o'clock; nothing is drawn once progress
 * passes 98.
 */
package org.cyvirix.lib.onlinestore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DimensionUtils;

public class DownloadView extends View {

    private int progress = 0;

    private Paint paint;

    private int padding;


    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        padding = DimensionUtils.dp(getContext(), 10);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 98) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(255);
            paint.setStrokeWidth(DimensionUtils.dp(getContext(), 5));
            RectF oval = new RectF(padding, padding, this.getWidth() - padding,
                    this.getHeight() - padding);
            canvas.drawOval(oval, paint);

            // Integer math maps progress to degrees at one fifth scale: 50 gives 50 * 20 / 100 =
            // 10 degrees, and 4 gives 80 / 100 = 0, so small values draw no wedge.
            int sweepAngle = progress * 20 / 100;

            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(150);
            // The wedge reuses the ring's oval and starts at -90 degrees, the top of the circle.
            canvas.drawArc(oval, -90, sweepAngle, true, paint);
        }

    }
}

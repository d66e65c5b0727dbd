package com.miroro.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The frame layer drawn over the picture: a border bitmap stretched over the whole view.
 * render(w, h) draws the same layer into a new w x h bitmap, or gives null when there is no frame.
 */
public class FrameRenderer extends View {

    protected Bitmap border;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FrameRenderer(Context context) {
        super(context);
    }

    public void setBorderBitmap(Bitmap bitmap) {
        border = bitmap;
        invalidate();
    }

    protected boolean hasFrame() {
        return border != null && !border.isRecycled();
    }

    protected void drawFrame(Canvas canvas, int w, int h) {
        // A recycled bitmap cannot be drawn, so a recycled border counts as no frame.
        if (border != null && !border.isRecycled()) {
            // A null source rect takes the whole bitmap, stretched to w x h without keeping its
            // aspect ratio.
            canvas.drawBitmap(border, null, new Rect(0, 0, w, h), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas, getWidth(), getHeight());
    }

    /**
     * Null when there is no border or it was recycled. Otherwise the bitmap is new and belongs to
     * the caller.
     */
    public Bitmap render(int w, int h) {
        if (!hasFrame()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(bitmap), w, h);
        return bitmap;
    }
}

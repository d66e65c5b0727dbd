/*
 * Wraps a single Bitmap as a Drawable whose intrinsic and minimum sizes both equal the bitmap's
 * pixel size. Alpha and color filter changes are stored on one Paint, which every draw call reuses
 * when it paints the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BitmapCircleDrawable extends Drawable {
    protected RectF boundsF;
    protected Paint paint;
    protected Bitmap bitmap;
    protected int width;
    protected int height;
    protected Rect bounds;
    protected PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private float offsetX = 0;
    private float offsetY = 0;

    /**
     * A null bitmap gives a 0 by 0 size, and draw then returns without painting anything.
     */
    public BitmapCircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }

        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);

        // Both the source and destination rectangles are this rect, so a 200 by 100 bitmap is
        // painted at 200 by 100 pixels from (0,0), whatever bounds the Drawable is later given.
        bounds = new Rect(0, 0, this.width, this.height);
        boundsF = new RectF(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.bounds, this.bounds, this.paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getMinimumHeight() {
        return this.height;
    }

    @Override
    public int getMinimumWidth() {
        return this.width;
    }

    /**
     * Always reported as translucent, so callers never treat this drawable as fully covering what
     * lies beneath it.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}

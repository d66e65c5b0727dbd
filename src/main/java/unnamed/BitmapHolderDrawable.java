/*
 * Draws a single Bitmap at the canvas origin through one Paint with dithering, anti-aliasing and
 * bitmap filtering on. Alpha and color filter changes go to that Paint, and both the intrinsic and
 * the minimum size are the bitmap's pixel size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapHolderDrawable
    extends Drawable
{
    private float alpha = 0;
    protected Bitmap bitmap;
    protected int height;
    protected Paint paint;
    protected int width;

    public BitmapHolderDrawable(Bitmap bitmap){
        this.bitmap = bitmap;
        // Size is read once here. A null bitmap leaves width and height at 0, and a later change
        // to the bitmap field does not update them.
        if (bitmap != null){
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public void draw(Canvas canvas){
        // Drawing is skipped when there is no bitmap or it has been recycled.
        if (bitmap != null && !bitmap.isRecycled()){
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        }
    }

    public int getIntrinsicHeight(){
        return height;
    }

    public int getIntrinsicWidth(){
        return width;
    }

    public int getMinimumHeight(){
        return height;
    }

    public int getMinimumWidth(){
        return width;
    }

    public int getOpacity(){
        return PixelFormat.TRANSLUCENT;
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter){
        paint.setColorFilter(colorFilter);
    }

}

/*
 * Renders a TextStyle into an offscreen bitmap for preview and draws it onto a canvas.
 * allocateBitmap scales the text size by screen density and sizes the bitmap from the text bounds
 * plus padding. draw paints that bitmap through the inherited matrix and alpha, and recycleBitmap
 * releases it. Until allocateBitmap succeeds, or after recycleBitmap, the rendered size is 0 and
 * nothing is drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.spcam.pic.cam.editor.R;

public class PreviewBitmapDrawable extends PageRenderer {
    private Context context;

    private int padding = 50;
    private TextStyle helper;

    public PreviewBitmapDrawable(Context context, TextStyle helper) {
        super(50);
        this.context = context;
        this.helper = helper;
        // The padding of 50 is replaced by the dimension resource, so the field default only holds
        // during construction.
        padding = (int) context.getResources().getDimension(R.dimen.di);
    }


    /**
     * Reports 0 when no bitmap exists.
     */
    @Override
    public int getRenderedHeight() {
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return 0;
    }

    @Override
    public int getRenderedWidth() {
        if (bitmap != null) {
            return bitmap.getWidth();
        }
        return 0;
    }

    public TextStyle getHelper() {
        return helper;
    }

    private Bitmap bitmap;

    /**
     * The reference is cleared even when the bitmap was already recycled, so later draws and size
     * queries see no bitmap.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /**
     * Each call multiplies the current text size again. Densities below 200 get 3.5, below 300 get
     * 2.5, below 350 get 2, and others 1.5; density 240 turns size 20 into 50. Bounds of 300x100
     * with padding 50 give a 400x200 bitmap.
     */
    public void allocateBitmap() {
        int n = DimensionUtils.getScreenDensity(helper.getContext());
        float x = n < 200 ? 3.5f : n < 300 ? 2.5f : n < 350 ? 2 : 1.5f;
        helper.setTextSize(helper.getTextSize() * x);
        int bitmapWidth = helper.getBounds().width();
        int bitmapHeight = helper.getBounds().height();
        bitmapHeight += padding * 2;
        bitmapWidth += padding * 2;

        int dx = (bitmapWidth - helper.getTotalBounds().right) / 2;
        int dy = (bitmapHeight - helper.getTotalBounds().bottom) / 2;

        // An Exception retries at half, then a quarter, of each side. Other Throwables, such as
        // OutOfMemoryError, leave a 50x50 bitmap if none exists and are rethrown.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            try {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
            } catch (Exception e) {
                bitmap = Bitmap.createBitmap(bitmapWidth / 2, bitmapHeight / 2, Bitmap.Config.ARGB_4444);
                e.printStackTrace();
                try {
                    bitmap = Bitmap.createBitmap(bitmapWidth / 4, bitmapHeight / 4, Bitmap.Config.ARGB_4444);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            } catch (Throwable e) {
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_4444);
                }
                throw e;
            }
        }
    }

    /**
     * Anti-aliasing and bitmap filtering are turned on for the canvas before drawing with the
     * inherited alpha.
     */
    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            float scaleWidth = bitmap.getWidth() / bitmap.getWidth();
            float scaleHeight = bitmap.getHeight() / bitmap.getHeight();
            float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            matrix.postScale(scale, scale);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint = new Paint();
            paint.setAlpha(alpha);
            paint.setAntiAlias(true);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }
}

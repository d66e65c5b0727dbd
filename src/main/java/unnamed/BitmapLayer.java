/*
 * Renders the owning TextStyle into an off-screen ARGB_4444 bitmap and draws that bitmap over
 * whatever the PageRenderer superclass draws, scaled to fit inside the superclass page bitmap. The
 * layer bitmap is the only state the methods share. renderBitmap fills it, draw and the size
 * getters read it, and releaseBitmap drops it. Until renderBitmap has produced a bitmap, the size
 * getters report 0 and getPageBitmap falls through to the superclass.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.spcam.pic.cam.editor.R;

public class BitmapLayer extends PageRenderer {
    private TextStyle owner;
    private Bitmap layerBitmap;
    /**
     * Placeholder only: the constructor always replaces it with a dimension resource, which is
     * added on every side in the non-background case.
     */
    private int padding = 50;

    public BitmapLayer(TextStyle owner, int pageWidthHeight) {
        super(pageWidthHeight);
        this.owner = owner;
        // getDimension returns pixels as a float; the cast truncates any fraction.
        padding = (int) this.owner.getContext().getResources().getDimension(R.dimen.di);
    }

    @Override
    public int getRenderedHeight() {
        if (this.layerBitmap != null) {
            return this.layerBitmap.getHeight();
        }
        return 0;
    }

    @Override
    public int getRenderedWidth() {
        if (this.layerBitmap != null) {
            return this.layerBitmap.getWidth();
        }
        return 0;
    }

    public TextStyle getOwner() {
        return this.owner;
    }

    /**
     * Does nothing at all when owner is null, so the bitmap is then kept; otherwise the owner is
     * asked to redraw before the bitmap is recycled and cleared.
     */
    public void releaseBitmap() {
        if (this.owner != null) {
            this.owner.redraw();

            if (this.layerBitmap != null) {
                if (!this.layerBitmap.isRecycled()) {
                    this.layerBitmap.recycle();
                }
            }
            this.layerBitmap = null;
        }
    }

    /**
     * In background mode the bitmap has the owner's size and the content is centred in the owner's
     * bg rectangle. Otherwise the bitmap grows by padding on each side and the content is centred
     * in it: for example, width 200, padding 50 and rw 180 give w 300 and rx (300-180)/2 = 60.
     */
    public void renderBitmap() {
        int width = owner.getWidth();
        int height = owner.getHeight();
        int rw = owner.getTotalBounds().width();
        int rh = owner.getTotalBounds().height();

        int w = width;
        int h = height;
        int rx = 0;
        int ry = 0;

        if(owner.isBackground()){
            rx = (int) (owner.bgLeft+(owner.bgRight- rw)/2f);
            ry =  (int)(owner.bgTop+(owner.bgBottom- rh)/2f);
        } else {
            w = width + padding * 2;
            h = height + padding * 2;
            rx =  (w - rw) / 2;
            ry =  (h - rh) / 2;
        }

        // A zero or negative size skips rendering and leaves any previous bitmap in place.
        if (w > 0 && h > 0) {
            if (this.layerBitmap != null) {
                if (!this.layerBitmap.isRecycled()) {
                    this.layerBitmap.recycle();
                }
                this.layerBitmap = null;
            }

            this.layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(this.layerBitmap);


            // Clear bits 0 and set bits AA|FILTER add anti-aliasing and bitmap filtering to every
            // paint drawn through this canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            this.owner.draw(canvas, rx, ry);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.layerBitmap != null) {
            // This is the inherited matrix object itself, so postScale below changes that field.
            Matrix matrix = this.matrix;

            // Calls the superclass directly because this class's own getPageBitmap would return
            // the layer bitmap.
            Bitmap bitmap = super.getPageBitmap();

            if (bitmap != null) {
                float sx = (float) bitmap.getWidth() / this.layerBitmap.getWidth();
                float sy = (float) bitmap.getHeight() / this.layerBitmap.getHeight();
                // The smaller ratio keeps the aspect and fits both sides: a 1000x800 page over a
                // 500x200 layer gives sx 2 and sy 4, so scale is 2.
                float scale = sx < sy ? sx : sy;
                matrix.postScale(scale, scale);
            }

            Paint paint = new Paint();
            paint.setAlpha(this.alpha);
            paint.setAntiAlias(true);
            canvas.drawBitmap(this.layerBitmap, matrix, paint);
        }
    }

    /**
     * Exposes the layer bitmap when one exists, otherwise the superclass page bitmap.
     */
    @Override
    public Bitmap getPageBitmap() {
        if (this.layerBitmap == null) {
            return super.getPageBitmap();
        }
        return this.layerBitmap;
    }
}

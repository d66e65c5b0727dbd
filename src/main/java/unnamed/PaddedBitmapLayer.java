/*
 * Renders a TextStyle into an off-screen ARGB_4444 bitmap padded on every side and draws it over
 * the superclass output, scaled to fit the superclass page bitmap. Unlike BitmapLayer it sizes
 * from owner.getBounds(), always pads, and leaves getPageBitmap to the superclass. renderBitmap
 * has to run before draw or the size getters return anything but nothing and 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.spcam.pic.cam.editor.R;

public class PaddedBitmapLayer extends PageRenderer {

	private TextStyle owner;
	private Bitmap layerBitmap;
	private int padding = 50;

	public PaddedBitmapLayer(TextStyle owner, int pageSize) {
		super(pageSize);
		this.owner = owner;
		padding = (int) this.owner.getContext().getResources().getDimension(R.dimen.di);
	}

	@Override
	public int getRenderedHeight() {
		if(layerBitmap != null) {
			return layerBitmap.getHeight();
		}
		return 0;
	}

	@Override
	public int getRenderedWidth() {
		if(layerBitmap != null) {
			return layerBitmap.getWidth();
		}
		return 0;
	}

	public TextStyle getOwner() {
		return owner;
	}

	/**
	 * Acts only when owner is non-null; the owner is told to redraw before the bitmap is recycled
	 * and cleared.
	 */
	public void releaseBitmap() {
		if(owner != null) {
			owner.redraw();
			if(layerBitmap != null) {
				if(!layerBitmap.isRecycled()) {
					layerBitmap.recycle();
				}
			}
			layerBitmap = null;
		}
	}

	/**
	 * With bounds width 200, padding 50 and total width 180, w is 300 and rx is (300-180)/2 = 60,
	 * which centres the content. A zero or negative size leaves the current bitmap as it was.
	 */
	public void renderBitmap() {
		int width = owner.getBounds().width();
		int height = owner.getBounds().height();
		int rw = owner.getTotalBounds().width();
		int rh = owner.getTotalBounds().height();
		int w = width + padding * 2;
		int h = height + padding * 2;
		int rx =  (w - rw) / 2;
		int ry =  (h - rh) / 2;

		if(w>0&&h>0) {
			layerBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(layerBitmap);

			// Adds anti-aliasing and bitmap filtering to every paint used on this canvas.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			owner.draw(canvas, rx, ry);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		//draw this layer on top of it
		if(layerBitmap != null) {

			// The inherited matrix object itself, so postScale modifies that field.
			Matrix matrix = this.matrix;

			Bitmap bitmap = super.getPageBitmap();

			if(bitmap != null) {
				float sx = (float) bitmap.getWidth() /
						layerBitmap.getWidth();
				float sy = (float) bitmap.getHeight() /
						layerBitmap.getHeight();
				// The smaller of the two ratios fits the layer inside the page while keeping its
				// aspect.
				float scale = (sx < sy ? sx : sy);
				matrix.postScale(scale, scale);
			}

			Paint paint = new Paint();
			paint.setAlpha(this.alpha);
			paint.setAntiAlias(true);
			if(layerBitmap!=null)
				canvas.drawBitmap(this.layerBitmap, matrix, paint);
		}
	}
}

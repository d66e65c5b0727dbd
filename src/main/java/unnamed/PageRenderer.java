/*
 * Draws a page bitmap onto a Canvas through the public matrix. When the page is not in bypass
 * mode, it can be tinted with a paper texture or a fill color. It can also be framed by a stroked
 * border, by the frame's decorative pieces, or by a blurred drop shadow. setBitmap stores the
 * bitmap, downscaling it to maxWidth/maxHeight unless bypass is set. draw then reads matrix,
 * pageWidth/pageHeight and the style fields. A shadowed copy is kept in cachedBitmap between draws
 * and released when shadows are turned off.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class PageRenderer {
	public int renderHeight;
	public int renderWidth;
	public float pageWidth, pageHeight;
	public int pageOffset = 0;
	protected int alpha = 0xFF;
	public Matrix matrix = new Matrix();
	/**
	 * Reference page size in pixels, shared by all instances, that computeScale fits the frame
	 * margins into.
	 */
	static int pageSizePx = 1250;
	protected Paint bitmapPaint = new Paint();
	protected boolean rendered = false;
	Paint  borderPaint = new Paint();
	public float  borderWidth;
	public int borderColor;
	/**
	 * Outer blur of radius 10 used for the drop shadow; applyShadow makes its output 20 px larger
	 * in each dimension to leave room for it.
	 */
	BlurMaskFilter blurFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);
	Paint shadowPaint = new Paint ();
	private Bitmap paperTexture;
	/**
	 * 0 means no tint; draw uses the fill color only when no paper texture is set.
	 */
	private int fillColor = 0;
	private boolean bypass = false;
	private Bitmap pageBitmap;
	private boolean drawBorder = true;
	/**
	 * When non-null, draw paints this frame's decorations instead of the stroked border.
	 */
	private PageSource frame;
	private boolean useShadow = false;
	private int shadowColor = Color.BLACK;
	/**
	 * The single size caps both width and height; setBitmap downscales bitmaps that reach it.
	 */
	public PageRenderer(int pageWidthHeight) {
		bitmapPaint.setDither(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setAntiAlias(true);
		maxWidth = pageWidthHeight;
		maxHeight = pageWidthHeight;
	}
	private static float scale(int size, float scale) {
		return size * scale;
	}
	/**
	 * Returns the factor that fits a srcWidth x srcHeight image into the pageSizePx square minus
	 * the frame margins, taking the smaller axis factor so both sides fit. Example: margins of 125
	 * on every side leave 1000 px, and a 2000 x 1000 source gives 0.5 and 1.0, so the result is
	 * 0.5.
	 */
	protected static float computeScale(int srcWidth, int srcHeight, PageSource frame) {
		float scaleWidth = (float)(pageSizePx - frame.getLeftMargin() - frame.getRightMargin()) / srcWidth;
		float scaleHeight = (float)(pageSizePx - frame.getTopMargin() - frame.getBottomMargin()) / srcHeight;
		return scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
	}
	/**
	 * Builds a strip of copies of src side by side to cover dstWidth, drawn with bitmap filtering.
	 * When the width is not a whole number of tiles, the leftover is spread over the tiles by
	 * stretching each one. Example: dstWidth 250 with tileWidth 100 gives tileCount 2 and a
	 * leftover of 50, so each tile is drawn 125 wide into a bitmap 200+25+2=227 wide.
	 */
	private static Bitmap tileHorizontally(Bitmap src, int dstWidth, int tileWidth, int tileHeight){
		int tileCount = dstWidth / tileWidth;
		float additionalTileSpace = 0;
		int totalTileWidth = 0;
		if(dstWidth % tileWidth != 0) {
			additionalTileSpace = tileWidth * (1f * dstWidth / tileWidth - tileCount);
			additionalTileSpace /= tileCount;
			totalTileWidth = tileCount * tileWidth + (int)additionalTileSpace + 2;
		} else {
			totalTileWidth = tileCount * tileWidth;
		}
		// A non-positive total leaves the requested width as it was. This is the case when
		// dstWidth is below one tile: the stretch divides by zero tiles and the integer sum wraps
		// negative.
		if(totalTileWidth > 0)	dstWidth = totalTileWidth;
		Bitmap dst = Bitmap.createBitmap(dstWidth, tileHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
		Rect src_r = new Rect(0, 0, tileWidth, tileHeight);
		Rect dst_r = new Rect(0, 0, dstWidth, tileHeight);
		// With no whole tile fitting, src is stretched over the entire destination.
		if (tileCount == 0)
			canvas.drawBitmap(src, null, dst_r, null);
		else {
			RectF dr = new RectF(0, 0, tileWidth + additionalTileSpace, tileHeight);
			// Draws tileCount+1 copies so the leftover is covered; any part past the bitmap's
			// right edge is clipped.
			for (int i = 0; i <= tileCount; ++i) {
				canvas.drawBitmap(src, null, dr, null);
				dr.left += tileWidth + additionalTileSpace;
				dr.right += tileWidth + additionalTileSpace;
			}
		}
		return dst;
	}
	/**
	 * Vertical counterpart of tileHorizontally, producing a bitmap tileWidth wide whose height is
	 * derived the same way from dstHeight.
	 */
	private static Bitmap tileVertically(Bitmap src, int dstHeight, int tileWidth, int tileHeight){
		int tileCount = dstHeight / tileHeight;
		float additionalTileSpace = 0;
		int totalTileHeight = 0;
		if(dstHeight % tileHeight != 0) {
			additionalTileSpace = tileHeight * (1f * dstHeight / tileHeight - tileCount);
			additionalTileSpace /= tileCount;
			totalTileHeight = tileCount * tileHeight + (int)additionalTileSpace + 2;
		} else {
			totalTileHeight = tileCount * tileHeight;
		}
		if(totalTileHeight > 0)	dstHeight = totalTileHeight;
		Bitmap dst = Bitmap.createBitmap(tileWidth, dstHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dst);
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
		Rect src_r = new Rect(0, 0, tileWidth, tileHeight);
		Rect dst_r = new Rect(0, 0, tileWidth, dstHeight);
		if (tileCount == 0)
			canvas.drawBitmap(src, null, dst_r, null);
		else {
			RectF dr = new RectF(0, 0, tileWidth, tileHeight + additionalTileSpace);
			for (int i = 0; i <= tileCount; ++i) {
				canvas.drawBitmap(src, null, dr, null);
				dr.top += tileHeight + additionalTileSpace;
				dr.bottom += tileHeight + additionalTileSpace;
			}
		}
		return dst;
	}
	public boolean isRendered() {
		return rendered;
	}
	/**
	 * Returns renderHeight once rendered is set, otherwise the page bitmap's height, or 0 when
	 * there is no bitmap.
	 */
	public int getRenderedHeight() {
		Bitmap bp = getPageBitmap();
		return rendered ? renderHeight : bp != null ? bp.getHeight() : 0;
	}
	public int getRenderedWidth() {
		Bitmap bp = getPageBitmap();
		return rendered ? renderWidth : bp != null ? bp.getWidth() : 0;
	}
	public boolean isBypass() {
		return bypass;
	}
	// Draws the frame's four corners and its tiled edges around the page
	protected static void drawDecorations(int width, int height, PageSource frame, Canvas canvas, Matrix matrix) {
    	// Inverse of the fit factor, so frame pieces sized for the pageSizePx reference page are
    	// scaled to the actual bitmap. For example, a fit factor of 0.5 draws every piece at twice
    	// its size.
    	float pageScale = 1f / computeScale(width, height, frame);
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
    	Paint paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    	
    	// An OutOfMemoryError anywhere in this sequence silently stops the remaining pieces;
    	// pieces already drawn stay on the canvas.
    	try {
	    	Bitmap bmp = frame.getTopLeftCorner();
	    	float topLeftWidth = scale(bmp.getWidth(), pageScale);
	    	float topLeftHeight = scale(bmp.getHeight(), pageScale);
	    	
			// Each piece gets its own copy of the page matrix, and the pre-operations apply before
			// it. The corner is scaled first, then shifted outward by 40% of its scaled size, so
			// 60% of it overlaps the page. Right and bottom pieces start 60% of their size before
			// the far edge.
			Matrix mat = new Matrix(matrix);
			mat.preTranslate(-topLeftWidth / 10 * 4, -topLeftHeight / 10 * 4);
			mat.preScale(pageScale, pageScale);
			canvas.drawBitmap(bmp, mat, paint);
			// Every piece is recycled as soon as it is drawn, so that bitmap object cannot be
			// drawn again afterwards.
			bmp.recycle();
			
			bmp = frame.getBottomLeftCorner();
	    	float bottomLeftWidth = scale(bmp.getWidth(), pageScale);
	    	float bottomLeftHeight = scale(bmp.getHeight(), pageScale);
	    	
			mat = new Matrix(matrix);
			mat.preTranslate(-bottomLeftWidth / 10 * 4, height - bottomLeftHeight / 10 * 6);
			mat.preScale(pageScale, pageScale);
			canvas.drawBitmap(bmp, mat, null);
			bmp.recycle();
			
			bmp = frame.getTopRightCorner();
	    	float topRightWidth = scale(bmp.getWidth(), pageScale);
	    	float topRightHeight = scale(bmp.getHeight(), pageScale);
	    	
			mat = new Matrix(matrix);
			mat.preTranslate(width - topRightWidth / 10 * 6, -topRightHeight / 10 * 4);
			mat.preScale(pageScale, pageScale);
			canvas.drawBitmap(bmp, mat, null);
			bmp.recycle();
			
			bmp = frame.getBottomRightCorner();
	    	float bottomRightWidth = scale(bmp.getWidth(), pageScale);
	    	float bottomRightHeight = scale(bmp.getHeight(), pageScale);
	    	
			mat = new Matrix(matrix);
			mat.preTranslate(width - bottomRightWidth / 10 * 6, height - bottomRightHeight / 10 * 6);
			mat.preScale(pageScale, pageScale);
			canvas.drawBitmap(bmp, mat, null);
			bmp.recycle();
			
			bmp = frame.getLeftEdge();
	    	float fwidth = scale(bmp.getWidth(), pageScale);
	    	float fheight = scale(bmp.getHeight(), pageScale);
	    	// Edge length is the page height minus the 60% of each corner lying inside the page.
	    	// Example: height 1000 with corners 100 high gives 1000-60-60=880.
	    	int tileSize = (int) (height - topLeftHeight / 10 * 6 - bottomLeftHeight / 10 * 6);
	    	if(tileSize > 0) {
	    		// Tiles are sized to the scaled edge, so tiling also applies the page scale; that
	    		// is why this matrix has no preScale.
	    		Bitmap tiledBmp = tileVertically(bmp, tileSize, (int)fwidth, (int)fheight);
	    		if(tiledBmp != bmp)
	    			bmp.recycle();
	    		mat = new Matrix(matrix);
	    		// Shifting by half the edge width centers the strip on the left page edge,
	    		// starting below the top corner.
	    		mat.preTranslate(-fwidth / 2, topLeftHeight / 10 * 6);
	    		canvas.drawBitmap(tiledBmp, mat, null);
	    		tiledBmp.recycle();
	    	}
	    	
			bmp = frame.getTopEdge();
	    	fheight = scale(bmp.getHeight(), pageScale);
	    	fwidth = scale(bmp.getWidth(), pageScale);
	    	tileSize = (int) (width - topLeftWidth / 10 * 6 - topRightWidth / 10 * 6);
	    	if(tileSize > 0) {
	    		Bitmap tiledBmp = tileHorizontally(bmp, tileSize, (int)fwidth, (int)fheight);
	    		if(tiledBmp != bmp)
	    			bmp.recycle();
	    		mat = new Matrix(matrix);
	    		mat.preTranslate(topLeftWidth / 10 * 6, -fheight / 2 + 0.5f);
	    		canvas.drawBitmap(tiledBmp, mat, null);
	    		tiledBmp.recycle();
	    	}
	    	
			bmp = frame.getRightEdge();
	    	fwidth = scale(bmp.getWidth(), pageScale);
	    	fheight = scale(bmp.getHeight(), pageScale);
	    	tileSize = (int) (height - topRightHeight / 10 * 6 - bottomRightHeight / 10 * 6);
	    	if(tileSize > 0) {
	    		Bitmap tiledBmp = tileVertically(bmp, tileSize, (int)fwidth, (int)fheight);
	    		if(tiledBmp != bmp)
	    			bmp.recycle();
	    		mat = new Matrix(matrix);
	    		mat.preTranslate(width - fwidth / 2, topRightHeight / 10 * 6);
	    		canvas.drawBitmap(tiledBmp, mat, null);
	    		tiledBmp.recycle();
	    	}
	    	
			bmp = frame.getBottomEdge();
	    	fwidth = scale(bmp.getWidth(), pageScale);
	    	fheight = scale(bmp.getHeight(), pageScale);
	    	tileSize = (int) (width - bottomLeftWidth / 10 * 6 - bottomRightWidth / 10 * 6);
	    	if(tileSize > 0) {
	    		Bitmap tiledBmp = tileHorizontally(bmp, tileSize, (int)fwidth, (int)fheight);
	    		if(tiledBmp != bmp)
	    			bmp.recycle();
	    		mat = new Matrix(matrix);
	    		mat.preTranslate(bottomLeftWidth / 10 * 6, height - fheight / 2);
	    		canvas.drawBitmap(tiledBmp, mat, null);
	    		tiledBmp.recycle();
	    	}    	
    	}catch(OutOfMemoryError e){
    		
    	}
	}
	/**
	 * Returns a bitmap 20 px larger in each dimension. It holds the page drawn at offset 9,9 and
	 * scaled to dstWidth x dstHeight. Over that, the blurred alpha of the source is painted in
	 * shadowColor; with an OUTER blur this glow lies outside the page shape.
	 */
	public Bitmap applyShadow(Bitmap bitmap, int dstWidth, int dstHeight, BlurMaskFilter filter)
	{
		// With no rendered size, the input is returned unchanged, so callers can get the same
		// object back.
		if(getRenderedWidth() < 1 || getRenderedHeight() < 1) {
			return bitmap;
		}
	    Bitmap mask;
	    Bitmap dstBitmap = Bitmap.createBitmap(dstWidth + 20, dstHeight + 20, Bitmap.Config.ARGB_8888);
	    shadowPaint.setAntiAlias(true);
	    shadowPaint.setFilterBitmap(true);
	    shadowPaint.setMaskFilter(filter);

	    shadowPaint.setColor(shadowColor);
	    Canvas canvas = new Canvas(dstBitmap);
	    bitmapPaint.setAntiAlias(true);
	    bitmapPaint.setFilterBitmap(true);
	    // extractAlpha applies the paint's mask filter, producing a blurred alpha outline of the
	    // page's opaque area; the int array receives the mask offset.
	    mask = bitmap.extractAlpha(shadowPaint, new int[] {bitmap.getWidth() / 2, bitmap.getHeight() / 2});
	    if(bitmap != mask && bitmap != bitmap && bitmap != null && !bitmap.isRecycled()) {
	    	bitmap.recycle();
	    	bitmap = null;
	    }
	    // The filter is cleared before the mask is drawn, so the already-blurred mask is not
	    // blurred a second time.
	    shadowPaint.setMaskFilter(null);
	    canvas.drawBitmap(bitmap, null, new RectF(9, 9, dstWidth + 10, dstHeight + 10), bitmapPaint);
	    canvas.drawBitmap(mask, 0, 0, shadowPaint);
	    // The mask is a separate bitmap and is released once it has been painted into the result.
	    if(mask != bitmap)
	    	mask.recycle();
	    if(bitmap != bitmap && bitmap != null && !bitmap.isRecycled())
	    	bitmap.recycle();
	    return dstBitmap;
	}
	
	/**
	 * Bounds set by the constructor; a bitmap reaching either one is downscaled in setBitmap.
	 */
	protected int maxWidth;
	protected int maxHeight;
	/**
	 * Shadowed copy of the page, built on demand by draw while useShadow is on and reused on later
	 * draws.
	 */
	Bitmap cachedBitmap;
	public void setBitmap(Bitmap bitmap) {
		// Null or recycled bitmaps are ignored, and the previous page bitmap is kept.
		if(bitmap == null) return ;
		if(bitmap.isRecycled()) return;
		if(bypass) {
			// In bypass mode the bitmap is stored as given, and any cached shadow copy other than
			// the page bitmap is dropped.
			if(cachedBitmap != null && cachedBitmap != pageBitmap && !cachedBitmap.isRecycled()) {
				cachedBitmap.recycle();
				cachedBitmap = null;
			}
		} else {
			// Uses the larger ratio so both sides end within bounds while keeping the aspect
			// ratio. Example: 3000 x 1500 with maxima of 1250 gives 2.4 and 1.2, so dividing by
			// 2.4 yields 1250 x 625. A bitmap exactly at a bound gets ratio 1 and keeps its size.
			if(bitmap.getWidth() >= maxWidth || bitmap.getHeight() >= maxHeight) {
				float downScale = 1f;
				float scaleW = 1f * bitmap.getWidth() / maxWidth;
				float scaleH = 1f * bitmap.getHeight() / maxHeight;
				downScale = scaleW > scaleH ? scaleW : scaleH;
				int dstW = (int)(bitmap.getWidth() / downScale);
				int dstH = (int)(bitmap.getHeight() / downScale);
				// Each side is clamped to at least 1 px; scaling is unfiltered.
				Bitmap tmp = Bitmap.createScaledBitmap(bitmap, dstW < 1 ? 1 : dstW, dstH < 1 ? 1 : dstH, false);
				// When a new bitmap was made, the caller's bitmap is recycled, so it must not be
				// used after this call.
				if(bitmap != tmp)
					bitmap.recycle();
				bitmap = tmp;
			}
		}
		pageBitmap = bitmap;
	}
	/**
	 * Paints the page with the current matrix. Outside bypass mode, a paper texture or fill color
	 * first yields a tinted copy, tmpB. If there is neither, the plain bitmap is drawn and the
	 * method returns with no border, frame or shadow.
	 */
	public void draw(Canvas canvas) {
		Bitmap tmpB = null;
		Bitmap bitmap = getPageBitmap();
		if(!bypass) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			if(paperTexture != null && !paperTexture.isRecycled()) {
				// The first SRC_IN draw copies the page into tmpB with its own alpha. The second
				// fills the texture only where that alpha exists, so the texture takes the page's
				// shape.
				tmpB = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Rect rect = new Rect (0, 0, bitmap.getWidth(), bitmap.getHeight());
				Canvas cc = new Canvas(tmpB);
				cc.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				Paint p = new Paint();
				p.setAntiAlias(true);
				// The default paint fills tmpB opaquely, so the first SRC_IN draw keeps the page
				// pixels unchanged.
				cc.drawPaint(p);
				
				p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

				// draw source
				cc.drawBitmap(bitmap, rect, rect, p);
				Bitmap textureBitmap = paperTexture;
				if(textureBitmap != null) {
					try {
						// REPEAT tiles the texture in both directions when the page is larger than
						// it.
						p.setShader(new BitmapShader(textureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
						cc.translate(0, 0);
						cc.drawRect(new RectF (0, 0, bitmap.getWidth(), bitmap.getHeight()), p);
					} catch(Exception e) {

					}
				}
			} else if(fillColor != 0) {
				tmpB = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				try {
					Rect rect = new Rect (0, 0, bitmap.getWidth(), bitmap.getHeight());
					Canvas cc = new Canvas(tmpB);
					cc.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					Paint p = new Paint();
					p.setAntiAlias(true);
					cc.drawPaint(p);
					
					p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	
					// draw source
					cc.drawBitmap(bitmap, rect, rect, p);
					// Same masking as the texture branch, but with a solid color in place of the
					// shader.
					p.setColor(fillColor);
					cc.translate(0, 0);
					cc.drawRect(new RectF (0, 0, bitmap.getWidth(), bitmap.getHeight()), p);
				}catch(Exception e) {
					e.printStackTrace();
				}
			} else {
				if(bitmap != null && !bitmap.isRecycled())
					canvas.drawBitmap(bitmap, matrix, bitmapPaint);
				return ;
			}
			canvas.drawBitmap(tmpB, matrix, bitmapPaint);
		}

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// The page rectangle in page coordinates is mapped into canvas space for the border
		// stroke.
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(pageWidth, 0);
		path.lineTo(pageWidth, pageHeight);
		path.lineTo(0, pageHeight);
		path.close();
		path.transform(matrix);
		borderPaint.setAntiAlias(true);
		borderPaint.setFilterBitmap(true);
		float borderWidth = this.borderWidth;
		// The same four corners as x,y pairs, mapped so the border lines are drawn directly in
		// canvas coordinates.
		float[] poly = new float[] { 0, 0, pageWidth, 0, pageWidth, pageHeight,
			0, pageHeight};
		matrix.mapPoints(poly);
		synchronized(bitmap) {
			if(bitmap != null && !bitmap.isRecycled()) {
				if(!useShadow) {
					// Without shadow, any cached shadow copy is released.
					if(cachedBitmap != null && cachedBitmap != bitmap && !cachedBitmap.isRecycled()) {
						cachedBitmap.recycle();
						cachedBitmap = null;
					}
					// A decorative frame, when set, replaces the stroked border.
					if(frame != null) {
						canvas.drawBitmap(bitmap, matrix, bitmapPaint);
						drawDecorations(bitmap.getWidth(), bitmap.getHeight(), frame, canvas, matrix);
					} else {
						borderPaint.setStyle(Paint.Style.STROKE);
						// Stroke width is half the configured width plus 1 px; for example,
						// borderWidth 4 gives 3.
						borderPaint.setStrokeWidth(borderWidth / 2 + 1);
						borderPaint.setColor(borderColor);
						// The outline is stroked under the page, and the four edge lines are drawn
						// again over it.
						if(drawBorder)
							canvas.drawPath(path, borderPaint); 
						
						canvas.drawBitmap(bitmap, matrix, bitmapPaint);
						if(drawBorder) {
							borderPaint.setStyle(Paint.Style.STROKE);
							borderPaint.setStrokeWidth(borderWidth / 2 + 1);
				
							canvas.drawLine(poly[0], poly[1], poly[2], poly[3], borderPaint);
							canvas.drawLine(poly[2], poly[3], poly[4], poly[5], borderPaint);
							canvas.drawLine(poly[0], poly[1], poly[6], poly[7], borderPaint);
							canvas.drawLine(poly[6], poly[7], poly[4], poly[5], borderPaint);
						}
					}
				} else {
					// The shadow copy is built once and reused until a non-shadow draw,
					// setUseShadow(false) or a bypass setBitmap drops it.
					if(cachedBitmap == null) {
						cachedBitmap = applyShadow(bitmap, bitmap.getWidth(), bitmap.getHeight(), blurFilter);
					}
					canvas.drawBitmap(cachedBitmap, matrix, bitmapPaint);
				}
			}
		}
		// Drawing the tinted copy last places it above the page and border drawn in between.
		if(tmpB != null)
			canvas.drawBitmap(tmpB, matrix, bitmapPaint);
	
	}
	/**
	 * Turning shadows off releases the cached copy unless it is the page bitmap itself; turning
	 * them on leaves draw to build it.
	 */
	public void setUseShadow(boolean useShadow) {
		Bitmap bitmap = getPageBitmap();
		this.useShadow = useShadow;
		if(!useShadow) {
			if(cachedBitmap != null && cachedBitmap != bitmap && !cachedBitmap.isRecycled()) {
				cachedBitmap.recycle();
			}
			cachedBitmap = null;
		}
	}
	public Bitmap getPageBitmap() {
		return pageBitmap;
	}
}

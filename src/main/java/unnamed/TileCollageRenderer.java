/*
 * Renders a frame bitmap from a TileSet's four corner and four edge images. createCollage calls
 * renderCollage and retries with divisors 2 and then 4 after an OutOfMemoryError. renderCollage
 * sizes a box from the content size and padding, draws the corners at a scaled size, and fills the
 * gaps between them with strips built by tileHorizontally and tileVertically. Source bitmaps are
 * recycled as they are used. The static maxSize bounds both the scale and the box size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TileCollageRenderer {
	
	/**
	 * Pixel bound that the scaled content plus padding must fit; half of it is the default box
	 * size.
	 */
	static int maxSize = 2048;
	
	/**
	 * Rounds width/tileWidth to the nearest whole count, ties going down. Width 250 with tile 100
	 * gives r1 = r2 = 50, so 2 tiles and a 200 px strip; width 260 gives r1 40 < r2 60, so 3 tiles
	 * and 300 px. With a count of 0 the single image is stretched to the requested width.
	 */
	private static Bitmap tileHorizontally(Bitmap top, int width, int tileWidth, int tileHeight) {
		int num = width / tileWidth;
		if (width % tileWidth != 0) {
			int r1 = (tileWidth * (num + 1)) - width;
			int r2 = width - (tileWidth * num);
			if (r1 < r2) {
				num += 1;
			}
		}
		width = tileWidth * num > 0 ? tileWidth * num : width;
		Bitmap ret = Bitmap.createBitmap(width, tileHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(ret);
		Rect srcRect = new Rect(0, 0, tileWidth, tileHeight);
		Rect dstRect = new Rect(0, 0, width, tileHeight);
		if (num == 0) {
			canvas.drawBitmap(top, null, dstRect, null);
		} else {
			for (int i = 0; i < num; i++) {
				canvas.drawBitmap(top, null, srcRect, null);
				srcRect.left += tileWidth;
				srcRect.right += tileWidth;
			}
		}
		return ret;
	}

	/**
	 * Takes the smaller ratio so the scaled content fits both ways. Example: paddings of 24,
	 * 1000x500 gives scaleX 2000/1000 = 2.0 and scaleY 2000/500 = 4.0, so 2.0.
	 */
	protected static float computeScale(int width, int height, TileSet tileSet) {
		float scaleX = (float) (maxSize - tileSet.getPaddingLeft() - tileSet.getPaddingRight()) / width;
		float scaleY = (float) (maxSize - tileSet.getPaddingTop() - tileSet.getPaddingBottom()) / height;
		return scaleX < scaleY ? scaleX : scaleY;
	}
	
	/**
	 * Rounds halves up: 7 at factor 0.5 is 3.5, giving 4.
	 */
	private static int scaleRound(int number, float scaleFactor) {
		float scaledNumber = number * scaleFactor;
		int ret = (int) scaledNumber;
		scaledNumber = Math.abs(scaledNumber - ret);
		return scaledNumber >= 0.5f ? ret + 1 : ret;
	}
	
	/**
	 * The longer side keeps the box size; the shorter gets its scaled length plus padding divided
	 * by parts. Example: 1000x500, scale 2, paddings 24, divisor 1 gives boxWidth 1024 and
	 * boxHeight (1000+48)/2 = 524.
	 */
	protected static Bitmap renderCollage(Context context, int width, int height, TileSet tiles, int divisor) {
		int size = maxSize / 2;
		if (AppFlags.isDebug) {
			size = maxSize / 2 / divisor;
		}
		if (tiles.getTileSizeOverride() > 0) {
			size = tiles.getTileSizeOverride();
		}
		final int parts = divisor * 2;
		
		float scale = computeScale(width, height, tiles);
		int boxWidth = size;
		int boxHeight = size;
		
		if (width > height) {
			boxHeight = (int) (((float) height * scale + tiles.getPaddingTop() + tiles.getPaddingBottom()) / parts);
		} else {
			boxWidth = (int) (((float) width * scale + tiles.getPaddingLeft() + tiles.getPaddingRight()) / parts);
		}
		
		// By default 1024/2048 = 0.5; with an override the size equals the override, so tiles keep
		// their pixel size.
		float scaleFactor = size/ (float) maxSize;
		
		if (tiles.getTileSizeOverride() > 0) {
			scaleFactor = size / (float) tiles.getTileSizeOverride();
		}
		
		// OutOfMemoryError can reach the caller from here. Errors while drawing are caught below,
		// where the result is recycled and the error passed on.
		Bitmap resultImg = Bitmap.createBitmap(boxWidth, boxHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(resultImg);
		Paint paint = new Paint();
		try {
			Bitmap topLeft = tiles.getTopLeft();
			int topLeftWidth = scaleRound(topLeft.getWidth(), scaleFactor);
			int topLeftHeight = scaleRound(topLeft.getHeight(), scaleFactor);
			canvas.drawBitmap(topLeft, null, new Rect(0, 0, topLeftWidth, topLeftHeight), paint);
			// Corners are recycled right after drawing; an edge image is only recycled when its
			// span is positive.
			topLeft.recycle();
			
			// compute the dimensions for the bottom left
			Bitmap bottomLeft = tiles.getBottomLeft();
			int bottomLeftWidth = scaleRound(bottomLeft.getWidth(), scaleFactor);
			int bottomLeftHeight = scaleRound(bottomLeft.getHeight(), scaleFactor);
			canvas.drawBitmap(bottomLeft, null, new Rect(0, boxHeight - bottomLeftHeight, 0 + bottomLeftWidth, boxHeight - bottomLeftHeight + bottomLeftHeight), null);
			bottomLeft.recycle();
			
			// compute the dimensions for the top right
			Bitmap topRight = tiles.getTopRight();
			int topRightWidth = scaleRound(topRight.getWidth(), scaleFactor);
			int topRightHeight = scaleRound(topRight.getHeight(), scaleFactor);
			canvas.drawBitmap(topRight, null, new Rect(boxWidth - topRightWidth, 0, boxWidth - topRightWidth + topRightWidth, 0 + topRightHeight), null);
			topRight.recycle();
			
			// compute the dimensions for the bottom right
			Bitmap bottomRight = tiles.getBottomRight();
			int bottomRightWidth = scaleRound(bottomRight.getWidth(), scaleFactor);
			int bottomRightHeight = scaleRound(bottomRight.getHeight(), scaleFactor);
			canvas.drawBitmap(bottomRight, null, new Rect(boxWidth - bottomRightWidth, boxHeight - bottomRightHeight, boxWidth - bottomRightWidth + bottomRightWidth, boxHeight - bottomRightHeight + bottomRightHeight), null);
			bottomRight.recycle();
			
			// draw the left edge
			Bitmap leftEdge = tiles.getLeftEdge();
			int leftEdgeWidth = scaleRound(leftEdge.getWidth(), scaleFactor);
			int leftEdgeHeight = scaleRound(leftEdge.getHeight(), scaleFactor);
			// A length in pixels between the two left corners, not a tile count; it is skipped
			// when the corners fill the height.
			int vertLeftNum = boxHeight - topLeftHeight - bottomLeftHeight;
			if (vertLeftNum > 0) {
				Bitmap tmp = tileVertically(leftEdge, vertLeftNum, leftEdgeWidth, leftEdgeHeight);
				if (tmp != leftEdge) {
					leftEdge.recycle();
				}
				// The tiled strip may be longer or shorter than the span after rounding, so it is
				// stretched into the exact span.
				canvas.drawBitmap(tmp, null, new Rect(0, topLeftHeight, 0 + leftEdgeWidth, vertLeftNum + topLeftHeight), null);
				tmp.recycle();
			}
			
			// draw the top edge
			Bitmap topEdge = tiles.getTopEdge();
			int topEdgeHeight = scaleRound(topEdge.getHeight(), scaleFactor);
			int topEdgeWidth = scaleRound(topEdge.getWidth(), scaleFactor);
			// Horizontal space left between the two top corners.
			int topEdgeLength = boxWidth - topLeftWidth - topRightWidth;
			if (topEdgeLength > 0) {
				Bitmap tmp = tileHorizontally(topEdge, topEdgeLength, topEdgeWidth, topEdgeHeight);
				if (tmp != topEdge) {
					topEdge.recycle();
				}
				canvas.drawBitmap(tmp, null, new Rect(topLeftWidth, 0, topLeftWidth + topEdgeLength, 0 + topEdgeHeight), null);
				tmp.recycle();
			}
			
			// draw the right edge
			Bitmap rightEdge = tiles.getRightEdge();
			int rightEdgeWidth = scaleRound(rightEdge.getWidth(), scaleFactor);
			int rightEdgeHeight = scaleRound(rightEdge.getHeight(), scaleFactor);
			int vertRightNum = boxHeight - topRightHeight - bottomRightHeight;
			if (vertRightNum > 0) {
				Bitmap tmp = tileVertically(rightEdge, vertRightNum, rightEdgeWidth, rightEdgeHeight);
				if (tmp != rightEdge) {
					rightEdge.recycle();
				}
				canvas.drawBitmap(tmp, null, new Rect(boxWidth - rightEdgeWidth, topRightHeight, boxWidth - rightEdgeWidth + rightEdgeWidth, vertRightNum + topRightHeight), null);
				tmp.recycle();
			}
			
			// draw the bottom edge
			Bitmap bottomEdge = tiles.getBottomEdge();
			int bottomEdgeWidth = scaleRound(bottomEdge.getWidth(), scaleFactor);
			int bottomEdgeHeight = scaleRound(bottomEdge.getHeight(), scaleFactor);
			int bottomEdgeLength = boxWidth - bottomLeftWidth - bottomRightWidth;
			if (bottomEdgeLength > 0) {
				Bitmap tmp = tileHorizontally(bottomEdge, bottomEdgeLength, bottomEdgeWidth, bottomEdgeHeight);
				if (tmp != bottomEdge) {
					bottomEdge.recycle();
				}
				canvas.drawBitmap(tmp, null, new Rect(bottomLeftWidth, boxHeight - bottomEdgeHeight, bottomLeftWidth + bottomEdgeLength, boxHeight - bottomEdgeHeight + bottomEdgeHeight), null);
				tmp.recycle();
			}
		} catch (OutOfMemoryError e) {
			try {
				if (resultImg != null && !resultImg.isRecycled()) {
					resultImg.recycle();
				}
				e.printStackTrace();
			} catch (OutOfMemoryError e1) {
				resultImg.recycle();
				e1.printStackTrace();
			}
			throw e;
		}
	
		return resultImg;
	}
	
	/**
	 * Same rounding as tileHorizontally, applied along the height.
	 */
	private static Bitmap tileVertically(Bitmap top, int height, int tileWidth, int tileHeight) {
		int num = height / tileHeight;
		if (height % tileHeight != 0) {
			int r1 = (tileHeight * (num + 1)) - height;
			int r2 = height - (tileHeight * num);
			if (r1 < r2) {
				num += 1;
			}
		}
		height = tileHeight * num > 0 ? tileHeight * num : height;
		Bitmap ret = Bitmap.createBitmap(tileWidth, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(ret);
		Rect srcRect = new Rect(0, 0, tileWidth, tileHeight);
		Rect dstRect = new Rect(0, 0, tileWidth, height);
		if (num == 0) {
			canvas.drawBitmap(top, null, dstRect, null);
		} else {
			for (int i = 0; i < num; i++) {
				canvas.drawBitmap(top, null, srcRect, null);
				srcRect.top += tileHeight;
				srcRect.bottom += tileHeight;
			}
		}
		return ret;
	}
	
	/**
	 * After the third failure a null bitmap is still wrapped. Padding is divided by the scale to
	 * express it in the caller's size: padding 24 at scale 2 becomes 12.
	 */
	public static DecodedBitmap createCollage(Context context, int width, int height, TileSet tiles) {
		Bitmap ret = null;
		try {
			ret = renderCollage(context, width, height, tiles, 1);
		} catch (OutOfMemoryError e) {
			try {
				ret = renderCollage(context, width, height, tiles, 2);
			} catch (OutOfMemoryError e1) {
				try {
					ret = renderCollage(context, width, height, tiles, 4);
				} catch (OutOfMemoryError e2) {
					ret = null;
				}
			}
		}
		float scaleFactor = computeScale(width, height, tiles);
		return new DecodedBitmap(ret, (int) (tiles.getPaddingLeft() / scaleFactor), (int) (tiles.getPaddingTop() / scaleFactor), (int) (tiles.getPaddingRight() / scaleFactor), (int) (tiles.getPaddingBottom() / scaleFactor));
	}
}

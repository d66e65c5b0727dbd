package com.miroro.squarelibs.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.DecodedBitmap;
import unnamed.FilterItem;
import unnamed.TileCollageRenderer;
import unnamed.TileSet;

/**
 * The square editor's view: background colour and drawable, the picture layer, the frame layer
 * and the sticker layer, bottom to top (children added in a layout go above them).
 * requestResultBitmap(size) renders the same layers into a bitmap whose longer side is size and
 * hands it to the OnGetResultBitmapListener.
 * The editing members: the picture's turn, mirror and zoom (changeRatio, over a blurred copy of
 * the picture as background), a colour filter (1..20, 1 = none), the frame effects (shadow,
 * feather, overlapping mount) and a border (a TileSet's tiles or an item's picture).
 */
public class SquareView extends FrameLayout {

    public interface OnGetResultBitmapListener {
        void onGetResultBitmap(Bitmap bitmap);
    }

    public int backgroundColor = Color.WHITE;
    /**
     * Turns on anti-aliasing and bitmap filtering for every draw into the result canvas.
     */
    protected PaintFlagsDrawFilter drawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Drawn by onDraw over backgroundColor, and again into the result bitmap.
     */
    protected Drawable background;
    protected ImageLayer imageLayer;
    protected FrameRenderer renderer;
    protected StickerCanvasView resultSource;
    protected OnGetResultBitmapListener listener;

    public SquareView(Context context) {
        super(context);
        initLayers();
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayers();
    }

    private void initLayers() {
        // FrameLayout skips onDraw by default, and onDraw paints the background.
        setWillNotDraw(false);
        imageLayer = new ImageLayer(getContext());
        renderer = new FrameRenderer(getContext());
        resultSource = new StickerCanvasView(getContext());
        // The order of adding is the drawing order: picture, then frame, then stickers.
        addView(imageLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(resultSource, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Saturation, contrast, brightness and red/green/blue gains of filters 1..20 (1 = none). */
    private static final float[][] FILTERS = {
            {1, 1, 0, 1, 1, 1}, {1.3f, 1.1f, 0, 1.05f, 1, 0.95f}, {0, 1, 0, 1, 1, 1}, {0.6f, 1, 10, 1.1f, 1, 0.85f},
            {1, 1.2f, -10, 0.9f, 1, 1.1f}, {0, 1, 0, 1.2f, 1, 0.8f}, {1.5f, 1, 0, 1, 1, 1}, {0.8f, 0.9f, 20, 1, 1, 1},
            {1, 1.3f, 0, 1, 1, 1}, {0.5f, 1, 0, 0.9f, 1.05f, 1.1f}, {1.2f, 1, 0, 1.15f, 1, 0.9f}, {0, 1.3f, 0, 1, 1, 1},
            {1, 1, 0, 1, 1.1f, 0.9f}, {1, 1, 0, 1.1f, 0.9f, 1.1f}, {0.7f, 1.1f, -10, 1.05f, 1, 0.9f},
            {1.1f, 0.9f, 15, 0.95f, 1, 1.05f}, {0, 1, 0, 0.9f, 1, 1.2f}, {1.4f, 1.2f, -15, 1, 1, 1},
            {0.9f, 1, 0, 1.2f, 1.05f, 0.9f}, {1, 1, -25, 1, 1, 1}};

    private Bitmap blurBitmap;
    private Bitmap borderBitmap;
    private ValueAnimator zoomAnimator;

    public void setPictureBitmap(Bitmap bitmap) {
        imageLayer.setPictureBitmap(bitmap);
        // If the blur is the current background, it is dropped so a recycled bitmap is never
        // drawn.
        if (background instanceof BitmapDrawable && ((BitmapDrawable) background).getBitmap() == blurBitmap) {
            background = null;
        }
        // The blur belongs to this view. The next changeRatio makes a new one from the new
        // picture.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
        }
        blurBitmap = null;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        setPictureBitmap(bitmap);
    }

    /**
     * Zooms the picture to 0.5 + ratio / 2 of its fitted size (animated from oldRatio when asked)
     * over a blurred copy of the picture that fills the square.
     */
    public void changeRatio(float oldRatio, float ratio, boolean animate) {
        // Cancelling first keeps two animations from fighting over the zoom.
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        if (animate) {
            zoomAnimator = ValueAnimator.ofFloat(oldRatio, ratio);
            // Every animation frame drops the layer cache through setZoom.
            zoomAnimator.addUpdateListener(animation -> setZoom((Float) animation.getAnimatedValue()));
            zoomAnimator.start();
        } else {
            setZoom(ratio);
        }
        Bitmap picture = imageLayer.picture;
        // The blur is made once per picture and then reused.
        if (picture != null && !picture.isRecycled() && (blurBitmap == null || blurBitmap.isRecycled())) {
            blurBitmap = blur(picture, 6);
        }
        if (blurBitmap != null) {
            background = new BitmapDrawable(getResources(), blurBitmap);
            invalidate();
        }
    }

    public void animateZoom(float oldRatio, float ratio, boolean animate) {
        changeRatio(oldRatio, ratio, animate);
    }

    private void setZoom(float ratio) {
        // Ratio 0 gives half the fitted size and 1 the full size; for example, 0.6 gives 0.8.
        imageLayer.zoom = 0.5f + ratio / 2f;
        imageLayer.refresh();
    }

    /** The picture centre-cropped to a square of 96 px and box-blurred three times. */
    private static Bitmap blur(Bitmap picture, int radius) {
        // The blur works on a small copy, which the background drawable then stretches over the
        // whole view.
        int size = 96;
        Bitmap small = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int side = Math.min(picture.getWidth(), picture.getHeight());
        int left = (picture.getWidth() - side) / 2, top = (picture.getHeight() - side) / 2;
        new Canvas(small).drawBitmap(picture, new Rect(left, top, left + side, top + side),
                new Rect(0, 0, size, size), new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[size * size];
        small.getPixels(pixels, 0, size, 0, 0, size, size);
        int[] tmp = new int[pixels.length];
        // Each pass blurs rows into tmp, then columns back into pixels; three passes soften the
        // edges of the box.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, size, radius, 1, size);
            boxBlur(tmp, pixels, size, radius, size, 1);
        }
        small.setPixels(pixels, 0, size, 0, 0, size, size);
        return small;
    }

    /** One box-blur pass along rows (step 1) or columns (step size), edges clamped. */
    private static void boxBlur(int[] in, int[] out, int size, int radius, int step, int lineStep) {
        for (int line = 0; line < size; line++) {
            int base = line * lineStep;
            for (int i = 0; i < size; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // The clamped index repeats the edge pixel, so every sum has exactly 2 *
                    // radius + 1 samples (13 for radius 6).
                    int c = in[base + Math.min(size - 1, Math.max(0, i + k)) * step];
                    // >>> keeps the alpha unsigned, where >> would sign-extend it.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = radius * 2 + 1;
                // The sums stay small (13 * 255 at radius 6); the integer division rounds down.
                out[base + i * step] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }

    /** A new background drawable; with recycleOld the old one's bitmap is freed. */
    public void setSquareBackground(Drawable drawable, boolean recycleOld) {
        // Only pass recycleOld when this view owns the old drawable's bitmap.
        if (recycleOld && background instanceof BitmapDrawable) {
            Bitmap old = ((BitmapDrawable) background).getBitmap();
            if (old != null && !old.isRecycled()) {
                old.recycle();
            }
        }
        background = drawable;
        invalidate();
    }

    /** Filter 1..20 as a colour matrix on the picture layer; 1 and anything outside is none. */
    public void setFilter(int type) {
        // Types outside 1..20 use row 0, the neutral one.
        float[] f = FILTERS[type >= 1 && type <= FILTERS.length ? type - 1 : 0];
        ColorMatrix matrix = new ColorMatrix();
        // Saturation comes first; the matrix concatenated after it applies contrast, the colour
        // gains and brightness.
        matrix.setSaturation(f[0]);
        // Contrast pivots on mid-grey 128. With contrast 1.2, brightness -10 and gain 1: t =
        // -35.6, and 128 maps to 118, which is 128 - 10.
        float t = 128f * (1f - f[1]) + f[2];
        matrix.postConcat(new ColorMatrix(new float[]{
                f[1] * f[3], 0, 0, 0, t, 0, f[1] * f[4], 0, 0, t, 0, 0, f[1] * f[5], 0, t, 0, 0, 0, 1, 0}));
        imageLayer.getFilterPaint().setColorFilter(type == 1 ? null : new ColorMatrixColorFilter(matrix));
        imageLayer.invalidate();
    }

    public void applyFilter(int type) {
        setFilter(type);
    }

    public void setShadow(boolean shadow) {
        imageLayer.shadow = shadow;
        imageLayer.refresh();
    }

    public void setFeatherBitmap(boolean feather) {
        imageLayer.feather = feather;
        imageLayer.refresh();
    }

    public void setOverlapping(boolean overlapping) {
        imageLayer.overlapping = overlapping;
        imageLayer.refresh();
    }

    public void clearBorder() {
        // The renderer lets go of the border before it is recycled, so it never draws a freed
        // bitmap.
        renderer.setBorderBitmap(null);
        if (borderBitmap != null && !borderBitmap.isRecycled()) {
            borderBitmap.recycle();
        }
        borderBitmap = null;
    }

    /**
     * A border over the square: a TileSet's corners and edges built by TileCollageRenderer at the
     * view's proportions; any other item leaves no border. onSet (may be null) runs after.
     */
    public void setBorder(FilterItem item, Runnable onSet) {
        // Clearing first frees the old border on every call, so an item that is not a TileSet ends
        // with no border.
        clearBorder();
        if (item instanceof TileSet) {
            DecodedBitmap collage = TileCollageRenderer.createCollage(getContext(),
                    Math.max(1, getWidth()), Math.max(1, getHeight()), (TileSet) item);
            borderBitmap = collage.getBitmap();
        }
        renderer.setBorderBitmap(borderBitmap);
        if (onSet != null) {
            onSet.run();
        }
    }

    public void rotateTo(float degrees) {
        // % keeps the angle within (-360, 360) and keeps its sign: -450 becomes -90.
        imageLayer.rotation = degrees % 360f;
        imageLayer.refresh();
    }

    public void rotateBy(float degrees) {
        rotateTo(imageLayer.rotation + degrees);
    }

    /** Mirrors the picture left to right (again: back). */
    public void flip() {
        imageLayer.flipped = !imageLayer.flipped;
        imageLayer.refresh();
    }

    /** Back to the picture as loaded: no turn, no mirror. */
    public void resetImage() {
        imageLayer.rotation = 0f;
        imageLayer.flipped = false;
        imageLayer.refresh();
    }

    public void refresh() {
        imageLayer.refresh();
        renderer.invalidate();
        invalidate();
    }

    /** Frees the bitmaps this view made; the picture stays its owner's. */
    public void release() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        clearBorder();
        // This frees the blur; the picture itself is not recycled.
        setPictureBitmap(null);
        background = null;
        listener = null;
    }

    public StickerCanvasView getStickerCanvasView() {
        return resultSource;
    }

    public void setOnGetResultBitmapListener(OnGetResultBitmapListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
    }

    /**
     * Renders synchronously; the listener is called before this returns.
     */
    public void requestResultBitmap(int size) {
        renderToBitmap(size);
    }

    /** Renders the layers at the view's aspect ratio (square before layout), longer side = size. */
    public void renderToBitmap(int size) {
        int w = size;
        int h = size;
        // A 1080 x 720 view with size 1000 gives 1000 x 666, truncated. Before layout both sides
        // are 0 and the output is square.
        if (getWidth() > getHeight()) {
            h = (int) (size * (float) getHeight() / getWidth());
        } else if (getHeight() > 0) {
            w = (int) (size * (float) getWidth() / getHeight());
        }
        Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(outBitmap);
        cv.setDrawFilter(drawFilter);
        cv.drawColor(backgroundColor);
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(cv);
            // The drawable's bounds go back to the view size.
            background.setBounds(0, 0, getWidth(), getHeight());
        }
        Bitmap image = imageLayer.getImageBitmap();
        if (image != null) {
            // The layer bitmap already has the view's aspect ratio, so stretching it to w x h
            // keeps proportions. The filter paint applies the colour filter as onDraw does. It is
            // cached, so it is not recycled here.
            cv.drawBitmap(image, null, new Rect(0, 0, w, h), imageLayer.getFilterPaint());
        }
        Bitmap frameBitmap = renderer.render(w, h);
        if (frameBitmap != null) {
            // The frame is rendered at w x h and drawn unscaled; that bitmap is new, so it is
            // recycled at once.
            cv.drawBitmap(frameBitmap, 0, 0, null);
            frameBitmap.recycle();
        }
        Bitmap snapShoot = resultSource.getResultBitmap();
        // The snapshot is at the view's size and is scaled to the output; it is new, so it is
        // recycled.
        cv.drawBitmap(snapShoot, null, new Rect(0, 0, w, h), null);
        snapShoot.recycle();
        if (listener != null) {
            // The listener receives outBitmap; without one the render is dropped.
            listener.onGetResultBitmap(outBitmap);
        }
    }
}

package com.miroro.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * The picture layer: the picture fitted and centred in the view. getImageBitmap() gives the
 * layer as a bitmap of the view's aspect ratio at the picture's own resolution. The picture is
 * turned (degrees), mirrored, zoomed (a share of the fitted size) and drawn with its effects:
 * a drop shadow, feathered edges, a translucent white mount overlapping its edges. The paint's
 * colour filter (the chosen filter) applies to the whole layer.
 */
public class ImageLayer extends View {

    protected Bitmap picture;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint plainPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * getImageBitmap's cache, cleared by every change to the picture, its look or the view size.
     */
    private Bitmap layerBitmap;
    protected float rotation;
    protected boolean flipped;
    protected float zoom = 1f;
    protected boolean shadow;
    protected boolean feather;
    protected boolean overlapping;

    public ImageLayer(Context context) {
        super(context);
    }

    public void setPictureBitmap(Bitmap bitmap) {
        picture = bitmap;
        layerBitmap = null;
        invalidate();
    }

    public Paint getFilterPaint() {
        return paint;
    }

    /** Drops the cached layer bitmap and redraws (after any change of the picture's look). */
    public void refresh() {
        layerBitmap = null;
        invalidate();
    }

    /** Maps the picture into a w x h area: mirrored, turned, fitted inside, zoomed, centred. */
    protected Matrix pictureMatrix(float w, float h) {
        float pw = picture.getWidth(), ph = picture.getHeight();
        Matrix matrix = new Matrix();
        // The picture is mirrored, then turned, both about its centre. The fit is taken from the
        // turned bounds, so a 400 x 200 picture turned 90 degrees is fitted as 200 x 400.
        matrix.postScale(flipped ? -1f : 1f, 1f, pw / 2f, ph / 2f);
        matrix.postRotate(rotation, pw / 2f, ph / 2f);
        RectF bounds = new RectF(0, 0, pw, ph);
        matrix.mapRect(bounds);
        // A zoom of 1 fits the picture exactly; below 1 it leaves a margin.
        float scale = Math.min(w / bounds.width(), h / bounds.height()) * zoom;
        // The turned bounds are moved to the origin before scaling so the centring offset below
        // holds.
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - bounds.width() * scale) / 2f, (h - bounds.height() * scale) / 2f);
        return matrix;
    }

    /** Draws the shadow, the picture, its feathered edges and the mount into a w x h area. */
    protected void drawLayer(Canvas canvas, float w, float h) {
        Matrix matrix = pictureMatrix(w, h);
        RectF rect = new RectF(0, 0, picture.getWidth(), picture.getHeight());
        matrix.mapRect(rect);
        // The effects are sized from the drawn picture's shorter side, so they follow the zoom and
        // the output resolution.
        float side = Math.min(rect.width(), rect.height());
        Paint effect = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (shadow) {
            // Eight widening, offset rings of faint black add up to a shadow that fades outwards.
            float step = side / 160f;
            effect.setColor(Color.argb(28, 0, 0, 0));
            for (int i = 8; i >= 1; i--) {
                RectF ring = new RectF(rect);
                ring.inset(-i * step, -i * step);
                ring.offset(side / 50f, side / 50f);
                canvas.drawRect(ring, effect);
            }
        }
        // A separate layer makes DST_OUT erase only the picture, not the shadow or whatever lies
        // beneath.
        int saved = canvas.saveLayer(0, 0, w, h, null);
        canvas.drawBitmap(picture, matrix, plainPaint);
        if (feather) {
            // Each edge is faded out towards transparent over a tenth of the picture's shorter side.
            float f = side / 10f;
            // DST_OUT removes where the gradient is black and keeps where it is transparent.
            effect.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            float[][] edges = {
                    {rect.left, 0, rect.left + f, 0}, {rect.right, 0, rect.right - f, 0},
                    {0, rect.top, 0, rect.top + f}, {0, rect.bottom, 0, rect.bottom - f}};
            for (float[] e : edges) {
                // CLAMP leaves everything past the fade distance transparent, so only the strip at
                // each edge is faded.
                effect.setShader(new LinearGradient(e[0], e[1], e[2], e[3], Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                canvas.drawRect(rect, effect);
            }
            effect.setShader(null);
            effect.setXfermode(null);
        }
        canvas.restoreToCount(saved);
        // The mount is drawn after the restore so feathering cannot erase it. The stroke is
        // centred on the edge, half of it over the picture.
        if (overlapping) {
            effect.setColor(Color.argb(170, 255, 255, 255));
            effect.setStyle(Paint.Style.STROKE);
            effect.setStrokeWidth(side / 16f);
            canvas.drawRect(rect, effect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture != null && !picture.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            // Drawing through a layer with the filter paint applies the colour filter to the
            // picture and all its effects at once.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
            drawLayer(canvas, getWidth(), getHeight());
            canvas.restoreToCount(saved);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cached bitmap has the old aspect ratio.
        layerBitmap = null;
    }

    /** The layer as a bitmap (null without a picture); the picture itself before layout. */
    public Bitmap getImageBitmap() {
        if (picture == null || picture.isRecycled()) {
            return null;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            // Before layout this is the picture itself, without its turn, mirror, zoom or effects.
            return picture;
        }
        if (layerBitmap == null) {
            // Sized so the picture is drawn at its own resolution. A view of 1000 x 500 and a 2000
            // x 2000 picture give fit 0.25 and a 4000 x 2000 layer.
            float fit = Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
            int w = Math.max(1, Math.round(getWidth() / fit));
            int h = Math.max(1, Math.round(getHeight() / fit));
            layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawLayer(new Canvas(layerBitmap), w, h);
        }
        // The cached bitmap is reused by later calls until a change clears it.
        return layerBitmap;
    }
}

package com.miroro.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * The picture layer: the picture fitted and centred in the view. getImageBitmap() gives the
 * layer as a bitmap of the view's aspect ratio at the picture's own resolution.
 */
public class ImageLayer extends View {

    protected Bitmap picture;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap layerBitmap;

    public ImageLayer(Context context) {
        super(context);
    }

    public void setPictureBitmap(Bitmap bitmap) {
        picture = bitmap;
        layerBitmap = null;
        invalidate();
    }

    public Paint getLeakPaint() {
        return paint;
    }

    /** Maps the picture into a w x h area: fitted inside, centred. */
    protected Matrix pictureMatrix(float w, float h) {
        float scale = Math.min(w / picture.getWidth(), h / picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - picture.getWidth() * scale) / 2f, (h - picture.getHeight() * scale) / 2f);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture != null && !picture.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            canvas.drawBitmap(picture, pictureMatrix(getWidth(), getHeight()), paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        layerBitmap = null;
    }

    /** The layer as a bitmap (null without a picture); the picture itself before layout. */
    public Bitmap getImageBitmap() {
        if (picture == null || picture.isRecycled()) {
            return null;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return picture;
        }
        if (layerBitmap == null) {
            float fit = Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
            int w = Math.max(1, Math.round(getWidth() / fit));
            int h = Math.max(1, Math.round(getHeight() / fit));
            layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(layerBitmap).drawBitmap(picture, pictureMatrix(w, h), paint);
        }
        return layerBitmap;
    }
}

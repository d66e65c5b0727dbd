package com.miroro.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The square editor's view: background colour and drawable, the picture layer, the frame layer
 * and the sticker layer, bottom to top (children added in a layout go above them).
 * requestResultBitmap(size) renders the same layers into a bitmap whose longer side is size and
 * hands it to the OnGetResultBitmapListener.
 */
public class SquareView extends FrameLayout {

    public interface OnGetResultBitmapListener {
        void onGetResultBitmap(Bitmap bitmap);
    }

    public int backgroundColor = Color.WHITE;
    protected PaintFlagsDrawFilter drawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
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
        setWillNotDraw(false);
        imageLayer = new ImageLayer(getContext());
        renderer = new FrameRenderer(getContext());
        resultSource = new StickerCanvasView(getContext());
        addView(imageLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(resultSource, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPictureBitmap(Bitmap bitmap) {
        imageLayer.setPictureBitmap(bitmap);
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

    public void requestResultBitmap(int size) {
        renderToBitmap(size);
    }

    /** Renders the layers at the view's aspect ratio (square before layout), longer side = size. */
    public void renderToBitmap(int size) {
        int w = size;
        int h = size;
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
            background.setBounds(0, 0, getWidth(), getHeight());
        }
        Bitmap image = imageLayer.getImageBitmap();
        if (image != null) {
            cv.drawBitmap(image, null, new Rect(0, 0, w, h), imageLayer.getLeakPaint());
        }
        Bitmap frameBitmap = renderer.render(w, h);
        if (frameBitmap != null) {
            cv.drawBitmap(frameBitmap, 0, 0, null);
            frameBitmap.recycle();
        }
        Bitmap snapShoot = resultSource.getResultBitmap();
        cv.drawBitmap(snapShoot, null, new Rect(0, 0, w, h), null);
        snapShoot.recycle();
        if (listener != null) {
            listener.onGetResultBitmap(outBitmap);
        }
    }
}

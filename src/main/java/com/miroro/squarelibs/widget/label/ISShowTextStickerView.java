package com.miroro.squarelibs.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miroro.squarelibs.view.StickerCanvasView;

import unnamed.CanvasListener;
import unnamed.PageRenderer;

/**
 * The sticker view the editors talk to: it puts stickers on the picture's sticker canvas
 * (setStickerCanvasView) and hears that canvas's touches (the canvas's sticker callback).
 */
public class ISShowTextStickerView extends FrameLayout implements CanvasListener {
    /**
     * Null until setStickerCanvasView is called. Until then the methods do nothing and return 0 or
     * false.
     */
    private StickerCanvasView stickerCanvasView;

    public ISShowTextStickerView(Context context) {
        super(context);
    }

    public ISShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCanvasView(StickerCanvasView canvasView) {
        this.stickerCanvasView = canvasView;
    }

    public StickerCanvasView getStickerCanvasView() {
        return stickerCanvasView;
    }

    public int getStickerCount() {
        return stickerCanvasView != null ? stickerCanvasView.getStickerCount() : 0;
    }

    public void addSticker(Bitmap bitmap) {
        // A null bitmap is ignored.
        if (stickerCanvasView != null && bitmap != null) {
            stickerCanvasView.addSticker(bitmap);
        }
    }

    /** Drops the canvas's selection; true when there was one. */
    public boolean deselect() {
        return stickerCanvasView != null && stickerCanvasView.deselect();
    }

    /**
     * The canvas's selection and touch events are received here and ignored.
     */
    @Override
    public void onItemSelected(PageRenderer page) {
    }

    @Override
    public void onItemPressed(PageRenderer page) {
    }

    @Override
    public void onEmptyTouch() {
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onControlTouched() {
    }
}

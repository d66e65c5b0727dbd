package com.miroro.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BackgroundRenderer;
import unnamed.CanvasListener;
import unnamed.EditorCanvas;
import unnamed.PageRenderer;
import unnamed.PageTransform;
import unnamed.TouchController;

/**
 * The sticker layer on top of the picture: an EditorCanvas of bitmap stickers that the user
 * selects, moves, scales, turns and deletes by touch. getResultBitmap() is a snapshot of the
 * stickers (without the selection frame) at the view's own size (1 x 1 before layout), never null.
 */
public class StickerCanvasView extends View {
    private final EditorCanvas editorCanvas = new EditorCanvas();
    private final TouchController touchController;

    public StickerCanvasView(Context context) {
        super(context);
        touchController = new TouchController(context, editorCanvas);
        editorCanvas.setTouchController(touchController);
        // A 1 x 1 placeholder until onSizeChanged supplies the real size.
        editorCanvas.setBackgroundRenderer(new BackgroundRenderer(1, 1));
        editorCanvas.enableDrawing();
    }

    public EditorCanvas getEditorCanvas() {
        return editorCanvas;
    }

    /** The listener told of selections and touches (the text-sticker view). */
    public void setStickerCallBack(CanvasListener callback) {
        editorCanvas.setListener(callback);
    }

    /** Adds a bitmap sticker in the middle, its longer side a third of the view's shorter side, selected. */
    public void addSticker(Bitmap bitmap) {
        PageRenderer page = new PageRenderer(1250);
        page.setBitmap(bitmap);
        PageTransform item = new PageTransform(page);
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        // Kept at 1 or more so an empty sticker cannot divide by zero.
        float longer = Math.max(1, Math.max(item.poseWidth, item.poseHeight));
        // A 900 x 600 view and a 400 x 300 sticker give 600 / 3 / 400 = 0.5, so the sticker shows
        // at 200 x 150.
        float scale = Math.min(w, h) / 3f / longer;
        item.getScale().setScale(scale, scale);
        Matrix post = new Matrix();
        post.setTranslate((w - item.poseWidth) / 2f, (h - item.poseHeight) / 2f);
        item.setPost(post);
        editorCanvas.addItem(item);
        touchController.setSelected(item);
        invalidate();
    }

    public int getStickerCount() {
        return editorCanvas.getItemCount();
    }

    /** Drops the selection; true when there was one. */
    public boolean deselect() {
        boolean had = touchController.getSelected() != null;
        touchController.setSelected(null);
        invalidate();
        return had;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        editorCanvas.setBackgroundRenderer(new BackgroundRenderer(w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        editorCanvas.drawTo(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no stickers the down event is not taken, so the gesture goes to the views beneath.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && editorCanvas.getItemCount() == 0) {
            return false;
        }
        boolean handled = editorCanvas.onTouchEvent(event);
        // Redraws after every event, since the event may have moved or selected a sticker.
        invalidate();
        return handled;
    }

    public Bitmap getResultBitmap() {
        PageTransform selected = touchController.getSelected();
        // The selection is cleared during the draw so its frame stays out of the snapshot, then
        // restored. The new bitmap belongs to the caller.
        touchController.setSelected(null);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        touchController.setSelected(selected);
        return bitmap;
    }
}

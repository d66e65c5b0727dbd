/*
 * Drives StickerCanvasView on a 400x400 layout with synthetic touches and checks how a sticker is
 * placed, selected, moved, scaled, deleted and rendered to bitmaps. canvasWithSticker builds the
 * shared starting state of one red sticker. bounds turns an item's pose into on-screen
 * coordinates, so each test can aim its touches at the sticker and its corners and then compare
 * the geometry that results.
 */
package com.miroro.squarelibs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.EditorCanvas;
import unnamed.PageTransform;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCanvasViewTest {

    /**
     * Uses one timestamp for both the down and the event time, and sends the event straight to
     * onTouchEvent, bypassing dispatch. The event is recycled only after the view has handled it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Maps the item's untransformed pose rectangle through its matrix, giving the axis-aligned box
     * it occupies in view coordinates.
     */
    private static RectF bounds(PageTransform item) {
        RectF rect = new RectF(0, 0, item.poseWidth, item.poseHeight);
        item.buildMatrix().mapRect(rect);
        return rect;
    }

    private static StickerCanvasView canvasWithSticker() {
        StickerCanvasView view = new StickerCanvasView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Bitmap red = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The 90x90 sticker goes into an already laid-out view. The first test expects it centred
        // at x 200 and sized to a third of the width, about 133.
        view.addSticker(red);
        return view;
    }

    @Test
    public void stickerIsSelectedMovedScaledAndDeletedByTouch() {
        StickerCanvasView view = canvasWithSticker();
        EditorCanvas canvas = view.getEditorCanvas();
        PageTransform item = canvas.getItems().get(0);
        RectF start = bounds(item);
        assertEquals(200, start.centerX(), 1);
        assertEquals(400 / 3f, start.width(), 1);

        // a touch on empty space drops the selection, a touch on the sticker selects it
        view.deselect();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        assertNull(canvas.getSelectedModel());
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        // an id no item has selects nothing
        canvas.selectById(item.getPage().pageOffset + 1);
        assertNull(canvas.getSelectedModel());
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        assertNotNull(canvas.getSelectedModel());

        // dragging the body moves it
        touch(view, MotionEvent.ACTION_MOVE, 250, 230);
        touch(view, MotionEvent.ACTION_UP, 250, 230);
        RectF moved = bounds(item);
        assertEquals(250, moved.centerX(), 1);
        assertEquals(230, moved.centerY(), 1);

        // dragging the bottom-right handle away from the centre scales it
        touch(view, MotionEvent.ACTION_DOWN, moved.right, moved.bottom);
        // Moving out by half the width and height doubles the corner's distance from the centre,
        // from w/2 to w. The width therefore doubles while the centre stays at 250.
        touch(view, MotionEvent.ACTION_MOVE, moved.right + moved.width() / 2, moved.bottom + moved.height() / 2);
        touch(view, MotionEvent.ACTION_UP, moved.right + moved.width() / 2, moved.bottom + moved.height() / 2);
        RectF scaled = bounds(item);
        assertEquals(moved.width() * 2, scaled.width(), 2);
        assertEquals(250, scaled.centerX(), 1);

        // a tap on the top-left handle deletes it
        touch(view, MotionEvent.ACTION_DOWN, scaled.left, scaled.top);
        touch(view, MotionEvent.ACTION_UP, scaled.left, scaled.top);
        assertEquals(0, view.getStickerCount());
    }

    @Test
    public void canvasDrawsItsStickersIntoABitmap() {
        StickerCanvasView view = canvasWithSticker();
        EditorCanvas canvas = view.getEditorCanvas();
        // At the default render size the bitmap matches the 400 view. The point (20,300) lies
        // outside the sticker, so it stays fully transparent (0).
        Bitmap same = canvas.toBitmap();
        assertEquals(400, same.getWidth());
        assertEquals(Color.RED, same.getPixel(200, 200));
        assertEquals(0, same.getPixel(20, 300));

        // rendered at twice the size, the sticker lands at twice the place
        canvas.setRenderSize(800, 800);
        Bitmap twice = canvas.toBitmap();
        assertEquals(Color.RED, twice.getPixel(400, 400));
        assertEquals(Color.RED, twice.getPixel(300, 300));
        assertEquals(0, twice.getPixel(200, 200));

        // the view shows the selected sticker's handles; the result snapshot leaves them out
        RectF rect = bounds(canvas.getItems().get(0));
        Bitmap shown = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // This point lies six pixels outside the sticker's corner, so only something drawn around
        // the selection can give it a colour.
        assertTrue(shown.getPixel((int) rect.left - 6, (int) rect.top - 6) != 0);
        Bitmap result = view.getResultBitmap();
        // Taking the snapshot must not clear the selection, as the check two lines down confirms.
        assertEquals(0, result.getPixel((int) rect.left - 6, (int) rect.top - 6));
        assertEquals(Color.RED, result.getPixel(200, 200));
        assertNotNull(canvas.getSelectedModel());
    }
}

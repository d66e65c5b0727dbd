/*
 * Checks two things about FxBorderView, laid out at 100x100. First, it draws a set bitmap so that
 * the centre pixel is red. Second, with touch enabled and a resource named border, a rightward
 * drag leaves insideMargin at 10.
 */
package com.miroro.libfxui.border;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.TileSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FxBorderViewTest {

    /**
     * Feeds one synthetic touch at height 50 straight to onTouchEvent. Passing the same down time
     * makes the three events one gesture, and recycle returns the event to the pool.
     */
    private static void touch(View view, long down, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 50, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void drawsItsPictureAndAHorizontalScrollWidensTheInsideMargin() {
        FxBorderView view = new FxBorderView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setBitmap(red);
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Pixel (50, 50) is the view's centre, which the red picture must cover.
        assertEquals(Color.RED, shot.getPixel(50, 50));

        TileSet border = new TileSet();
        border.setName("border");
        view.setCurrentRes(border);
        view.setTouchFlag(true);
        long down = SystemClock.uptimeMillis();
        // A drag from x=10 to x=60, a 50 pixel move to the right, after which insideMargin is
        // expected to be 10.
        touch(view, down, MotionEvent.ACTION_DOWN, 10);
        touch(view, down, MotionEvent.ACTION_MOVE, 60);
        touch(view, down, MotionEvent.ACTION_UP, 60);
        assertEquals(10, view.insideMargin);
    }
}

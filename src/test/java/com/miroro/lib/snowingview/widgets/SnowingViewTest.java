/*
 * Robolectric test with native graphics, so drawing yields real pixels. It checks that a snowing
 * SnowingView paints something, paints differently on two draws in a row, and paints nothing after
 * stopSnowing.
 */
package com.miroro.lib.snowingview.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnowingViewTest {

    /**
     * Draws the view once into a fresh, fully transparent 200x200 bitmap; each call renders one
     * frame.
     */
    private static Bitmap frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void flakesMoveFromFrameToFrameUntilStopped() {
        SnowingView view = new SnowingView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 200);
        view.setSnowflakeCount(40);
        view.startSnowing();

        Bitmap first = frame(view);
        Bitmap second = frame(view);
        Bitmap empty = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        assertFalse(first.sameAs(empty));
        // Two draws in a row must differ, so every draw moves the flakes.
        assertFalse(first.sameAs(second));

        view.stopSnowing();
        // Once stopped, a frame must match the empty transparent bitmap pixel for pixel.
        assertTrue(frame(view).sameAs(empty));
    }
}

/*
 * Checks, under Robolectric with native graphics, that SquareView composes a picture, a background
 * drawable and a frame bitmap into one square result bitmap of the size asked for. The view is
 * measured and laid out at 100x100 first. Its picture, background and border are then set, and the
 * result arrives through the listener rather than as a return value.
 */
package com.miroro.squarelibs.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareViewTest {

    @Test
    public void rendersPictureBackgroundAndFrameAtRequestedSize() {
        SquareView view = new SquareView(RuntimeEnvironment.getApplication());
        int exactly100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        view.measure(exactly100, exactly100);
        view.layout(0, 0, 100, 100);
        // Fitting the 40x20 picture into 400 scales it by 400/40 = 10 to 400x200. Centred
        // vertically, that leaves 100 rows of background above and below it.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        view.setPictureBitmap(picture);
        view.background = new ColorDrawable(Color.BLUE);
        Bitmap border = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Only pixel (0,0) of the 8x8 border is green. Stretched over 400, each source pixel would
        // cover 50x50, so (20,20) falls inside that first cell.
        border.setPixel(0, 0, Color.GREEN);
        view.renderer.setBorderBitmap(border);
        List<Bitmap> results = new ArrayList<>();
        // The list gathers each delivered bitmap. results.get(0) below relies on the listener
        // firing before requestResultBitmap returns; otherwise the list is empty and get throws.
        view.setOnGetResultBitmapListener(results::add);

        view.requestResultBitmap(400);

        Bitmap result = results.get(0);
        assertEquals(400, result.getWidth());
        assertEquals(400, result.getHeight());
        assertEquals(Color.RED, result.getPixel(200, 200));   // picture fitted: rows 100..300
        assertEquals(Color.BLUE, result.getPixel(200, 350));  // background below it
        assertEquals(Color.GREEN, result.getPixel(20, 20));   // frame's top-left cell
    }
}

/*
 * Checks that a BitmapCircleDrawable built with a null bitmap can be drawn onto a real 8×8 canvas
 * without throwing. There is no assertion: the test passes as long as draw returns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCircleDrawableTest {
    @Test
    public void drawableWithoutABitmapDrawsNothing() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        new BitmapCircleDrawable(null).draw(canvas);
    }
}

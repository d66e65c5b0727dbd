/*
 * Robolectric test, in native graphics mode, that lays out a TextFixedView with "ab\ncd" and taps
 * it to check where the caret lands. A tap position is built from the view's proper rect plus each
 * character's draw rect minus its glyph bounds, and the test then checks which side of the shadow
 * the paint's offsets point to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.cyvirix.lib.text.edit.TextFixedView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchSelectorTest {

    /**
     * Only ACTION_DOWN is sent, and the view's selection offset right after it is returned.
     */
    private static int tap(TextFixedView view, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        return view.getSelection();
    }

    @Test
    public void aTapPutsTheCaretBeforeOrAfterTheNearestCharacter() {
        TextFixedView view = new TextFixedView(RuntimeEnvironment.getApplication());
        view.setText("ab\ncd");
        view.layout(0, 0, 400, 300);
        RectF text = view.getProperRect();
        Rect c = view.getDrawTextRects()[2];
        Rect cGlyph = view.getBoundsTextRects()[2];
        // Subtracting the glyph bounds from the draw rect and adding the text rect's corner turns
        // the character's rect into view coordinates.
        float left = text.left + c.left - cGlyph.left;
        float y = text.top + c.top - cGlyph.top;
        // "c" sits at offset 3 (after "ab" and the line break)
        assertEquals(3, tap(view, left + 1, y));
        // A tap near the right edge of "c" lands after it, at offset 4.
        assertEquals(4, tap(view, left + c.width() - 1, y));
        // A tap just inside the first character's left edge puts the caret at offset 0.
        assertEquals(0, tap(view, text.left + view.getDrawTextRects()[0].left - view.getBoundsTextRects()[0].left + 1,
                text.top + view.getDrawTextRects()[0].top - view.getBoundsTextRects()[0].top));

        // the lib family's shadow falls toward the side chosen
        view.setPaintShadowLayer(TextRenderer.ShadowPosition.RIGHT_BOTTOM);
        assertTrue(view.getTextPaint().getShadowLayerDx() > 0 && view.getTextPaint().getShadowLayerDy() > 0);
    }
}

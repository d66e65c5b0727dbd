/*
 * Tests three caret classes, BlinkingCaret, CursorBlinker and TextCursor, on text views with
 * native graphics. One test runs start and stop twice on each class to check that blinking can
 * restart without error. The other sets text with an empty middle line and places the caret at
 * index 3. It then reads each class's private rectangle by reflection and compares it with a
 * position computed from the view's paint and line spacing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;

import org.cyvirix.instatextview.edit.TextFixedView3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextCaretTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void blinkingStartsAgainAfterAStop() {
        BlinkingCaret caret = new BlinkingCaret(new TextFixedView3(context));
        CursorBlinker blinker = new CursorBlinker(new TextFixedView3(context));
        TextCursor cursor = new TextCursor(new org.cyvirix.lib.text.edit.TextFixedView(context));
        // The second round restarts blinking after a stop, which is the case under test, and any
        // exception fails it.
        for (int i = 0; i < 2; i++) {
            caret.startBlink();
            blinker.startBlink();
            cursor.startBlink();
            caret.stopBlink();
            blinker.stopBlink();
            cursor.stopBlink();
        }
    }

    @Test
    public void caretOnAnEmptyLineSitsOnThatLine() throws Exception {
        TextFixedView3 view = new TextFixedView3(context);
        // Laying the view out at 600 x 600 gives it a size before text and caret positions are
        // computed.
        view.layout(0, 0, 600, 600);
        view.setText("ab\n\ncd");
        int left = (int) view.getProperRect().left;
        // In the text a, b, newline, newline, c, d, index 3 is just after the first newline, at
        // the start of the empty line. The expected top is one line down, at font spacing plus the
        // line gap.
        int top = (int) view.getProperRect().top + (int) (view.getTextPaint().getFontSpacing() + view.getTextDrawer().getLineGap());
        BlinkingCaret caret = new BlinkingCaret(view);
        caret.placeCaret(3);
        // The caret must be 2 pixels wide and one font spacing tall, at the left edge of the
        // content area.
        assertEquals(new Rect(left, top, left + 2, top + (int) view.getTextPaint().getFontSpacing()), rect(caret, "caretRect"));
        CursorBlinker blinker = new CursorBlinker(view);
        blinker.moveToCharIndex(3);
        assertEquals(new Rect(left, top, left + 2, top + (int) view.getTextPaint().getFontSpacing()), rect(blinker, "cursorRect"));

        org.cyvirix.lib.text.edit.TextFixedView libView = new org.cyvirix.lib.text.edit.TextFixedView(context);
        libView.layout(0, 0, 600, 600);
        libView.setText("ab\n\ncd");
        // Centre alignment puts the empty line's caret at the middle of the content width, and
        // this view adds its line spacing rather than a line gap.
        libView.setTextAlign(TextRenderer.TextAlignment.CENTER);
        left = (int) libView.getProperRect().left + libView.getContentRects().width() / 2;
        top = (int) libView.getProperRect().top + (int) (libView.getTextPaint().getFontSpacing() + libView.getTextDrawer().getLineSpacing());
        TextCursor cursor = new TextCursor(libView);
        cursor.moveCursor(3);
        assertEquals(new Rect(left, top, left + 2, top + (int) libView.getTextPaint().getFontSpacing()), rect(cursor, "cursorRect"));
    }

    /**
     * Reads a private field by name from the object's own class. getDeclaredField sees only fields
     * declared there, not inherited ones.
     */
    private static Rect rect(Object caret, String name) throws Exception {
        Field field = caret.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Rect) field.get(caret);
    }
}

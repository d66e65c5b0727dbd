/*
 * Robolectric test that builds a TextTagPanel around an EditText, records each listener call in
 * one list and clicks the style strip, the edit button and the done button in order. It then
 * checks that the strip has one child per LabelStyleManager style, that the first style (empty
 * background name) has no bitmap while the third has one as wide as the style, and that keyboard
 * size changes hide and show the strip.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.spcam.pic.cam.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextTagPanelTest {

    @Test
    public void stripListsTheStylesAndReportsChoiceEditAndDone() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Object> events = new ArrayList<>();
        TextTagPanel panel = new TextTagPanel(context, new EditText(context), null);
        panel.setOnTagNewListenerListener(new TextTagPanel.OnTagNewListener() {
            public void onEdit() {
                events.add("edit");
            }

            public void onStyleSelected(FilterItem item) {
                events.add(item);
            }

            public void onDone() {
                events.add("done");
            }
        });
        ViewGroup styles = panel.findViewById(R.id.text_tag_styles);
        LabelStyleManager manager = LabelStyleManager.getInstance(context);
        // One child per style lets the child index be used as the style index below.
        assertEquals(manager.getCount(), styles.getChildCount());
        assertEquals("", manager.getItem(0).getBackgroundName());

        styles.getChildAt(0).performClick();
        styles.getChildAt(2).performClick();
        panel.findViewById(R.id.text_tag_edit).performClick();
        panel.findViewById(R.id.text_tag_done).performClick();

        // Four clicks give four events in click order: two styles, then "edit", then "done".
        assertEquals(4, events.size());
        LabelStyle plain = (LabelStyle) events.get(0);
        // The first style has an empty background name and reaches the listener with no bitmap.
        assertNull(plain.getBitmap());
        LabelStyle chosen = (LabelStyle) events.get(1);
        assertEquals(manager.getItem(2), chosen);
        assertNotNull(chosen.getBitmap());
        assertEquals(chosen.getWidth(), chosen.getBitmap().getWidth());
        assertEquals("edit", events.get(2));
        assertEquals("done", events.get(3));

        // The strip is hidden when the second argument is smaller than the third and shown again
        // when it is larger.
        panel.onKeyboardSizeChanged(100, 300, 600);
        assertEquals(View.GONE, panel.findViewById(R.id.text_tag_strip).getVisibility());
        panel.onKeyboardSizeChanged(100, 600, 300);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.text_tag_strip).getVisibility());
    }
}

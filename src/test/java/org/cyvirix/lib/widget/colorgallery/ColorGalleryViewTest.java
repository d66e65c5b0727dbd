/*
 * Checks that ColorGalleryView reports a colour through onColorChanged when it is pointed at an
 * index in code, and through onColorSelected when a swatch is clicked, tracking the selected index
 * in both cases. It also checks that ColorListAdapter applies a palette colour, and records its
 * index, on a TextFixedView.
 */
package org.cyvirix.lib.widget.colorgallery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import org.cyvirix.instatextview.edit.TextFixedView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ColorListAdapter;
import unnamed.ColorPalette;
import unnamed.ColorSelectListener;

@RunWith(RobolectricTestRunner.class)
public class ColorGalleryViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void galleryAndGridSelectAndReportAColour() {
        ColorGalleryView gallery = new ColorGalleryView(context);
        gallery.setGalleryItemSize(10, 40, 2, true);
        final int[] changed = {0};
        final int[] selected = {0};
        // Only one callback is overridden, so ColorSelectListener must already give bodies to the
        // others.
        gallery.setListener(new ColorSelectListener() {
            @Override
            public void onColorChanged(int color) {
                changed[0] = color;
            }
        });
        // Pointing at index 33 in code reports getColor(33) through onColorChanged and moves the
        // selection there.
        gallery.setPointTo(33);
        assertEquals(ColorPalette.getColor(33), changed[0]);
        assertEquals(33, gallery.getSelectedIndex());

        // Replacing the listener makes the click below report through onColorSelected alone.
        gallery.setListener(new ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                selected[0] = color;
            }
        });
        // Three nested first children lead down to the row of swatches; this depends on how the
        // gallery nests its layouts.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(ColorPalette.COUNT, strip.getChildCount());
        strip.getChildAt(7).performClick();
        assertEquals(ColorPalette.colorAt(7), selected[0]);
        assertEquals(7, gallery.getSelectedIndex());

        // the grid colours the text and remembers the palette index
        TextFixedView textView = new TextFixedView(context);
        ColorListAdapter grid = new ColorListAdapter(context, textView);
        assertEquals(ColorPalette.colorCount, grid.getCount());
        // The parent and view are null, so the adapter must act on the position 12 alone.
        grid.onItemClick(null, null, 12, 12);
        assertEquals(ColorPalette.getColor(12), textView.getTextDrawer().getTextColor());
        assertEquals(ColorPalette.getColor(12), textView.getTextPaint().getColor());
        assertEquals(12, textView.getTextDrawer().getColorIndex());
    }
}

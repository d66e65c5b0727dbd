/*
 * Stacks a 48dp gradient preview over two 120dp colour pickers. Each picker writes its colour into
 * its own slot of the working colours array and repaints the preview. getGradientDrawable builds a
 * top-to-bottom gradient from a copy of that array.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/** A gradient preview over two colour fields: the top picks the start colour, the bottom the end. */
public class GradientPickerView extends LinearLayout {
    private final int[] initial;
    private final int[] colors;
    private final View preview;
    private final ColorPickerView start;
    private final ColorPickerView end;

    public GradientPickerView(Context context, int[] colors) {
        super(context);
        setOrientation(VERTICAL);
        // Two copies: initial keeps the starting colours for reset, and colors is edited; the
        // caller's array is never written. At least two colours are needed for indexes 0 and 1.
        this.initial = colors.clone();
        this.colors = colors.clone();
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 48)));
        start = addPicker(context, 0);
        end = addPicker(context, 1);
        updatePreview();
    }

    private ColorPickerView addPicker(Context context, final int index) {
        // The picker opens on the colour already in its slot.
        ColorPickerView picker = new ColorPickerView(context, colors[index]);
        picker.setAlphaSliderVisible(false);
        picker.setHexValueEnabled(false);
        picker.setMinimumHeight(DimensionUtils.dpToPx(context, 120));
        picker.setOnColorChangedListener(new ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                // index is captured per picker, so the top picker only edits slot 0 and the bottom
                // only slot 1.
                colors[index] = color;
                updatePreview();
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 120)));
        return picker;
    }

    private void updatePreview() {
        preview.setBackground(getGradientDrawable());
    }

    public GradientDrawable getGradientDrawable() {
        // Passing a copy means the drawable never shares the live array the pickers keep editing.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors.clone());
    }

    /** Back to the colours it was built with. */
    public void reset() {
        // Both arrays were cloned from the same input, so they have equal lengths.
        System.arraycopy(initial, 0, colors, 0, colors.length);
        start.setColor(colors[0]);
        end.setColor(colors[1]);
        updatePreview();
    }
}

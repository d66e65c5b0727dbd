/*
 * Reuses ColorAdapter's swatches and click handling for a different TextFixedView type by
 * overriding the two hooks that read and apply the selected colour index.
 */
package unnamed;

import android.content.Context;

import org.cyvirix.instatextview.edit.TextFixedView;

/**
 * The colour grid of the text panels, for an instatextview TextFixedView.
 */
public class ColorListAdapter extends ColorAdapter {

    private TextFixedView textView;

    public ColorListAdapter(Context context, TextFixedView textView) {
        // The base class's own text view stays null; both hooks below use this class's field.
        super(context);
        this.textView = textView;
    }

    @Override
    protected int getSelectedIndex() {
        return textView.getTextDrawer().getTextColorIndex();
    }

    @Override
    protected void applyColor(int index) {
        textView.setTextColor(ColorPalette.getColor(index));
        textView.getTextDrawer().setTextColorIndex(index);
    }

    public void refreshSelection() {
        refresh();
    }
}

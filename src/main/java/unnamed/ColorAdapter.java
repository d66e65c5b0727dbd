/*
 * Shows the fixed ColorPalette in an AdapterView as one swatch view per palette entry, outlining
 * the swatch whose index equals the colour index stored in the text drawer. A click applies that
 * palette colour to the text view, stores its index in the drawer, then redraws the list so the
 * outline moves. Subclasses reuse the drawing and click handling by overriding getSelectedIndex
 * and applyColor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import org.cyvirix.lib.text.edit.TextFixedView;

/**
 * A grid of ColorPalette swatches; a tap colours the text view's text and marks that swatch.
 */
public class ColorAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    protected Context context;
    private TextFixedView textView;

    public ColorAdapter(Context context, TextFixedView textView) {
        this.context = context;
        this.textView = textView;
    }

    /**
     * Leaves textView null, so a subclass using this constructor must override getSelectedIndex
     * and applyColor, which dereference it.
     */
    protected ColorAdapter(Context context) {
        this.context = context;
    }

    /** The palette index of the text's colour, -1 when none was chosen here. */
    protected int getSelectedIndex() {
        return textView.getTextDrawer().getTextColorIndex();
    }

    protected void applyColor(int index) {
        textView.setTextColor(ColorPalette.getColor(index));
        textView.getTextDrawer().setTextColorIndex(index);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ColorPalette.COUNT;
    }

    @Override
    public Object getItem(int position) {
        return ColorPalette.getColor(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given; each swatch fills the row width and is 30 dp
        // high.
        View view = convertView != null ? convertView : new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(context, 30)));
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(ColorPalette.getColor(position));
        // With a stored index of -1 no position matches, so no swatch gets the 3 dp outline.
        if (position == getSelectedIndex()) {
            swatch.setStroke(DimensionUtils.dpToPx(context, 3), 0xFF1E88E5);
        }
        view.setBackground(swatch);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        applyColor(position);
        // Redrawing every swatch removes the previous outline and draws it around the newly chosen
        // position.
        refresh();
    }
}

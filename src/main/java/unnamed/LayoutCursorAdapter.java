/*
 * Cursor adapter that inflates normal and drop-down rows from one layout resource given to the
 * constructor. Subclasses bind the cursor data into the inflated views.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutCursorAdapter extends android.widget.CursorAdapter {
    private int dropDownLayout;
    private LayoutInflater inflater;
    private int viewLayout;

    @Deprecated
    public LayoutCursorAdapter(Context context, int layout, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.viewLayout = layout;
        // Drop-down rows use the same layout as normal rows.
        this.dropDownLayout = layout;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false, the view gets the parent's layout params but is not added to
        // the parent.
        return this.inflater.inflate(this.dropDownLayout, parent, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.viewLayout, parent, false);
    }
}

package unnamed;

import android.graphics.Typeface;

/**
 * A font bundled with the app, as the local source lists it.
 */
public class LocalItem {

    private final Typeface typeface;

    public LocalItem(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public FilterItem.FilterState getState() {
        // Always ASSERT, whatever the typeface; a bundled font's state never changes.
        return FilterItem.FilterState.ASSERT;
    }
}

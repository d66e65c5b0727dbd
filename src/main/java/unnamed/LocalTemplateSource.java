package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of FontCatalog as local items (the font list some app builds use instead of
 * FontRepository).
 */
public class LocalTemplateSource {

    private final List<LocalItem> items = new ArrayList<>();

    public void load(Context context) {
        // Clearing first makes a repeated load replace the list instead of appending to it.
        items.clear();
        for (Typeface typeface : FontCatalog.getTfList()) {
            items.add(new LocalItem(typeface));
        }
    }

    public List<LocalItem> getItems() {
        // The live list, not a copy; the next load changes it.
        return items;
    }

    /** The item at index, or null out of range. */
    public LocalItem getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }
}

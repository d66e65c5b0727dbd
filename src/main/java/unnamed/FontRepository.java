package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fonts the app ships: every .ttf/.otf file in the assets folder "fonts", in name order.
 */
public class FontRepository {
    public static final String FONT_DIR = "fonts";
    private final List<FontItem> items = new ArrayList<>();

    public FontRepository(Context context) {
        init(context);
    }

    public void init(Context context) {
        // Clears first, so calling init again rebuilds the list instead of appending to it.
        items.clear();
        String[] names;
        try {
            names = context.getAssets().list(FONT_DIR);
        } catch (IOException e) {
            // A missing or unreadable folder leaves the list empty instead of failing.
            names = null;
        }
        if (names == null) {
            return;
        }
        // Sorted by name so each font's index does not depend on the order the assets are listed
        // in.
        Arrays.sort(names);
        for (String name : names) {
            // The extension check ignores case, so .TTF and .OTF are accepted too.
            String lower = name.toLowerCase();
            if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                items.add(new FontItem(FONT_DIR + "/" + name, null, FilterItem.FilterState.ASSERT));
            }
        }
    }

    public int getCount() {
        return items.size();
    }

    /** The item at index, or null out of range. */
    public FontItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public List<FontItem> getItems() {
        // Returns the live list, not a copy; init clears and refills it in place.
        return items;
    }
}

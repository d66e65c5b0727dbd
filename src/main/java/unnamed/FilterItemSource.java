/*
 * Builds the background strip's whole list once, in the constructor: ten plain colours, then four
 * two-colour gradients running top-left to bottom-right, then two picture tiles from the assets,
 * sixteen items in all. Positions index that list directly, so getItem only accepts 0 to
 * getCount() - 1.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;
import java.util.List;

/** The background strip's choices: plain colours, then gradients, then picture tiles. */
public class FilterItemSource {
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
            0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFFF48FB1, 0xFF795548};
    private static final int[][] GRADIENTS = {{0xFFFF9A9E, 0xFFFAD0C4}, {0xFFA1C4FD, 0xFFC2E9FB},
            {0xFF84FAB0, 0xFF8FD3F4}, {0xFF434343, 0xFF000000}};
    private static final String[] TILES = {"square/tile_1.png", "square/tile_2.png"};

    private final List<FilterItem> items = new ArrayList<>();

    public FilterItemSource(Context context) {
        for (int color : COLORS) {
            ColorMaterial item = new ColorMaterial();
            // Every item gets the same context, whichever of the three kinds it is.
            item.setContext(context);
            item.setColor(color);
            items.add(item);
        }
        for (int[] colors : GRADIENTS) {
            GradientItem item = new GradientItem();
            item.setContext(context);
            item.setColors(colors);
            item.setOrientation(GradientDrawable.Orientation.TL_BR);
            items.add(item);
        }
        for (String tile : TILES) {
            StickerMaterial item = new StickerMaterial();
            item.setContext(context);
            item.setAssetPath(tile);
            // The tile's asset path also serves as its sticker name, so each tile's name is its
            // path.
            item.setStickerName(tile);
            // Marks the tile as bundled in the assets, the same ASSERT state FontItem uses for
            // bundled fonts.
            item.setSourceKind(FilterItem.FilterState.ASSERT);
            items.add(item);
        }
    }

    public FilterItem getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }
}

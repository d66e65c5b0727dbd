/*
 * Builds a fixed, ordered catalog of filter effects and serves them by index through the
 * FilterSource methods. The constructor fills the list once and no other method here adds to it,
 * so getCount and getMaterial see the same entries every time. createFilter makes each entry,
 * giving it the shared context, a cache directory name, a filter type, the filtered state and a
 * short label string.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FilterCatalog implements FilterSource {

    private Context context;

    /**
     * The field initializer for filters runs before this body, so the list already exists when the
     * first add is made.
     */
    public FilterCatalog(android.content.Context context) {
        this.context = context;
        // Index 0 is the NOFILTER entry; the entries that follow keep the order written here.
        filters.add(createFilter("F0", FilterType.NOFILTER, "ORI"));
        filters.add(createFilter("F1", FilterType.F1, "A1"));
        filters.add(createFilter("F4", FilterType.F4, "A2"));
        filters.add(createFilter("F7", FilterType.F7, "A3"));
        filters.add(createFilter("F8", FilterType.F8, "A4"));
        filters.add(createFilter("F9", FilterType.F9, "A5"));
        filters.add(createFilter("F11", FilterType.F11, "A6"));

        filters.add(createFilter("F13", FilterType.F13, "B1"));
        filters.add(createFilter("F15", FilterType.F15, "B2"));
        filters.add(createFilter("F35", FilterType.F35, "B3"));
        filters.add(createFilter("F37", FilterType.F37, "B4"));
        filters.add(createFilter("F39", FilterType.F39, "B5"));
        filters.add(createFilter("F47", FilterType.F47, "B6"));

        filters.add(createFilter("F50", FilterType.F50, "C1"));
        filters.add(createFilter("F52", FilterType.F52, "C2"));
        filters.add(createFilter("F56", FilterType.F56, "C3"));
        filters.add(createFilter("F58", FilterType.F58, "C4"));
        filters.add(createFilter("F62", FilterType.F62, "C5"));
        filters.add(createFilter("F63", FilterType.F63, "C6"));

        filters.add(createFilter("F69", FilterType.F69, "D1"));
        filters.add(createFilter("F74", FilterType.F74, "D2"));
        filters.add(createFilter("F81", FilterType.F81, "D3"));
        filters.add(createFilter("F85", FilterType.F85, "D4"));
    }

    private List<FilterEffect> filters = new ArrayList<FilterEffect>();

    @Override
    public FilterItem getMaterial(int index) {
        // index must be between 0 and getCount() - 1; ArrayList throws IndexOutOfBoundsException
        // otherwise.
        return filters.get(index);
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    /**
     * The thumb string goes into the thumbnail path, which FilterThumbnailAdapter shows as the
     * label text of filtered items.
     */
    protected FilterEffect createFilter(String cache, FilterType type, String thumb) {
        FilterEffect effect = new FilterEffect();
        effect.setContext(context);
        effect.setCacheDir(cache);
        effect.setSourceType(FilterItem.FilterState.FILTERED);
        effect.setFilter(type);
        effect.setFiltered(true);
        effect.setThumbnailPath(thumb);
        return effect;
    }
}

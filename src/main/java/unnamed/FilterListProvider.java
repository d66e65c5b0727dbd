/*
 * Builds a fixed list of fifteen filter entries and serves them by position. Each entry is a
 * FilterEffect with a display name, an icon asset path and a FilterType. Some display names differ
 * from their icon and type names, and the display name also serves as the id. allFilters is a
 * snapshot of the initial list. selectFilter copies the entry with a given id from that snapshot
 * to the front of filterList, so every call adds one to getCount and leaves that entry in the list
 * twice.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FilterListProvider implements FilterSource {
    private Context context;
    private List<FilterEffect> filterList = new ArrayList();
    private List<FilterEffect> allFilters = new ArrayList();

    public FilterListProvider(Context context) {
        this.context = context;
        filterList.clear();
        filterList.add(createFilter("Original", "filter/icon/Original.png", FilterType.NOFILTER));
        filterList.add(createFilter("Grace", "filter/icon/Suri.png", FilterType.SURI));
        filterList.add(createFilter("Taylor", "filter/icon/Taylor.png", FilterType.TAYLOR));
        filterList.add(createFilter("Monroe", "filter/icon/Monroe.png", FilterType.MONROE));
        filterList.add(createFilter("Shirley", "filter/icon/Shirley.png", FilterType.SHIRLEY));
        filterList.add(createFilter("Hepburn", "filter/icon/Hepburn.png", FilterType.HEPBURN));
        filterList.add(createFilter("Marlene", "filter/icon/Liliane.png", FilterType.LILIANE));
        filterList.add(createFilter("Judy", "filter/icon/Alsa.png", FilterType.ALSA));
        filterList.add(createFilter("Garbo", "filter/icon/Garbo.png", FilterType.GARBO));
        filterList.add(createFilter("Ingrid", "filter/icon/Ingrid.png", FilterType.INGRID));
        filterList.add(createFilter("Joan", "filter/icon/Miho.png", FilterType.MIHO));
        filterList.add(createFilter("Betty", "filter/icon/Betty.png", FilterType.BETTY));
        filterList.add(createFilter("Sophia", "filter/icon/Sophia.png", FilterType.SOPHIA));
        filterList.add(createFilter("Vivien", "filter/icon/Vivien.png", FilterType.VIVIEN));
        filterList.add(createFilter("Audrey", "filter/icon/Audrey.png", FilterType.AUDREY));

        // A shallow copy: both lists share the same FilterEffect objects, so a change to one entry
        // shows through both lists.
        allFilters = (List) ((ArrayList) filterList).clone();
    }

    @Override
    public FilterItem getMaterial(int position) {
        // After selectFilter has been called, position 0 is the entry it added and every other
        // entry shifts up by one.
        return filterList.get(position);
    }

    @Override
    public int getCount() {
        return filterList.size();
    }

    protected FilterEffect createFilter(String name, String path, FilterType type) {
        FilterEffect filter = new FilterEffect();
        filter.setContext(context);
        filter.setName(name);
        filter.setPath(path);
        // Every entry starts in the FILTERED state and enabled.
        filter.setState(FilterItem.FilterState.FILTERED);
        filter.setType(type);
        filter.setEnabled(true);
        // Because the id equals the display name, selectFilter needs "Grace", not "Suri".
        filter.setId(name);
        return filter;
    }

    /**
     * If no entry has the id, the loop stops at size(), and get then throws
     * IndexOutOfBoundsException.
     */
    public void selectFilter(String id) {
        int i = 0;
        while (i < allFilters.size() && !allFilters.get(i).getId().equals(id)) {
            i++;
        }
        filterList.add(0, allFilters.get(i));
    }
}

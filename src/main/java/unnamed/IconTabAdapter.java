package unnamed;

/**
 * A pager adapter whose tabs also show an icon.
 */
public interface IconTabAdapter {

    /**
     * Returns the resource id of the icon for the tab at index.
     */
    int getIconResId(int index);
}

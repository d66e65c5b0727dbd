package unnamed;

/** One entry of the camera's effects list: a title and its icon. */
public class ItemInfo {
    /**
     * Both fields are final, so an entry never changes after construction.
     */
    public final String title;
    public final int iconRes;

    public ItemInfo(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}

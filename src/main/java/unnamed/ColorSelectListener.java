package unnamed;

/**
 * Told the colour picked in a ColorGalleryView. Callers override either spelling; the gallery calls
 * onColorSelected, which forwards to onColorChanged unless overridden.
 */
public interface ColorSelectListener {

    default void onColorSelected(int color) {
        onColorChanged(color);
    }

    /**
     * Empty by default, so a listener that overrides neither method ignores every pick.
     */
    default void onColorChanged(int color) {
    }
}

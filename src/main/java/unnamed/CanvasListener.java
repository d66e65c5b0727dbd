package unnamed;

/** What an EditorCanvas reports from touches. */
public interface CanvasListener {
    /**
     * No default methods, so every implementer must supply all six callbacks.
     */
    void onItemSelected(PageRenderer page);

    void onItemPressed(PageRenderer page);

    void onEmptyTouch();

    void onScroll();

    void onDoubleTap();

    void onControlTouched();
}

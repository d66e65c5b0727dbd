package unnamed;

/**
 * A tool panel of the caption editor that nothing opens yet: the editor only releases it.
 */
public class BrushPanel {

    /**
     * Holds nothing, so there is nothing to release; repeated calls do nothing.
     */
    public void dispose() {
    }
}

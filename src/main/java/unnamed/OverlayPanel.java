package unnamed;

/**
 * A tool panel of the caption editor that nothing opens yet: the editor only drops its reference.
 */
public class OverlayPanel {
}

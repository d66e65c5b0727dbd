package unnamed;

/** The resolved position of one anchor; reset forgets it. */
public class ResolutionAnchor {
    final ConstraintAnchor myAnchor;
    /**
     * Meaningful only while resolved is true. reset puts it back to 0.
     */
    float resolvedOffset;
    boolean resolved;

    public ResolutionAnchor(ConstraintAnchor anchor) {
        this.myAnchor = anchor;
    }

    public void reset() {
        resolved = false;
        resolvedOffset = 0;
    }
}

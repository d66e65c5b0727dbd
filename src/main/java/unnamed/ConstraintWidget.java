package unnamed;

/** A laid-out element owning anchors; visibility uses View's values (8 = GONE). */
public class ConstraintWidget {
    private int visibility;
    private boolean hasBaseline;
    private String debugName;

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        // Stored as given, with no range check, so any int is kept, not only View's visibility
        // values.
        this.visibility = visibility;
    }

    public boolean hasBaseline() {
        return hasBaseline;
    }

    public String getDebugName() {
        return debugName;
    }
}

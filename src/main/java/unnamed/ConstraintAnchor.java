/*
 * Models one attachment point of a layout widget and its optional link to an anchor on another
 * widget. connect checks the pair through isValidConnection, unless forced, and records target,
 * margins, strength and creator; passing null clears the link. getMargin picks which margin
 * applies from the visibility of both owners. Each anchor also owns a resolution node, which reset
 * clears along with the link, and a solver variable that ensureSolverVariable creates on first
 * need.
 */
package unnamed;

import android.view.View;

public class ConstraintAnchor {
    /**
     * Created with this anchor as its argument and never reassigned, so each anchor keeps one node
     * for its whole life; reset clears it rather than replacing it.
     */
    private ResolutionAnchor resolutionNode = new ResolutionAnchor(this);
    SolverVariable solverVariable;
    ConstraintAnchor target;

    public int margin = 0;
    /**
     * -1 means no gone margin is set; getMargin only uses values above -1.
     */
    int goneMargin = -1;
    private ConstraintAnchor.Strength strength;
    private ConstraintAnchor.ConnectionType connectionType;
    private int connectionCreator;
    final Type type;
    final ConstraintWidget owner;

    public int getConnectionCreator() {
        return this.connectionCreator;
    }

    public ConstraintAnchor(ConstraintWidget owner, Type type) {
        strength = Strength.NONE;
        connectionType = ConnectionType.RELAXED;
        connectionCreator = 0;
        this.owner = owner;
        this.type = type;
    }

    public ConstraintWidget getOwner() {
        return this.owner;
    }

    public boolean isConnected() {
        return this.target != null;
    }

    public SolverVariable getSolverVariable() {
        return this.solverVariable;
    }

    /**
     * For example, with margin 8 and goneMargin 4: if this owner is GONE the result is 0; if only
     * the target's owner is GONE it is 4; otherwise 8. With goneMargin at -1 a GONE target still
     * yields 8.
     */
    public int getMargin() {
        if(this.owner.getVisibility() == View.GONE) {
            return 0;
        } else {
            return this.goneMargin > -1 && this.target != null && this.target.owner.getVisibility() == View.GONE?this.goneMargin:this.margin;
        }
    }

    public void reset() {
        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
        // Unlike the constructor, which starts at NONE, a reset anchor reports STRONG strength.
        this.strength = Strength.STRONG;
        this.connectionCreator = 0;
        this.connectionType = ConnectionType.RELAXED;
        this.resolutionNode.reset();
    }

    public Strength getStrength() {
        return this.strength;
    }

    public Type getType() {
        return this.type;
    }

    public ResolutionAnchor getResolutionNode() {
        return this.resolutionNode;
    }

    /**
     * Keeps one variable per anchor, creating it on the first call and resetting it on later calls
     * so the same object is reused.
     */
    public void ensureSolverVariable(LinearSystem system) {
        if(this.solverVariable == null) {
            this.solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            this.solverVariable.reset();
        }

    }

    public boolean isValidConnection(ConstraintAnchor anchor) {
        if(anchor == null) {
            return false;
        } else {
            ConstraintAnchor.Type targetType = anchor.getType();
            if(targetType == this.type) {
                // Same-type links are allowed, except that BASELINE to BASELINE also needs both
                // owners to have a baseline.
                return this.type != Type.BASELINE || anchor.getOwner().hasBaseline() && this.getOwner().hasBaseline();
            } else {
                switch(this.type) {
                    case CENTER:
                        return targetType != Type.BASELINE && targetType != Type.CENTER_X && targetType != Type.CENTER_Y;
                    case LEFT:
                    case RIGHT:
                        boolean horizontalMatch = targetType == Type.LEFT || targetType == Type.RIGHT;
                        // Only a Guideline target also accepts CENTER_X here, so LEFT to CENTER_X
                        // succeeds on a Guideline and fails on any other widget.
                        if(anchor.getOwner() instanceof Guideline) {
                            horizontalMatch = horizontalMatch || targetType == Type.CENTER_X;
                        }

                        return horizontalMatch;
                    case TOP:
                    case BOTTOM:
                        boolean verticalMatch = targetType == Type.TOP || targetType == Type.BOTTOM;
                        if(anchor.getOwner() instanceof Guideline) {
                            verticalMatch = verticalMatch || targetType == Type.CENTER_Y;
                        }

                        return verticalMatch;
                    case BASELINE:
                    case CENTER_X:
                    case CENTER_Y:
                        return false;
                    case NONE:
                        return false;
                    default:
                        // Reached only if a Type constant is added without a case here.
                        throw new AssertionError(this.type.name());
                }
            }
        }
    }

    public boolean connect(ConstraintAnchor toAnchor, int margin, int goneMargin, Strength strength, int creator, boolean forceConnection) {
        if(toAnchor == null) {
            this.target = null;
            this.margin = 0;
            this.goneMargin = -1;
            this.strength = Strength.NONE;
            // Clearing a link records creator 2, whatever creator was passed.
            this.connectionCreator = 2;
            return true;
        } else if(!forceConnection && !this.isValidConnection(toAnchor)) {
            return false;
        } else {
            this.target = toAnchor;
            // Margins of zero or below are stored as 0, so a margin of -5 becomes 0; goneMargin,
            // below, is stored unchanged.
            if(margin > 0) {
                this.margin = margin;
            } else {
                this.margin = 0;
            }

            this.goneMargin = goneMargin;
            this.strength = strength;
            this.connectionCreator = creator;
            return true;
        }
    }

    /**
     * Shorthand that sets no gone margin and never forces, so an invalid pair returns false and
     * leaves the anchor unchanged.
     */
    public boolean connect(ConstraintAnchor toAnchor, int margin, Strength strength, int creator) {
        return this.connect(toAnchor, margin, -1, strength, creator, false);
    }

    @Override
    public String toString() {
        return this.owner.getDebugName() + ":" + this.type.toString();
    }

    public ConstraintAnchor getTarget() {
        return this.target;
    }

    public enum Type {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    public enum Strength {
        NONE,
        STRONG,
        WEAK
    }

    public enum ConnectionType {
        RELAXED,
        STRICT
    }
}

/*
 * A ConstraintWidget subclass that declares nothing of its own.
 */
package unnamed;

public class Guideline extends ConstraintWidget {
}

/*
 * Has no members, so it adds nothing beyond a type name.
 */
package unnamed;

public interface ClockAnimator {
}

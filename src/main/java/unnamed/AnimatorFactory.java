/*
 * Declares the factory for animators of an animation target and of a clock, each with a
 * blur-effect flag.
 */
package unnamed;

public interface AnimatorFactory {
    TargetAnimator createTargetAnimator(final AnimationTarget target, final boolean blurEffectOn);
    ClockAnimator createClockAnimator(final Clock clock, final boolean blurEffectOn);
}

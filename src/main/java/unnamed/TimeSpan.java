/*
 * Declares a length of time, read as a duration, and the Clock it belongs to.
 */
package unnamed;

public abstract class TimeSpan {
    public abstract Clock getClock();

    public abstract long getDuration();
}

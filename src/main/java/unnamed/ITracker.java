/*
 * Declares one operation, start, taking nothing and returning nothing.
 */
package unnamed;

public interface ITracker {
    void start();
}

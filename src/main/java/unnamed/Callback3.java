/*
 * Single no-argument callback with one method, signalling completion.
 */
package unnamed;

public interface Callback3 {
    void onDone();
}

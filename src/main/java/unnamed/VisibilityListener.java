/*
 * Callback for a menu being shown or hidden; isVisible is the new state.
 */
package unnamed;

public interface VisibilityListener {
    void onMenuVisibilityChanged(boolean isVisible);
}

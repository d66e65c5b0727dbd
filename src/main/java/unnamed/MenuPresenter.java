/*
 * Presenter type whose callback adds nothing to the base presenter callback.
 */
package unnamed;

public interface MenuPresenter extends MenuPresenterBase {
    interface Callback extends MenuPresenterCallback {
    }
}

package unnamed;

public interface MenuPresenter extends CaptureController {
    interface Callback extends MenuPresenterCallback {
    }
}

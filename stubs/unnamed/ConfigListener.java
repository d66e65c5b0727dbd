// Stand-in for the remote settings store's listener.
package unnamed;

public interface ConfigListener {
    void onLoaded(boolean success);

    void onUpdated(boolean success);

    void onReady();

    void onStarted();
}

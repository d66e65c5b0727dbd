// Stand-in for the ad framework's loader: never loads an ad, so its listener is never called.
package unnamed;

import android.content.Context;

class AdLoader implements AdSession.Loader {
    AdLoader(String name) {
    }

    @Override
    public void start(Context context, AdRequestConfig config, Listeners.EventListener listener) {
    }

    @Override
    public void reset() {
    }
}

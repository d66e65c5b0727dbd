/*
 * Each startFetch call starts a new thread that loads a MediaGroupIndex from the GroupProvider.
 * The result is handed to the listener through a Handler bound to the Looper of the thread that
 * constructed this fetcher.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class ImageFetcher {
    GroupListener listener;
    GroupProvider provider;
    private final Handler handler = new Handler();
    Context context;

    static class FetchThread extends Thread {
        ImageFetcher owner;

        public FetchThread(ImageFetcher owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.fetchAndDeliver();
        }
    }

    public ImageFetcher(Context context, GroupProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    public void startFetch() {
        new FetchThread(this).start();
    }

    public void fetchAndDeliver() {
        final MediaGroupIndex index = provider.loadIndex(context);
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The listener is read when the result is delivered, not when the fetch started,
                // so setting or clearing it in between takes effect.
                if (listener != null) {
                    listener.onGroupsReady(index);
                }
            }
        });

    }

    public void setListener(GroupListener listener) {
        this.listener = listener;
    }
}

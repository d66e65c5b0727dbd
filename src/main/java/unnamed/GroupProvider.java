package unnamed;

import android.content.Context;

/**
 * Builds the index of photo groups; SingleThreadLoader and ImageFetcher call it off the main thread.
 */
public interface GroupProvider {

    /**
     * Callers run this off the main thread, so it may block.
     */
    MediaGroupIndex loadIndex(Context context);
}

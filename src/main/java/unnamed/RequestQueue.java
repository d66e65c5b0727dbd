package unnamed;

import java.io.IOException;

/**
 * Requests waiting for the other process. No Play services process exists here to bind to, so
 * each request fails as a missing service.
 */
final class RequestQueue {
    /**
     * The client is not kept and nothing is sent.
     */
    RequestQueue(IpcClient client) {
    }

    synchronized boolean add(Request<?> request) {
        // The task fails before add returns, so callers see the error at once.
        request.completionSource.trySetException(new IOException("MISSING_INSTANCEID_SERVICE"));
        return true;
    }
}

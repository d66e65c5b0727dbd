package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** One request to the other process; its task completes with the reply. */
public abstract class Request<T> {
    final int id;
    final int what;
    final android.os.Bundle data;
    /**
     * Created with the request. Its task is what callers wait on, and only the first outcome set
     * counts.
     */
    final TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();

    Request(int id, int what, android.os.Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + id + " }";
    }
}

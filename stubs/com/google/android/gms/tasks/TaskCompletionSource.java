// Stand-in for Play services' TaskCompletionSource: completes its Task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<TResult>() {
        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public Exception getException() {
            return exception;
        }
    };
    private boolean complete;
    private Exception exception;

    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Listeners added before this call are never notified here, unlike Play services, which
     * notifies them.
     */
    public synchronized boolean trySetException(Exception e) {
        if (complete) return false;
        exception = e;
        complete = true;
        return true;
    }
}

// Stand-in for Play services' Task (play-services-tasks): the result of work finished elsewhere.
// Listeners run at once when the task is already complete (no later notification).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract Exception getException();

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (isComplete() && getException() != null) {
            listener.onFailure(getException());
        }
        return this;
    }

    /**
     * Dropped while incomplete; real Task calls later.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (isComplete()) {
            listener.onComplete(this);
        }
        return this;
    }
}

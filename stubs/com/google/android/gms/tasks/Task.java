// Stand-in for Play services' Task (play-services-tasks): the result of work finished elsewhere.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract Exception getException();
}

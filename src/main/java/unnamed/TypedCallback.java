/*
 * A single-method callback that receives a result of type T, so it can be given as a lambda.
 */
package unnamed;

public interface TypedCallback<T> {
    void onResult(T result);
}

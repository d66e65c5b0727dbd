package unnamed;

/**
 * Single-method callback that receives one result of type T.
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}

package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * A provider that can return values.
 *
 * @param <T> type of the value that the provider returns.
 */
@KeepForSdk
public interface ValueProvider<T> {
    /**
     * Retrieves the value.
     *
     * @return value from this provider.
     */
    @KeepForSdk
    T get();
}

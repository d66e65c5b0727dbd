package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Implementations build one T from a ComponentContainer supplied by the caller.
 */
@KeepForSdk
public interface Converter<T> {
    /**
     * Returns an instance of type T built from the given container.
     *
     * @param container container passed in by the caller.
     * @return instance of type T.
     */
    @KeepForSdk
    T convert(ComponentContainer container);
}

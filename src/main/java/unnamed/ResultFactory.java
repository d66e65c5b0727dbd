/*
 * Builds a TypeAdapter for the requested type token, given an AdapterLookup.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public interface ResultFactory {
    <T> TypeAdapter<T> create(AdapterLookup lookup, TypeToken<T> typeToken);
}

/*
 * Returns a TypeAdapter for the type described by a Gson TypeToken.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public interface AdapterLookup {
    <T> TypeAdapter<T> getAdapter(TypeToken<T> typeToken);
}

/*
 * Looks up a collection factory for the type described by a Gson type token.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public interface ObjectConstructors {
    <T> CollectionFactory<T> get(TypeToken<T> typeToken);
}

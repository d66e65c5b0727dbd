/*
 * Converts values of type T to and from JSON through Gson's streaming reader and writer; each
 * subclass supplies both directions.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader reader) throws IOException;

    public abstract void write(JsonWriter out, T value) throws IOException;
}

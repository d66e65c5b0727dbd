package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the declared type's adapter; writes a value with the adapter of its runtime class
 * when the declared type is Object, a type variable or a superclass.
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    private final AdapterLookup lookup;
    private final TypeAdapter<T> delegate;
    private final Type type;

    public RuntimeTypeAdapter(AdapterLookup lookup, TypeAdapter<T> delegate, Type type) {
        this.lookup = lookup;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        // Reading has no value to inspect, so it always uses the declared type's adapter.
        return delegate.read(reader);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        // null and values of exactly the declared class keep the delegate. A TypeVariable never
        // equals a Class, so any non-null value there uses its runtime class's adapter.
        if (value != null && (type instanceof Class || type instanceof TypeVariable) && value.getClass() != type) {
            // The cast is unchecked. The value's class is T or a subtype, so its adapter can write
            // the value.
            chosen = (TypeAdapter<T>) lookup.getAdapter(TypeToken.get(value.getClass()));
        }
        chosen.write(out, value);
    }
}

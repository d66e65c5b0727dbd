/*
 * Builds adapters that turn JSON arrays into collections and back. create returns null for any
 * type whose raw class is not a Collection. Otherwise it takes the element type from
 * GenericTypes.resolve, asks the lookup for that element's adapter, and gets a constructor for the
 * concrete collection type from the shared ObjectConstructors. The resulting CollectionAdapter
 * fills a fresh collection on each read by passing every array element through the element
 * adapter. Writing walks the collection in its iteration order.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionAdapterFactory implements ResultFactory {
    private final ObjectConstructors objectConstructors;

    public CollectionAdapterFactory(ObjectConstructors objectConstructors) {
        this.objectConstructors = objectConstructors;
    }

    @Override
    public <T> TypeAdapter<T> create(AdapterLookup lookup, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        if (!Collection.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }
        Type elementType = GenericTypes.resolve(type, typeToken.getRawType());
        return new CollectionAdapter(lookup, elementType, lookup.getAdapter(TypeToken.get(elementType)), this.objectConstructors.get(typeToken));
    }

    static final class CollectionAdapter<E> extends TypeAdapter {
        private final CollectionFactory<? extends Collection<E>> collectionFactory;
        private final TypeAdapter<E> elementAdapter;

        public CollectionAdapter(AdapterLookup lookup, Type type, TypeAdapter<E> adapter, CollectionFactory<? extends Collection<E>> collectionFactory) {
            // Elements are read and written through a RuntimeTypeAdapter built from the lookup,
            // the fetched adapter and the declared element type, not through the fetched adapter
            // alone.
            this.elementAdapter = new RuntimeTypeAdapter<>(lookup, adapter, type);
            this.collectionFactory = collectionFactory;
        }

        public Collection<E> readCollection(JsonReader reader) throws IOException {
            // A JSON null becomes a null collection, not an empty one, and nextNull consumes the
            // token so the reader stays in step.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            Collection<E> collection = this.collectionFactory.construct();
            reader.beginArray();
            while (reader.hasNext()) {
                collection.add(this.elementAdapter.read(reader));
            }
            reader.endArray();
            return collection;
        }

        public void writeCollection(JsonWriter jsonWriter, Collection<E> collection) throws IOException {
            if (collection == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginArray();
            for (E e : collection) {
                this.elementAdapter.write(jsonWriter, e);
            }
            jsonWriter.endArray();
        }

        @Override
        public Object read(JsonReader reader) throws IOException {
            return readCollection(reader);
        }

        @Override
        public void write(JsonWriter jsonWriter, Object obj) throws IOException {
            // The cast throws ClassCastException when obj is not a Collection.
            writeCollection(jsonWriter, (Collection) obj);
        }
    }
}

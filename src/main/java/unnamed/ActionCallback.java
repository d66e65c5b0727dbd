package unnamed;

import com.google.gson.stream.JsonToken;

/**
 * Reads a JSON stream token by token (the JsonReader calls the Gson copies make).
 */
public interface ActionCallback {
    JsonToken peek();

    void nextNull();

    void beginArray();

    boolean hasNext();

    void endArray();
}

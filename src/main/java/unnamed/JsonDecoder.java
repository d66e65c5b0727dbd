package unnamed;

import com.google.gson.Gson;

/**
 * Reads JSON into an object of the given class.
 */
public class JsonDecoder {
    /**
     * One Gson instance is reused for every parse call.
     */
    private final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

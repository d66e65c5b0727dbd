package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Small values kept in SharedPreferences: one preferences file per "file" name. write/record,
 * read/getString/getCacheDir are the names other callers use for saveValue and readValue.
 */
public class FileHelper {

    public static void saveValue(Context context, String file, String key, String value) {
        // apply writes to disk in the background, while the new value can be read at once within
        // the same process.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The saved value, or null when none was saved. */
    public static String readValue(Context context, String file, String key) {
        // The null default lets callers tell a missing key from a stored value.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void write(Context context, String file, String key, String value) {
        saveValue(context, file, key, value);
    }

    public static void record(Context context, String file, String key, String value) {
        saveValue(context, file, key, value);
    }

    public static String read(Context context, String file, String key) {
        return readValue(context, file, key);
    }

    public static String getString(Context context, String file, String key) {
        return readValue(context, file, key);
    }

    public static String getCacheDir(Context context, String file, String key) {
        return readValue(context, file, key);
    }

    /** Records an event's parameters in the preferences file named after the event. */
    public static void logEvent(Context context, String event, Map<String, String> params) {
        // One write per entry. An empty map stores nothing, and each key overwrites any earlier
        // value stored for the same event.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            saveValue(context, event, entry.getKey(), entry.getValue());
        }
    }
}

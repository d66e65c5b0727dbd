package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Integer settings by name, and the offline flag that the editors copy into AppFlags. A name
 * that was never set reads as 0.
 */
public class ConstValues {

    public static boolean offline;

    private static final Map<String, Integer> VALUES = new HashMap<>();

    public static int getInt(String key) {
        Integer value = VALUES.get(key);
        // Unset names read as 0, so a stored 0 cannot be told apart from a name never set.
        return value == null ? 0 : value;
    }
}

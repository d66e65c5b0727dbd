/*
 * Wraps a private HashMap from String keys to Integer values, created empty for each instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StringIntMap {
    private Map<String, Integer> counts = new HashMap<>();
}

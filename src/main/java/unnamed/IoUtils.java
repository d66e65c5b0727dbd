package unnamed;

/**
 * String pass-throughs for the hidden strings: each gives its input back ("" for null).
 */
public class IoUtils {
    /**
     * Every method ends here, so none of them ever returns null.
     */
    public static String asString(String s) {
        return s == null ? "" : s;
    }

    public static String resolve(String s) {
        return asString(s);
    }

    public static String sanitize(String s) {
        return asString(s);
    }

    public static String normalize(String s) {
        return asString(s);
    }
}

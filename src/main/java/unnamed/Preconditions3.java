package unnamed;

/**
 * Throws NullPointerException or IllegalStateException with the given message when a check fails.
 */
public final class Preconditions3 {
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
    public static void checkState(boolean b, String message){
        if(!b){
            throw new IllegalStateException(message);
        }
    }
}

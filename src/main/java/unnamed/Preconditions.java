/*
 * Static guard methods that throw an unchecked exception when a condition fails and otherwise
 * return without effect. checkNotNegative and requireNonNull also hand back their argument, so
 * calls can sit inline in an assignment.
 */
package unnamed;

/**
 * Fail-fast checks: checkNotNull and checkArgument throw without a message, the others with the
 * message given; the null checks return their argument.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if(reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean requirement) {
        if(!requirement) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null", so a missing message does
            // not cause a second failure here.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static int checkNotNegative(int a) {
        // Zero passes; only values below 0 throw, so checkNotNegative(0) returns 0.
        if (a < 0) {
            throw new IllegalArgumentException();
        }
        return a;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Signals a wrong object state with IllegalStateException, where checkArgument uses
     * IllegalArgumentException.
     */
    public static void checkState(boolean b, String message){
        if(!b){
            throw new IllegalStateException(message);
        }
    }
}

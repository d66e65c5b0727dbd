package unnamed;

public class Preconditions2 {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static int checkNotNegative(int a) {
        if (a < 0) {
            throw new IllegalArgumentException();
        }
        return a;
    }

}

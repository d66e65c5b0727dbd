package unnamed;

/**
 * Fail-fast checks that throw without a message; checkNotNull returns its argument.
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
}

package unnamed;

/**
 * Holds only the Mode enum; the class itself has no state.
 */
public class BackupPreference {

    // Who chose the source of a request: nobody yet, or the user.
    public enum Mode {
        UNDEFINED,
        USER
    }
}

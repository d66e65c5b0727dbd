package unnamed;

/**
 * Flags the editors read: isOffline (set from ConstValues.offline), maxImageSize (the largest
 * picture side asked for; 0 or less means the editors' default) and isDebug.
 */
public class AppFlags {

    public static boolean isOffline;

    public static int maxImageSize;

    /**
     * Plain static fields without volatile; writes from another thread may not be seen.
     */
    public static boolean isDebug;
}

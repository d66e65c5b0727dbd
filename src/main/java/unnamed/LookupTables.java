package unnamed;

/**
 * The package lists each ad provider is registered for; their entries are hidden strings, so
 * the lists are empty.
 */
public class LookupTables {
    /**
     * Each array has length 0, so a search through any of them finds no package.
     */
    public static final String[] stringsA = new String[0];
    public static final String[] stringsB = new String[0];
    public static final String[] stringsC = new String[0];
    public static final String[] stringsD = new String[0];
    public static final String[] stringsE = new String[0];
    public static final String[] stringsF = new String[0];
    public static final String[] stringsG = new String[0];
    public static final String[] stringsH = new String[0];
    public static final String[] stringsI = new String[0];
}

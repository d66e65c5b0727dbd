// Stand-in for the ad framework's string table: its strings are hidden, so each reads as "".
package unnamed;

public class StringTable {
    public static String get(String s) {
        return "";
    }
}

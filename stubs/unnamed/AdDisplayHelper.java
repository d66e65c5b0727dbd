// Stand-in for the ad library's splash-showing flag: nothing reads it, so it keeps nothing.
package unnamed;

public class AdDisplayHelper {
    public static void setEnabled(boolean on) {
    }
}

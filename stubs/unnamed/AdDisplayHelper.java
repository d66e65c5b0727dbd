// Stand-in for the ad library's splash-showing flag (also spelled SplashState.setShowing): write-only.
package unnamed;

public class AdDisplayHelper {
    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}

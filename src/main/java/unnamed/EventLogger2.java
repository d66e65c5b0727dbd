/*
 * Static event hooks that each take a Context and a string. The append methods add the value and a
 * dash to a per-category static string, then clear that string when isLast is true. The other
 * methods put the string into a one-entry HashMap under a fixed event key.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class EventLogger2 {
    private static String squareLog = "";
    private static String ratioLog = "";
    private static String cameraLog = "";
    private static String snapLog = "";
    private static String homeLog = "";

    public static void logSquareBottomClick(Context context, String str) {
        new HashMap().put("square_bottom_item_click", str);
    }

    public static void logRatioCreate(Context context, String str) {
        new HashMap().put("oncreat_ratio", str);
    }

    public static void appendRatioLog(Context context, String str, boolean isLast) {
        // Example: calls with "a" and then "b" leave "a-b-"; a call with isLast true appends and
        // then clears, so the string ends up empty.
        ratioLog += (str + "-");
        if (isLast) {
            ratioLog = "";
        }
    }

    public static void logCameraItemClick(Context context, String str) {
        new HashMap().put("camera_item_click", str);
    }

    public static void logSnapBottomClick(Context context, String str) {
        new HashMap().put("snap_bottom_item_click", str);
    }

    public static void logHomeItemClick(Context context, String str) {
        new HashMap().put("home_item_click", str);
    }

    public static void appendHomeLog(Context context, String str, boolean isLast) {
        homeLog += (str + "-");
        if (isLast) {
            homeLog = "";
        }
    }

    public static void trackEvent(Context context, String str, boolean isLast) {
        // Accumulates into snapLog using the same append-then-reset rule.
        snapLog += (str + "-");
        if (isLast) {
            snapLog = "";
        }
    }

    public static void trackScreen(Context context, String str) {
        new HashMap().put("snap_screen", str);
    }
}

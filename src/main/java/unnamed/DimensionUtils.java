package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/sp/px conversions. Conversions round to the nearest pixel (or dp).
 * The short names (dip2px, dp, ...) are the ones other callers use for the same conversions.
 */
public class DimensionUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 gives 26.25 +
        // 0.5, so 26 px. Negative values still round toward zero: -10 dp at density 2 gives -19.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Same rounding the other way: 101 px at density 2 gives 50.5 + 0.5, so 51 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity also follows the user's font size setting, so sp sizes grow with it,
        // unlike dp.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }

    public static int getScreenHeightDp(Context context) {
        return pxToDp(context, getScreenHeight(context));
    }

    public static int getScreenDensity(Context context) {
        return metrics(context).densityDpi;
    }

    /** Height of a bottom tool panel: the space under a full-width square, at least 100 dp. */
    public static int getPanelHeight(Context context) {
        // On a 1080 x 1920 screen this is 840 px. In landscape the difference goes negative and
        // the 100 dp floor applies.
        return Math.max(getScreenHeight(context) - getScreenWidth(context), dpToPx(context, 100));
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toHeight(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int scaleHeight(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return pxToDp(context, px);
    }

    public static int getScaledSize(Context context, float px) {
        return pxToDp(context, px);
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }
}

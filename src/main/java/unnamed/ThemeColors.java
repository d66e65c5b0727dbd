/*
 * Resolves colors from theme attributes for a Context: a plain color, a ColorStateList, or the
 * disabled variant of either. Each lookup passes a one-element attribute array to ThemeTypedArray
 * and recycles it in a finally block.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

public class ThemeColors {
    /**
     * One TypedValue per thread, reused by getTypedValue so repeated disabled-color lookups do not
     * allocate.
     */
    private static final ThreadLocal<TypedValue> TYPED_VALUE_CACHE = new ThreadLocal<TypedValue>();

    /**
     * A negative attribute matches when that state is absent, so this set means not enabled.
     */
    static final int[] DISABLED_STATE_SET = new int[] { -android.R.attr.state_enabled };
    static final int[] FOCUSED_STATE_SET = new int[] { android.R.attr.state_focused };
    static final int[] ACTIVATED_STATE_SET = new int[] { android.R.attr.state_activated };
    static final int[] PRESSED_STATE_SET = new int[] { android.R.attr.state_pressed };
    static final int[] CHECKED_STATE_SET = new int[] { android.R.attr.state_checked };
    static final int[] SELECTED_STATE_SET = new int[] { android.R.attr.state_selected };
    static final int[] NOT_PRESSED_NOT_FOCUSED_STATE_SET = new int[] { -android.R.attr.state_pressed,
            -android.R.attr.state_focused };
    static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * Shared one-element attribute array, overwritten by each color lookup.
     */
    private static final int[] TMP_ARRAY = new int[1];

    public static int getDisabledColor(Context context, int attr) {
        ColorStateList csl = getColorStateList(context, attr);
        // A stateful list answers for the not-enabled state and falls back to its default color.
        // Otherwise the attribute's plain color has its alpha scaled by the theme's disabledAlpha.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            final TypedValue tv = getTypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            return getAlphaColor(context, attr, tv.getFloat());
        }
    }

    @SuppressWarnings("deprecation")
    /**
     * 获取自定义主题颜色
     *
     * @param attr
     *            主题颜色属性,必须是一个ColorStateList类型
     */
    public static ColorStateList getColorStateList(Context context, int attr) {
        TMP_ARRAY[0] = attr;

        ThemeTypedArray a = ThemeTypedArray.obtainStyledAttributes(context, null, TMP_ARRAY);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    @SuppressWarnings("deprecation")
    public static int getThemeColor(Context context, int attr) {
        TMP_ARRAY[0] = attr;
        ThemeTypedArray a = ThemeTypedArray.obtainStyledAttributes(context, null, TMP_ARRAY);
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    static int getAlphaColor(Context context, int attr, float alpha) {
        int color = getThemeColor(context, attr);
        // Example: an opaque color (alpha 255) with alpha 0.5 becomes round(127.5) = 128, and the
        // RGB part is kept.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }

    private static TypedValue getTypedValue() {
        TypedValue typedValue = TYPED_VALUE_CACHE.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            TYPED_VALUE_CACHE.set(typedValue);
        }
        return typedValue;
    }
}

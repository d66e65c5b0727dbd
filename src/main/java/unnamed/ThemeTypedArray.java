/*
 * Wraps a TypedArray behind a private constructor, so the two static factories are the only way to
 * get one. Each getter passes straight through, with the index being the attribute's position in
 * the attrs array given when it was obtained. The caller must call recycle once done and must read
 * nothing after that.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/** A TypedArray of the context's theme. */
public class ThemeTypedArray {
    private final TypedArray array;

    private ThemeTypedArray(TypedArray array) {
        this.array = array;
    }

    /**
     * Values come from the XML set first, then from the style named by defStyleAttr in the theme,
     * then from defStyleRes when defStyleAttr gives none, and last from the theme itself.
     */
    public static ThemeTypedArray obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new ThemeTypedArray(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public static ThemeTypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs) {
        return new ThemeTypedArray(context.obtainStyledAttributes(set, attrs));
    }

    /**
     * Example: with ResourceIds.Styleable.ViewBackgroundHelper as attrs, index 1 asks whether
     * backgroundTint was given.
     */
    public boolean hasValue(int index) {
        return array.hasValue(index);
    }

    public int getResourceId(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }

    public int getColor(int index, int defValue) {
        return array.getColor(index, defValue);
    }

    public int getInt(int index, int defValue) {
        return array.getInt(index, defValue);
    }

    public Drawable getDrawable(int index) {
        return array.getDrawable(index);
    }

    /**
     * Returns the array to the system for reuse, so any read after this is invalid.
     */
    public void recycle() {
        array.recycle();
    }
}

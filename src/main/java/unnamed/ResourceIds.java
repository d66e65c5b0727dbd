/*
 * Gathers resource ids in nested classes. Attrs points at platform attributes, Layout and dimen
 * point at the app's generated R, and Styleable holds one attribute array together with the index
 * of each entry in it.
 */
package unnamed;

import com.spcam.pic.cam.editor.R;

/** The resource ids the support-library copies name. */
public final class ResourceIds {
    public static final class Attrs {
        public static final int alertDialogTheme = android.R.attr.alertDialogTheme;
        public static final int seekBarStyle = android.R.attr.seekBarStyle;
        public static final int ratingBarStyle = android.R.attr.ratingBarStyle;
    }

    public static final class Layout {
        public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
        public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    }

    public static final class dimen {
        public static final int abc_cascading_menus_min_smallest_width = R.dimen.abc_cascading_menus_min_smallest_width;
    }

    /** Sorted attribute ids, as obtainStyledAttributes needs them, with their indices. */
    public static final class Styleable {
        /**
         * The values are read back by position, so the order of this array and the index constants
         * below must change together.
         */
        public static final int[] ViewBackgroundHelper = {android.R.attr.background,
                android.R.attr.backgroundTint, android.R.attr.backgroundTintMode};
        /**
         * These indices are read against a TypedArray obtained with ViewBackgroundHelper: 0 reads
         * background, 1 reads backgroundTint and 2 reads backgroundTintMode.
         */
        public static final int ViewBackgroundHelper_android_background = 0;
        public static final int ViewBackgroundHelper_backgroundTint = 1;
        public static final int ViewBackgroundHelper_backgroundTintMode = 2;
    }
}

/*
 * A FilterItem that is a linear gradient. Its colours and orientation feed a new GradientDrawable
 * on each getDrawable call, with white to black, top to bottom, as the default.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

/** A two-or-more colour gradient tile (backgrounds). */
public class GradientItem extends FilterItem {
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private int[] colors = new int[]{0xFFFFFFFF, 0xFF000000};

    public void setColors(int[] colors) {
        // The array is kept as passed, so later changes to it show in later drawables.
        this.colors = colors;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public GradientDrawable getDrawable() {
        return new GradientDrawable(orientation, colors);
    }

    /** The gradient drawn on a small square, for the thumbnail lists. */
    @Override
    public Bitmap resolveBitmap() {
        // The thumbnail is always 60 by 60 pixels, whatever the orientation.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        GradientDrawable drawable = getDrawable();
        drawable.setBounds(0, 0, 60, 60);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}

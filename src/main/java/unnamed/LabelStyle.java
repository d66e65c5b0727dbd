package unnamed;

import android.graphics.Bitmap;

/**
 * A caption's label style: a background picture (an asset; "" for the plain style) drawn at the
 * caption's full width, with the band where the text goes. Width, height and text top are in the
 * picture's own pixels; callers scale them to the screen width.
 */
public class LabelStyle extends FilterItem {

    private String backgroundName = "";
    private int width = 1;
    private int height;
    private int textTopMargin;
    /**
     * Kept here so each style's picture loads once; LabelStyleLoader reloads it only when it is
     * null or recycled.
     */
    private Bitmap bitmap;

    public LabelStyle(String name, String backgroundName, int width, int height, int textTopMargin) {
        setName(name);
        this.backgroundName = backgroundName;
        this.width = width;
        this.height = height;
        this.textTopMargin = textTopMargin;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextTopMargin() {
        return textTopMargin;
    }

    /** The background picture once LabelStyleLoader has loaded it; null for the plain style. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Package-private, so only code in this package, such as LabelStyleLoader, replaces the
     * picture.
     */
    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

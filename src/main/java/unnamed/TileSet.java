package unnamed;

import android.graphics.Bitmap;

/**
 * A border made of tiles (TileCollageRenderer): a PageSource's corners, edges and margins under the
 * renderer's names (padding = margin), and the tile size the artwork was drawn for (0 = default: no
 * set here overrides it).
 */
public class TileSet extends PageSource {
    /**
     * The renderer reads these four paddings as the border's insets; each is the PageSource margin
     * on that side, unchanged.
     */
    public int getPaddingLeft() {
        return getLeftMargin();
    }

    public int getPaddingTop() {
        return getTopMargin();
    }

    public int getPaddingRight() {
        return getRightMargin();
    }

    public int getPaddingBottom() {
        return getBottomMargin();
    }

    /**
     * Always 0, so no tile set of this class overrides the renderer's default tile size.
     */
    public int getTileSizeOverride() {
        return 0;
    }

    public Bitmap getTopLeft() {
        return getTopLeftCorner();
    }

    public Bitmap getTopRight() {
        return getTopRightCorner();
    }

    public Bitmap getBottomRight() {
        return getBottomRightCorner();
    }

    public Bitmap getBottomLeft() {
        return getBottomLeftCorner();
    }
}

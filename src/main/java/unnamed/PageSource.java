/*
 * Holds asset paths and margins for a tiled picture frame and decodes each tile from the app's
 * assets on demand. Setters store the four edge paths, the four corner paths and the four margins.
 * Each getter turns its stored path into a Bitmap through loadAssetBitmap, using the context field
 * that ContextHolder provides. Nothing is cached, so every call opens and decodes the asset again,
 * and a null path yields null rather than an error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class PageSource extends ContextHolder {
    private int pageNumber;
    private int totalPages;
    private int currentPage;
    private String topImagePath;
    private String leftImagePath;
    private String backgroundImagePath;
    private String rightImagePath;
    private String centerImagePath;
    private String bottomImagePath;
    private int frameCount;
    private String coverImagePath;
    private String overlayImagePath;
    private String topLeftImagePath;
    private String topRightImagePath;
    private String bottomRightImagePath;
    private String bottomLeftImagePath;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    /** The frame's four edge tiles (asset paths). */
    public void setEdgePaths(String left, String top, String right, String bottom) {
        // Any argument may be null, and the matching edge getter then returns null.
        this.leftImagePath = left;
        this.topImagePath = top;
        this.rightImagePath = right;
        this.bottomImagePath = bottom;
    }

    /** The frame's four corner tiles (asset paths). */
    public void setCornerPaths(String topLeft, String topRight, String bottomRight, String bottomLeft) {
        this.topLeftImagePath = topLeft;
        this.topRightImagePath = topRight;
        this.bottomRightImagePath = bottomRight;
        this.bottomLeftImagePath = bottomLeft;
    }

    /** How far the frame reaches outside the picture on each side. */
    public void setMargins(int left, int top, int right, int bottom) {
        // Values are stored without checks. For example, setMargins(10, 0, 10, 0) makes
        // getLeftMargin and getRightMargin return 10 and the other two return 0.
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Shared by the four corner getters. A null path returns null without touching the asset
     * manager; any other path is decoded.
     */
    private Bitmap loadPath(String path) {
        return path != null ? loadAssetBitmap(this.context, path) : null;
    }

    /** Each corner and edge getter decodes a fresh bitmap, which the caller may recycle. */
    public Bitmap getTopLeftCorner() {
        return loadPath(topLeftImagePath);
    }

    public Bitmap getTopRightCorner() {
        return loadPath(topRightImagePath);
    }

    public Bitmap getBottomRightCorner() {
        return loadPath(bottomRightImagePath);
    }

    public Bitmap getBottomLeftCorner() {
        return loadPath(bottomLeftImagePath);
    }

    public Bitmap getLeftEdge() {
        // The edge getters forward to the load*Bitmap methods, which apply the same null check as
        // loadPath, so edges and corners behave the same way.
        return loadLeftBitmap();
    }

    public Bitmap getTopEdge() {
        return loadTopBitmap();
    }

    public Bitmap getRightEdge() {
        return loadRightBitmap();
    }

    public Bitmap getBottomEdge() {
        return loadBottomBitmap();
    }



    public Bitmap loadTopBitmap() {
        // Returns null both when no path was set and when the asset cannot be opened, so a caller
        // cannot tell the two cases apart from the result.
        if (this.topImagePath != null) {
            return loadAssetBitmap(this.context, this.topImagePath);
        }
        return null;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public Bitmap loadCenterBitmap() {
        // Follows the same rule as the edge loaders: a null path gives null, and any other path is
        // decoded fresh on each call.
        if (this.centerImagePath != null) {
            return loadAssetBitmap(this.context, this.centerImagePath);
        }
        return null;
    }

    public Bitmap loadBottomBitmap() {
        if (this.bottomImagePath != null) {
            return loadAssetBitmap(this.context, this.bottomImagePath);
        }
        return null;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public Bitmap loadCoverBitmap() {
        if (this.coverImagePath != null) {
            return loadAssetBitmap(this.context, this.coverImagePath);
        }
        return null;
    }

    public Bitmap loadBackgroundBitmap() {
        if (this.backgroundImagePath != null) {
            return loadAssetBitmap(this.context, this.backgroundImagePath);
        }
        return null;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public Bitmap loadLeftBitmap() {
        if (this.leftImagePath != null) {
            return loadAssetBitmap(this.context, this.leftImagePath);
        }
        return null;
    }

    protected Bitmap loadAssetBitmap(Context context, String str) {
        try {
            // The path is opened relative to the assets root. An IOException, such as a missing
            // file, is printed and turned into null. BitmapFactory.decodeStream also returns null
            // for bytes it cannot decode, so a non-null path can still give null. The method is
            // protected, so a subclass can load tiles from another source while keeping every
            // getter unchanged.
            return BitmapFactory.decodeStream(context.getAssets().open(str));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap loadRightBitmap() {
        // Right, bottom and left edges each use their own path with the same null handling as the
        // top edge.
        if (this.rightImagePath != null) {
            return loadAssetBitmap(this.context, this.rightImagePath);
        }
        return null;
    }

    public Bitmap loadOverlayBitmap() {
        // The overlay tile is decoded the same way as the others, returning null when no overlay
        // path is held.
        if (this.overlayImagePath != null) {
            return loadAssetBitmap(this.context, this.overlayImagePath);
        }
        return null;
    }
}

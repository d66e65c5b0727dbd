package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Base of every list material (filters, stickers, frames, backgrounds, colours): a name, where its
 * picture comes from (an asset, a resource, a cache file) and the flags the thumbnail lists read.
 */
public class FilterItem {

    /**
     * ASSERT means a file in the assets, RES a resource id, and CACHE a file on disk.
     * resolveBitmap treats every other state as an asset path.
     */
    public enum FilterState {
        ASSERT,
        FILTERED,
        RES,
        CACHE,
        ONLINE
    }

    protected Context context;
    protected String name;
    protected String id;
    protected String stickerName;
    protected String assetPath;
    protected String cacheDir;
    protected String thumbnailPath;
    protected FilterState sourceType;
    /**
     * Read only when sourceType is RES.
     */
    protected int resourceId;
    protected int order;
    protected boolean filtered;
    protected boolean enabled;
    protected boolean selected;
    protected boolean visible;

    /**
     * Every field starts unset: no context, no source type, order 0 and every flag false.
     */
    public FilterItem() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        // Null until setContext is called; resource and asset loads then receive null resources.
        return context != null ? context.getResources() : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /** Also called setPath and setImageFileName. */
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setPath(String path) {
        setAssetPath(path);
    }

    public void setImageFileName(String fileName) {
        setAssetPath(fileName);
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public FilterState getSourceType() {
        return sourceType;
    }

    /** Also called setState and setImageType; read back as getState. */
    public void setSourceType(FilterState sourceType) {
        this.sourceType = sourceType;
    }

    public FilterState getState() {
        return getSourceType();
    }

    public void setState(FilterState state) {
        setSourceType(state);
    }

    public void setImageType(FilterState type) {
        setSourceType(type);
    }

    public int getResourceId() {
        return resourceId;
    }

    /** A nonzero order is the label's text colour in the thumbnail lists. */
    public int getOrder() {
        return order;
    }

    /** Filtered items show their thumbnail path as a label under the picture. */
    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Visible items load their picture through loadAsync. */
    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The item's picture by its source: a resource id, a cache file, else the asset path. */
    public Bitmap resolveBitmap() {
        if (sourceType == FilterState.RES) {
            return BitmapLoader.loadResource(getResources(), resourceId);
        }
        if (sourceType == FilterState.CACHE) {
            // A null path gives null, and so does a file that is missing or cannot be decoded.
            return assetPath != null ? android.graphics.BitmapFactory.decodeFile(assetPath) : null;
        }
        // Every other state, including ONLINE, FILTERED and an unset state, is read as an asset
        // path.
        return BitmapLoader.loadBitmap(getResources(), assetPath);
    }

    public void loadAsync(BitmapCallback callback) {
        // The bitmap is loaded on the calling thread, and the callback runs before this method
        // returns.
        callback.onBitmapReady(resolveBitmap());
    }

    public void loadBitmap(BitmapCallback callback) {
        loadAsync(callback);
    }
}

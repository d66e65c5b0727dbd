package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture material: its thumbnail is the asset path, the picture put on the canvas is the sticker
 * name (an asset path, or a file for CACHE), read by loadSticker (= loadBitmap).
 */
public class StickerMaterial extends FilterItem {

    public enum TitleMode {
        TITLE,
        SCALE
    }

    public interface ResultListener {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    protected FilterState sourceKind;
    protected TitleMode titleMode;

    public StickerMaterial() {
        super();
    }

    public FilterState getSourceKind() {
        return sourceKind;
    }

    public void setSourceKind(FilterState sourceKind) {
        this.sourceKind = sourceKind;
    }

    public TitleMode getTitleMode() {
        return titleMode;
    }

    public void setTitleMode(TitleMode titleMode) {
        this.titleMode = titleMode;
    }

    /** Online materials are not on the device yet. */
    public boolean isAvailable(Context context) {
        return sourceType != FilterState.ONLINE;
    }

    /** The full picture: the sticker name read as an asset (or as a file for CACHE). */
    public Bitmap getBitmap() {
        // A null or empty name gives null, which loadSticker reports as onFailed.
        if (stickerName == null || stickerName.length() == 0) {
            return null;
        }
        // For CACHE the name is a file path. For every other kind it is an asset path read through
        // the resources.
        if (sourceKind == FilterState.CACHE) {
            return BitmapFactory.decodeFile(stickerName);
        }
        return BitmapLoader.loadBitmap(getResources(), stickerName);
    }

    public void loadSticker(Context context, ResultListener listener) {
        // Only the first context given is kept. Later calls do not replace it.
        if (this.context == null) {
            this.context = context;
        }
        // Decodes on the calling thread. The listener is called before this returns.
        Bitmap bitmap = getBitmap();
        if (listener == null) {
            return;
        }
        if (bitmap != null) {
            listener.onLoaded(bitmap);
        } else {
            listener.onFailed();
        }
    }

    public void loadBitmap(Context context, ResultListener listener) {
        // Another name for loadSticker.
        loadSticker(context, listener);
    }
}

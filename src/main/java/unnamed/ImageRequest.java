/*
 * Pairs a photo item with the context and callback needed to load its image, and identifies the
 * request by the item's media ID.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

public class ImageRequest {

    private ImageCallback callback = null;
    private PhotoItem item;
    private Context context;

    public ImageRequest(Context context, PhotoItem item, ImageCallback callback) {
        this.callback = callback;
        this.item = item;
        this.context = context;
    }

    public PhotoItem getItem() {
        return item;
    }

    /**
     * Looks up the thumbnail path through the context's content resolver, passing the item its own
     * media ID.
     */
    public String resolveFilePath() {
        ContentResolver cr = context.getContentResolver();
        return item.queryThumbnail(cr, item.getMediaId());
    }

    public ImageCallback getCallback() {
        return callback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageRequest request = (ImageRequest) o;

        // Only media IDs count, and case is ignored: requests for "IMG1" and "img1" are equal even
        // with different callbacks or contexts.
        return item.getMediaId().equalsIgnoreCase(request.getItem().getMediaId());
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() { return item.getMediaId(); }

    @Override
    public String toString() {
        return "ImageRequest ImageMediaItem.ImgId=" + item.getMediaId();
    }
}

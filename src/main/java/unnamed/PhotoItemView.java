package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.spcam.pic.cam.editor.R;

/**
 * A GalleryAdapter cell: the photo's thumbnail (`j8`) and a selection marker (`j6`). Thumbnails come from
 * ThumbnailLoader; while loading is paused (shared by all cells) a bound cell asks for none, and resuming binds
 * the grid's cells again.
 */
public class PhotoItemView extends FrameLayout {
    /**
     * Static, so pausing from any cell pauses loading for every cell.
     */
    private static boolean paused;

    private final ImageView imageView;
    private GridView gridView;
    private ImageRequest request;

    public PhotoItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.photo_item, this, true);
        imageView = (ImageView) findViewById(R.id.j8);
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Shows photo in a square cell of side width and asks for its thumbnail (the camera cell has none).
     */
    public void bind(PhotoItem photo, int width, int height) {
        // Drops the old request first, so outside a grid a late thumbnail for the previous photo
        // is not shown here.
        cancelLoad();
        // The image is resized only on a change; width 240, for example, gives 240x240, and width
        // 0 keeps the current size.
        if (width > 0 && (imageView.getLayoutParams().width != width || imageView.getLayoutParams().height != width)) {
            imageView.setLayoutParams(new LayoutParams(width, width));
        }
        // Cleared so a reused cell shows nothing until its new thumbnail arrives.
        imageView.setImageBitmap(null);
        if (photo.isCover()) {
            return;
        }
        final PhotoItem item = photo;
        request = new ImageRequest(getContext(), photo, new ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String mediaId) {
                show(bitmap, item, mediaId);
            }
        });
        // While paused, the request is kept but not sent; resumeLoading rebinds the grid so it is
        // sent then.
        if (!paused) {
            load(request);
        }
    }

    public void cancelLoad() {
        request = null;
    }

    public void pauseLoading() {
        paused = true;
    }

    /**
     * Has the grid bind its cells again, so they ask for their thumbnails.
     */
    public void resumeLoading() {
        paused = false;
        if (gridView != null) {
            gridView.invalidateViews();
        }
    }

    private static void load(final ImageRequest r) {
        // The loader is created on first use.
        if (ThumbnailLoader.getInstance() == null) {
            ThumbnailLoader.init();
        }
        ThumbnailLoader.getInstance().loadThumbnail(r.getContext(), r.getItem(), new ThumbnailLoader.LoadCallback() {
            @Override
            public void onFailed(PhotoItem item) {
            }

            @Override
            public void onLoaded(PhotoItem item, Bitmap bitmap) {
                r.getCallback().onImageLoaded(bitmap, r.getMediaId());
            }
        }, false);
    }

    /**
     * In a grid the image is found by its path tag, so a cell that now shows another photo is left alone.
     */
    private void show(Bitmap bitmap, PhotoItem item, String mediaId) {
        ImageView target = null;
        if (gridView != null) {
            // The whole grid is searched, so the bitmap goes to whichever cell now carries this
            // path's tag, or to none.
            target = (ImageView) gridView.findViewWithTag("GridViewImageView" + item.getPath());
        } else if (request != null && request.getMediaId().equals(mediaId)) {
            target = imageView;
        }
        if (target != null) {
            target.setImageBitmap(bitmap);
        }
    }
}

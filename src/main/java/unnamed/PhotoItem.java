/*
 * Represents a MediaStore image that can produce a square thumbnail of a requested size and travel
 * in a Parcel. loadThumbnail first tries the file listed in MediaStore's thumbnail table, caching
 * its path with setFilePath, and uses it only when it is close to the requested size. Otherwise it
 * decodes the full image from its content URI through decodeUriThumbnail, which applies the EXIF
 * or MediaStore orientation. The stored-file path rotates by the degrees held in height. Both
 * paths centre-crop a non-square result to the requested side.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Thumbnails;

import java.io.InputStream;

public class PhotoItem extends MediaItem implements Parcelable {
    // implements Parcelable
    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            // Rebuilds the item through the Parcel constructor, which reads only what MediaItem
            // wrote.
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    /** The camera cell that BasePhotoSelectorActivity puts first in a folder's grid. */
    private boolean cover;

    public PhotoItem() {

    }

    /** The bucket (folder) id, held in data. */
    public String getFolderId() {
        return getData();
    }

    /** The bucket (folder) name, held in thumbnail. */
    public String getFolderName() {
        return getThumbnail();
    }

    /** The image file's path, held in mimeType (MediaGroupIndex ranks DCIM/Camera through it). */
    public String getPath() {
        return getMimeType();
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    protected PhotoItem(Parcel in) {
        super(in);
    }

    /**
     * Queries MediaStore's external thumbnail table for rows whose image id matches and returns
     * the DATA path of the first row. Returns null when there is no cursor or no rows; the cursor
     * is closed after reading.
     */
    private String findThumbnailPath(ContentResolver resolver, String imageId) {
        String path = null;
        String[] projection = new String[] { Thumbnails.DATA, Thumbnails.KIND, Thumbnails._ID };
        Cursor thumbCursor = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, projection,
                Thumbnails.IMAGE_ID + "=?", new String[] { String.valueOf(imageId) }, null);
        if (thumbCursor != null && thumbCursor.getCount() > 0) {
            thumbCursor.getCount();
            thumbCursor.moveToFirst();
            path = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(Thumbnails.DATA));
        }
        if (thumbCursor != null) {
            thumbCursor.close();
        }
        return path;
    }

    /**
     * Decodes the image behind uri and centre-crops it to a minDimension square. Example: a
     * 4000x3000 image with minDimension 120 gives a ratio of 1.333 and a scaleDown of 160, and the
     * result is cropped to 120x120, then turned upright by the EXIF or MediaStore orientation. Any
     * exception returns null.
     */
    public static Bitmap decodeUriThumbnail(Context context, Uri uri, int minDimension) {
        float rotation = 0;
        // For file URIs the orientation comes from the file's EXIF tag, and for content URIs
        // BitmapLoader reads the MediaStore orientation. Any other scheme keeps 0, and an EXIF
        // read failure also leaves 0.
        if (uri.getScheme().equalsIgnoreCase("file")) {
            try {

                ExifInterface exif = new ExifInterface(uri.getPath());
                rotation = BitmapLoader.getExifRotation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            } catch (Exception ex) {

            }
        }
        else if (uri.getScheme().equalsIgnoreCase("content")) {
            rotation = BitmapLoader.getOrientation(context, uri);
        }
        try {
            // The stream is opened twice: the first is read by the bounds decode, the second feeds
            // the sampled decode.
            InputStream imgIs = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options;

            options = BitmapLoader.decodeBounds(imgIs);
            imgIs.close();
            float ratio;
            // ratio is the long side over the short side, so it is at least 1. scaleDown, ratio
            // times minDimension, is passed as both target sides to decodeSampled.
            if (options.outHeight > options.outWidth) {
                ratio = (float) options.outHeight / options.outWidth;

            }
            else {
                ratio = (float) options.outWidth / options.outHeight;
            }
            int scaleDown = (int) (ratio * minDimension);
            Bitmap bitmap;
            imgIs = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapLoader.decodeSampled(imgIs, options, scaleDown, scaleDown);
            imgIs.close();
            return BitmapStore.rotate(ThumbnailUtils.extractThumbnail(bitmap, minDimension, minDimension, ThumbnailUtils.OPTIONS_RECYCLE_INPUT), rotation);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public Uri getUri() {
        // Builds the image's content URI by appending mediaId to the external images URI.
        return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, mediaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Bitmap loadThumbnail(Context context) {
        // Default thumbnail is 120 pixels square in ARGB_4444.
        return loadThumbnail(context, 120, Config.ARGB_4444);
    }

    @Override
    public Bitmap loadThumbnail(Context context, int size) {
        return loadThumbnail(context, size, Config.ARGB_4444);
    }

    @Override
    public Bitmap loadThumbnail(Context context, int thumbSize, Config inPreferredConfig) {
        // A null file path triggers a MediaStore lookup, and the result is stored with setFilePath
        // even when it is null, so a stored null leads to another lookup on the next call.
        String thumbPath = getFilePath();
        if (thumbPath == null) {
            thumbPath = findThumbnailPath(context.getContentResolver(), getMediaId());
            setFilePath(thumbPath);
        }
        Bitmap bitmap = null;

        //Try retrieving thumbnail from filesystem
        if (thumbPath != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false; // Disable Dithering mode
            // A bounds-only decode fills outWidth and outHeight without pixels, so bitmap is null
            // after this call.
            opts.inJustDecodeBounds = true; // Decode bounds only
            bitmap = BitmapFactory.decodeFile(thumbPath, opts);
            int originalHeight = opts.outHeight;
            int originalWidth = opts.outWidth;
            // Example: thumbSize 120 gives tolerance 12. A stored 160x120 file passes, since
            // 120-160 and 120-120 are both below 12. A 100x100 file fails, since 20 is not below
            // 12, and falls back to decoding the full image.
            int tolerance = (int) (thumbSize * 0.1f);

            // Use the stored thumbnail only if it is at most 10% smaller than the requested size
            if (thumbSize - originalWidth < tolerance && thumbSize - originalHeight < tolerance) {

                opts.inJustDecodeBounds = false;
                // size is thumbSize times the aspect ratio, e.g. 120 with a 160x120 file gives
                // 160.
                int size = (int) (thumbSize * (originalHeight > originalWidth ? (float) originalHeight / originalWidth
                        : (float) originalWidth / originalHeight));
                opts.inPreferredConfig = inPreferredConfig;
                opts.outHeight = size;
                opts.outWidth = size;
                bitmap = BitmapFactory.decodeFile(thumbPath, opts);

            }
            else {
                // Clean up after decode only
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            // Rotate when needed

            int degrees = getHeight();
            // getHeight is read as the rotation in degrees; 0 and -1 both mean no rotation.
            if (degrees != -1 && degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(degrees, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                // The rotated copy replaces the source, which is recycled so only one full bitmap
                // stays alive.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                        true);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                bitmap = rotatedBitmap;

            }
            // A non-square result is centre-cropped to a thumbSize square. The input is recycled
            // only when extractThumbnail returned a different bitmap, so the one returned is not
            // recycled.
            if (bitmap.getWidth() != bitmap.getHeight()) {
                Bitmap extractBitmap = ThumbnailUtils.extractThumbnail(bitmap, thumbSize, thumbSize);
                if (bitmap != extractBitmap) {

                    bitmap.recycle();
                }
                bitmap = extractBitmap;
            }
            return bitmap;
        }
        // Reached when there is no stored thumbnail, it was too small, or decoding it gave
        // nothing; the full image is decoded through its content URI instead.
        Bitmap thumbnail = decodeUriThumbnail(context, getUri(), thumbSize);

        // Crops again to a thumbSize square, recycling the decoded bitmap only if a different one
        // came back.
        Bitmap extractBitmap = ThumbnailUtils.extractThumbnail(thumbnail, thumbSize, thumbSize);
        if (thumbnail != extractBitmap) {

            thumbnail.recycle();
        }
        return extractBitmap;

    }

    /**
     * Performs the same MediaStore thumbnail lookup as findThumbnailPath, as the MediaItem
     * override.
     */
    @Override
    public String queryThumbnail(ContentResolver resolver, String imageId) {
        String path = null;
        String[] projection = new String[] { Thumbnails.DATA, Thumbnails.KIND, Thumbnails._ID };
        Cursor thumbCursor = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, projection,
                Thumbnails.IMAGE_ID + "=?", new String[] { String.valueOf(imageId) }, null);
        if (thumbCursor != null && thumbCursor.getCount() > 0) {
            thumbCursor.getCount();
            thumbCursor.moveToFirst();
            path = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(Thumbnails.DATA));
        }
        if (thumbCursor != null) {
            thumbCursor.close();
        }
        return path;
    }

    /**
     * Writes only what MediaItem writes. cover is not included, so an unparcelled copy has cover
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}

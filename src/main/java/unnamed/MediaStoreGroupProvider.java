/*
 * Queries the external image store once and turns each row into a PhotoItem that is added to a new
 * MediaGroupIndex. The grouping itself happens inside the index. A null cursor gives back the
 * empty index rather than an error.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Scans MediaStore's images, newest first, into a MediaGroupIndex grouped by bucket (folder). PhotoItem fields as
 * their readers use them: data = bucket id, thumbnail = bucket name, mimeType = file path, height = orientation.
 */
public class MediaStoreGroupProvider implements GroupProvider {
    /**
     * The loop reads these columns by position, so this order is binding: index 0 is the id and 5
     * the orientation, and reordering here would put values into the wrong fields.
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.ORIENTATION};

    @Override
    public MediaGroupIndex loadIndex(Context context) {
        MediaGroupIndex index = new MediaGroupIndex(context);
        // A null selection and null selection arguments ask for every image.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return index;
        }
        try {
            while (cursor.moveToNext()) {
                PhotoItem item = new PhotoItem();
                item.setMediaId(cursor.getString(0));
                item.setMimeType(cursor.getString(1));
                item.setData(cursor.getString(2));
                item.setThumbnail(cursor.getString(3));
                item.setDateAdded(cursor.getLong(4));
                item.setHeight(cursor.getInt(5));
                // Every scanned item starts enabled.
                item.setEnabled(true);
                index.addItem(item);
            }
        } finally {
            // The finally block closes the cursor even when building or adding an item throws.
            cursor.close();
        }
        return index;
    }
}

/*
 * Turns a content or file Uri into a file system path string. On API 19 and above, document Uris
 * are handled by provider authority. External storage ids of the form "primary:rel" map under the
 * external storage directory. Download ids are parsed as numbers under the public downloads Uri.
 * Media ids of the form "type:id" are looked up in MediaStore by _id. Other non-file Uris are
 * queried as they are. Paths come from the _data column through getDataColumn. The result is ""
 * for null input or an unsupported document, and null when the query finds no row or fails.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathResolver {
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return "";
        }
        String path;
        Uri contentUri;
        // The SDK check guards the DocumentsContract calls, which need API 19.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String type;
            String[] parts;
            if (isExternalStorageDocument(uri)) {
                // For example, "primary:DCIM/a.jpg" gives parts ["primary", "DCIM/a.jpg"], so the
                // path is the external storage directory + "/DCIM/a.jpg". Only parts[1] is used,
                // so any text after a second colon is dropped.
                parts = docId.split(":");
                if (parts.length < 2) {
                    return "";
                } else if ("primary".equalsIgnoreCase(parts[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                    return path;
                } else {
                    return "";
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a number. A non-numeric id (such as
                // "raw:/path" or "msf:12") is not supported and gives "".
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                } catch (NumberFormatException e) {
                    return "";
                }
            } else if (isMediaDocument(uri)) {
                // For example, "image:42" selects the Images table and queries it with "_id=?" and
                // the argument "42".
                parts = docId.split(":");
                if (parts.length < 2) {
                    return "";
                }
                type = parts[0];
                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For a type other than image, video or audio, mediaUri stays null and is
                // passed to the query. The resulting failure is caught in getDataColumn, which
                // returns null.
                return getDataColumn(context, mediaUri, "_id=?", new String[]{parts[1]});
            } else {
                return "";
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris already carry the path, so no query is made.
            return uri.getPath();
        } else {
            contentUri = uri;
        }
        // Reached for download documents and for plain non-file Uris. These are queried with no
        // selection, and the first row's _data value is used.
        return getDataColumn(context, contentUri, null, null);
    }

    /**
     * Reads _data from the first row only. Any Throwable, such as a null Uri, a missing column or
     * a refused query, is printed and ends in null. The finally block closes the cursor on every
     * path, including the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                return path;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
}

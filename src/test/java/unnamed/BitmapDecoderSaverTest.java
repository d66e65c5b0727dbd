/*
 * Covers decoding and saving bitmaps through MediaStore content Uris in native graphics mode, so
 * JPEG compression and decoding are real. BitmapDecoder.decode and BitmapSaver.save report through
 * callbacks that the tests await with MainLooperWait.until. BitmapUtils.loadUriBitmap is called
 * directly and returns its result. Each test writes real bytes through the ContentResolver before
 * reading them back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDecoderSaverTest {

    @Test
    public void decodesAMediaStorePictureScaledToTheAskedSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picture.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // An 800×600 source decoded for size 200 must come back as 200×150: the width becomes 200,
        // and the 4:3 ratio gives a height of 600·200/800 = 150.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The holder is an Object array because it is later reused for a String marker, not only
        // for a Bitmap.
        final Object[] box = new Object[1];
        BitmapDecoder.decode(context, uri, 200, bitmap -> box[0] = bitmap);
        MainLooperWait.until(() -> box[0] != null);
        Bitmap decoded = (Bitmap) box[0];
        assertNotNull(decoded);
        assertEquals(200, decoded.getWidth());
        assertEquals(150, decoded.getHeight());

        // no Uri: the listener still hears, with null
        final boolean[] called = {false};
        box[0] = null;
        BitmapDecoder.decode(context, null, 200, bitmap -> {
            called[0] = true;
            // A non-null marker is stored because the bitmap itself is null here, and the wait
            // needs something non-null to stop on.
            box[0] = "done";
            assertNull(bitmap);
        });
        MainLooperWait.until(() -> box[0] != null);
        assertEquals(true, called[0]);
    }

    @Test
    public void saverWritesAJpegThatReadsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A solid fill gives the JPEG real content; only its format and size are checked on
        // read-back.
        bitmap.eraseColor(0xFF3366CC);
        final Object[] box = new Object[1];
        final String[] savedPath = new String[1];
        BitmapSaver.save(context, bitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
            @Override
            public void onSaved(String path, Uri uri) {
                savedPath[0] = path;
                box[0] = uri;
            }

            @Override
            public void onError(Exception e) {
                box[0] = e;
            }
        });
        MainLooperWait.until(() -> box[0] != null);
        Uri uri = (Uri) box[0];
        assertNotNull(uri);
        assertEquals(true, savedPath[0].endsWith(".jpg"));
        // inJustDecodeBounds reads only the header, which gives the MIME type and the 64×48 size
        // without decoding pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(64, options.outWidth);
        assertEquals(48, options.outHeight);

        // a recycled bitmap is an error
        box[0] = null;
        // After recycling, the second save must call onError. The wait ends on either callback,
        // and the assertion then checks that an Exception arrived.
        bitmap.recycle();
        BitmapSaver.save(context, bitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
            @Override
            public void onSaved(String path, Uri uri) {
                box[0] = uri;
            }

            @Override
            public void onError(Exception e) {
                box[0] = e;
            }
        });
        MainLooperWait.until(() -> box[0] != null);
        assertEquals(true, box[0] instanceof Exception);
    }

    @Test
    public void contentThatIsNoPictureLoadsAsNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "broken.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Plain text under an image/jpeg MIME type cannot be decoded, and loadUriBitmap must
            // answer null rather than throw.
            out.write("not a picture".getBytes());
        }
        assertNull(BitmapUtils.loadUriBitmap(context, uri, 200));
    }
}

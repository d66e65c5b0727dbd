/*
 * Tests PhotoItem.decodeUriThumbnail with native graphics, so bitmaps are really encoded and
 * decoded. One test serves a JPEG through a content URI whose supplier counts opens and closes,
 * and expects the two counts to match however many passes the decoder makes. The other writes a
 * sideways picture with an EXIF 90-degree orientation to a file and reads pixels to confirm the
 * thumbnail comes back turned clockwise.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoItemTest {
    @Test
    public void uriThumbnailClosesEveryStreamItOpens() {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Index 0 counts the streams opened and index 1 counts close calls. An array lets the
        // lambda and the anonymous class update them.
        final int[] openClosed = new int[2];
        Uri uri = Uri.parse("content://test/picture");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            openClosed[0]++;
            // A fresh stream is made on each call, with close overridden to count, so each open
            // the decoder makes is tracked separately.
            return new ByteArrayInputStream(jpeg.toByteArray()) {
                @Override
                public void close() {
                    openClosed[1]++;
                }
            };
        });
        assertNotNull(PhotoItem.decodeUriThumbnail(context, uri, 40));
        assertEquals(openClosed[0], openClosed[1]);
    }

    @Test
    public void uriThumbnailOfAPortraitShotIsTurnedUpright() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // stored sideways: top half red, bottom half blue, with EXIF saying "turn 90 degrees"
        Bitmap stored = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stored);
        // The whole bitmap is painted blue first, then the clip limits the red fill to the top 30
        // of its 60 rows.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 80, 30);
        canvas.drawColor(Color.RED);
        File file = new File(context.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stored.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation tag is written after the JPEG is saved, and saveAttributes rewrites the
        // file with it.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap thumbnail = PhotoItem.decodeUriThumbnail(context, Uri.fromFile(file), 40);
        // turned clockwise, the red top is now the right half
        assertTrue(Color.red(thumbnail.getPixel(35, 20)) > 200 && Color.blue(thumbnail.getPixel(35, 20)) < 60);
        assertTrue(Color.blue(thumbnail.getPixel(4, 20)) > 200 && Color.red(thumbnail.getPixel(4, 20)) < 60);
    }
}

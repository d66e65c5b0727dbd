package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoItemTest {
    @Test
    public void uriThumbnailClosesEveryStreamItOpens() {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final int[] openClosed = new int[2];
        Uri uri = Uri.parse("content://test/picture");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            openClosed[0]++;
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
}

/*
 * Checks StickerManager's materials. The singleton must hold seven stickers, and each one resolves
 * a bitmap and reports it through the listener given to loadSticker. A StickerPack pointed at a
 * missing asset path must call onFailed instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest {

    @Test
    public void packsListTheirStickersAndLoadEachBitmap() {
        Context context = RuntimeEnvironment.getApplication();
        StickerManager manager = StickerManager.getInstance(context);
        assertEquals(7, manager.getCount());
        final List<Bitmap> loaded = new ArrayList<>();
        for (int i = 0; i < manager.getCount(); i++) {
            StickerMaterial sticker = (StickerMaterial) manager.getMaterial(i);
            // resolveBitmap is checked first, then loadSticker is called, and its onLoaded adds
            // the bitmap to the list.
            assertNotNull(sticker.resolveBitmap());
            sticker.loadSticker(context, new StickerMaterial.ResultListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    loaded.add(bitmap);
                }

                @Override
                public void onFailed() {
                }
            });
        }
        // The count is checked right after the loop with no waiting, so every onLoaded call must
        // happen before loadSticker returns.
        assertEquals(7, loaded.size());
        assertTrue(loaded.get(0).getWidth() > 0);

        // a sticker whose picture is missing reports a failure instead
        StickerPack missing = new StickerPack();
        // The pack gets only a context and a thumbnail path with no picture behind it, so loading
        // must fail.
        missing.setContext(context);
        missing.setThumbnailPath("sticker/none/1.png");
        final boolean[] failed = {false};
        missing.loadSticker(context, new StickerMaterial.ResultListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        });
        // failed is read right after the call, so onFailed must likewise run before loadSticker
        // returns.
        assertTrue(failed[0]);
    }
}

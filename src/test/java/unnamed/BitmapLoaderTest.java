/*
 * Checks that BitmapLoader.loadBitmap returns null, rather than throwing, both for an asset path
 * that does not exist and for an empty path.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    @Test
    public void missingAssetGivesNull() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertNull(BitmapLoader.loadBitmap(res, "bg/none.png"));
        assertNull(BitmapLoader.loadBitmap(res, ""));
    }
}

/*
 * Checks that FontRepository lists the three bundled font assets with positions in name order. An
 * item reports the ASSERT state, counts as downloaded and yields a Typeface. getItem returns null
 * for positions outside the list on both sides.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontRepositoryTest {
    @Test
    public void findsTheShippedFontsInNameOrder() {
        Context context = RuntimeEnvironment.getApplication();
        FontRepository repository = new FontRepository(context);
        assertEquals(3, repository.getCount());
        assertEquals("fonts/DejaVuSans.ttf", repository.getItem(0).getFilePath());
        assertEquals("fonts/DejaVuSerif.ttf", repository.getItem(2).getFilePath());
        FontItem item = repository.getItem(1);
        assertEquals(FilterItem.FilterState.ASSERT, item.getState());
        assertTrue(item.isDownloaded());
        assertNotNull(item.getTypeface(context));
        // Index 3 is one past the end of three items and -1 is before the start; both give null
        // rather than throwing.
        assertNull(repository.getItem(3));
        assertNull(repository.getItem(-1));
    }
}

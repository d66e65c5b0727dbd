/*
 * Checks that FileHelper stores a string under a file name and key, and returns null before
 * anything is saved. It also checks that different files are kept apart, so the same key in
 * another file still reads null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void readsBackWhatItSaved() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(FileHelper.readValue(context, "prefs", "hint"));
        FileHelper.saveValue(context, "prefs", "hint", "seen");
        assertEquals("seen", FileHelper.readValue(context, "prefs", "hint"));
        assertNull(FileHelper.readValue(context, "other", "hint"));
    }
}

/*
 * Checks AppUtils against the Robolectric application: the process name matches the package name,
 * the main handler runs on the main looper, and the app's own package counts as installed while an
 * empty name does not.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void processNameHandlerAndPackages() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getPackageName(), AppUtils.getCurrentProcessName(context));
        assertSame(Looper.getMainLooper(), AppUtils.getMainHandler().getLooper());
        assertTrue(AppUtils.isPackageInstalled(context, context.getPackageName()));
        assertFalse(AppUtils.isPackageInstalled(context, ""));
    }
}

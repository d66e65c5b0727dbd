/*
 * Checks ShareHelper.share against Robolectric's package manager. When the target package is
 * installed, an ACTION_SEND image intent is started aimed straight at that package. When it is
 * not, a chooser wraps a send intent with no package that carries the same stream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentSharerTest {

    @Test
    public void sharesToInstalledPackageElseThroughChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        PackageInfo installed = new PackageInfo();
        installed.packageName = SharePackages.instagramPackage;
        // Only the Instagram package is registered, so the WhatsApp share below takes the chooser
        // path.
        shadowOf(activity.getPackageManager()).installPackage(installed);

        ShareHelper.share(activity, SharePackages.instagramPackage, picture);
        // getNextStartedActivity takes the intent off the shadow's queue, so the next call sees
        // only the chooser started afterwards.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals(SharePackages.instagramPackage, sent.getPackage());
        assertEquals(picture, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        ShareHelper.share(activity, SharePackages.whatsappPackage, picture);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        // A null package leaves the choice of app to the chooser.
        assertEquals(null, inner.getPackage());
        assertEquals(picture, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

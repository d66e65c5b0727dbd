/*
 * Groups three small checks of helpers used around the camera screens. The first covers touch
 * tinting and click reporting in the CaptureInfo thumbnail adapter. The second covers how
 * FilePathResolver handles a downloads document Uri, and the third covers the frame strip of
 * OverlayEffect. Each builds its object directly with the application Context, using a
 * FrameListProvider in ONETOONE mode where a list of frames is needed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aReleasedThumbnailLosesItsTint() {
        List<TemplateItem> items = new FrameListProvider(FrameListProvider.AspectMode.ONETOONE).getTemplateItems();
        CaptureInfo adapter = new CaptureInfo(context, items);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnPhotoClickListener(clicked::add);
        // The image view at position 2 is touched directly, so its own touch handling is exercised
        // rather than the list's.
        ImageView image = adapter.getView(2, null, null).findViewById(R.id.l0);
        // A press can end by lift or by cancel, and each way must leave no colour filter on the
        // image.
        for (int action : new int[]{MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
            assertNull(image.getColorFilter());
        }
        // Only the lift ends in a click, so the listener hears position 2 exactly once; the
        // cancelled press reports nothing.
        assertEquals(List.of(2), clicked);
    }

    @Test
    public void aDownloadWithANonNumericIdResolvesToNoPath() {
        String authority = "com.android.providers.downloads.documents";
        // Registering a provider for the downloads authority lets DocumentsContract treat the Uri
        // as a document Uri under Robolectric.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = authority;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        // The document id starts with "raw:", which is not a number, and getPath must answer with
        // an empty string rather than a path.
        Uri uri = DocumentsContract.buildDocumentUri(authority, "raw:/storage/emulated/0/Download/a.jpg");
        assertEquals("", FilePathResolver.getPath(context, uri));
    }

    @Test
    public void theFrameStripListsTheFramesAndReportsAClick() {
        OverlayEffect strip = new OverlayEffect(context);
        List<FilterItem> chosen = new ArrayList<>();
        strip.setOnFrameBorderItemsClickedListener(chosen::add);
        strip.setListAdapter(new FrameListProvider(FrameListProvider.AspectMode.ONETOONE));
        // The strip's first child is the horizontal list that the adapter fills.
        WBHorizontalListView list = (WBHorizontalListView) strip.getChildAt(0);
        // The ONETOONE provider yields nine frames.
        assertEquals(9, list.getAdapter().getCount());
        // Position 2 is the third frame, named frame_03, so frame names count from 01.
        list.performItemClick(null, 2, 2);
        assertEquals("frame_03", chosen.get(0).getName());
    }
}

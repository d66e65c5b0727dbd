/*
 * Exercises the photo picker against Robolectric's MediaStore. Photos are inserted with a folder
 * path, bucket id, bucket name and date. They are then read back three ways: through the index
 * built by MediaStoreGroupProvider, through a Picker subclass of BasePhotoSelectorActivity, and
 * through the result and loader helpers. Work that finishes later, such as cover thumbnails,
 * folder loading and grid thumbnails, is awaited with MainLooperWait.until, which polls a
 * condition. SingleThreadLoader is a shared singleton, so its test releases it before and after
 * use to keep its state out of other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePhotoSelectorActivityTest {

    /**
     * Picker records the picked Uri instead of acting on it, and its editor launch does nothing,
     * so tests can check selection without leaving the activity. configure(true) runs right after
     * super.onCreate.
     */
    public static class Picker extends BasePhotoSelectorActivity {
        Uri picked;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            configure(true);
        }

        @Override
        public void onPhotoPicked(Uri uri) {
            picked = uri;
        }

        @Override
        public void launchEditorAndFinish(Uri uri) {
        }
    }

    /**
     * Insertion happens in steps: the row is created with name, relative path and bucket id, the
     * JPEG bytes are written, and only then are DATE_ADDED and BUCKET_DISPLAY_NAME set by an
     * update. The display name embeds dateAdded, so calls with distinct dates give distinct file
     * names.
     */
    private static Uri insertPhoto(String relativePath, String bucketId, String bucketName, long dateAdded)
            throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + dateAdded + ".jpg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // A 60×40 JPEG gives each row real image bytes, so cover and thumbnail decoding has
            // something to decode.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        values.clear();
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        resolver.update(uri, values, null, null);
        return uri;
    }

    /**
     * True only when the ImageView holds a BitmapDrawable with a non-null bitmap; a drawable of
     * any other type counts as not yet loaded.
     */
    private static boolean showsBitmap(View view, int imageId) {
        ImageView image = (ImageView) view.findViewById(imageId);
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    @Test
    public void indexGroupsPhotosByFolderNewestFirstWithACoverEach() throws Exception {
        // The Saved photo has the newest date overall (300 against at most 200), yet Camera is
        // still expected as the first group, so folders are not ranked by their newest date.
        Uri older = insertPhoto("Pictures/Saved/", "2", "Saved", 300);
        Uri cam1 = insertPhoto("DCIM/Camera/", "1", "Camera", 100);
        Uri cam2 = insertPhoto("DCIM/Camera/", "1", "Camera", 200);

        MediaGroupIndex index = new MediaStoreGroupProvider().loadIndex(RuntimeEnvironment.getApplication());
        List<List<PhotoItem>> groups = index.getSortedGroups();
        assertEquals(2, groups.size());
        // DCIM/Camera ranks first; within a folder the newest comes first
        assertEquals("1", groups.get(0).get(0).getFolderId());
        assertEquals("Camera", groups.get(0).get(0).getFolderName());
        // Within Camera, dateAdded 200 comes before 100, so cam2 sits at index 0 and cam1 at index
        // 1.
        assertEquals(cam2, groups.get(0).get(0).getUri());
        assertEquals(cam1, groups.get(0).get(1).getUri());
        assertEquals(older, groups.get(1).get(0).getUri());
        assertTrue(groups.get(0).get(0).getPath().contains("DCIM/Camera/"));

        // Each cover callback writes into its own slot, and the wait ends only when both folders
        // have delivered a bitmap.
        final Bitmap[] covers = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            index.loadCover(null, groups.get(i).get(0).getFolderId(), (bitmap, item) -> covers[n] = bitmap);
        }
        MainLooperWait.until(() -> covers[0] != null && covers[1] != null);
    }

    @Test
    public void foldersListedAFolderFillsTheGridAndATapPicks() throws Exception {
        Uri saved = insertPhoto("Pictures/Saved/", "2", "Saved", 300);
        insertPhoto("DCIM/Camera/", "1", "Camera", 100);
        Uri newest = insertPhoto("DCIM/Camera/", "1", "Camera", 200);
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();

        // Folder rows appear only after the index loads, so the row count is polled rather than
        // read at once.
        MainLooperWait.until(() -> picker.folderList.getChildCount() == 2);
        View row = picker.folderList.getChildAt(0);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The info label shows the Camera folder's photo count, 2, in parentheses.
        assertEquals("(2)", ((TextView) row.findViewById(R.id.info)).getText().toString());
        MainLooperWait.until(() -> showsBitmap(picker.folderList.getChildAt(0), R.id.j1)
                && showsBitmap(picker.folderList.getChildAt(1), R.id.j1));

        // the Camera folder: camera cell, then its two photos with their thumbnails
        picker.folderList.performItemClick(row, 0, 0);
        GridView grid = (GridView) picker.findViewById(R.id.hn);
        // The grid has three children: position 0 is the camera cell, and positions 1 and 2 are
        // the two Camera photos. Only the photo cells are required to show bitmaps.
        MainLooperWait.until(() -> grid.getChildCount() == 3
                && showsBitmap(grid.getChildAt(1), R.id.j8) && showsBitmap(grid.getChildAt(2), R.id.j8));
        // Position 1 holds the first photo, which is the newest one (dateAdded 200), so picked
        // must equal newest.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(newest, picker.picked);

        ShadowActivity shadow = shadowOf(picker);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        picker.findViewById(R.id.photo_system).performClick();
        ShadowActivity.IntentForResult system = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        assertEquals("image/*", system.intent.getType());
        assertEquals(1, system.requestCode);

        // back returns to the folder list; the other folder shows its photo
        picker.onBackPressed();
        // The same grid is reused for the second folder. It holds one photo plus the camera cell,
        // hence the wait for two children.
        assertEquals(View.VISIBLE, picker.folderList.getVisibility());
        picker.folderList.performItemClick(picker.folderList.getChildAt(1), 1, 1);
        MainLooperWait.until(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(saved, picker.picked);
    }

    @Test
    public void emptyStoreShowsNoFolder() throws Exception {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        // An adapter being set marks the end of loading; with no photos inserted it must hold zero
        // folders.
        MainLooperWait.until(() -> picker.folderList.getAdapter() != null);
        assertEquals(0, picker.folderList.getAdapter().getCount());
    }

    @Test
    public void bitmapResultIsSavedAndGivenAsFileUri() {
        // The intent carries only a bitmap under "data". getResultUri must write it to a file and
        // return a Uri whose last segment is ResultPic and whose file is non-empty.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Uri uri = UriExtractor.getResultUri(data);
        assertNotNull(uri);
        assertEquals("ResultPic", uri.getLastPathSegment());
        assertTrue(new File(uri.getPath()).length() > 0);
    }

    @Test
    public void loadAfterASecondInitStillGetsTheContext() throws Exception {
        // One-element arrays let the lambdas, which can capture only effectively final locals,
        // record the context they receive and whether loading finished.
        final android.content.Context[] seen = new android.content.Context[1];
        final boolean[] ready = {false};
        // The provider returns null and only records the Context it is given, so the test checks
        // that the context reaches the load, not what gets loaded.
        GroupProvider provider = context -> {
            seen[0] = context;
            return null;
        };
        // Releasing first clears any singleton left by another test. init is then called twice to
        // check that the second call does not lose the context.
        SingleThreadLoader.release();
        SingleThreadLoader.init(RuntimeEnvironment.getApplication(), provider);
        SingleThreadLoader.init(RuntimeEnvironment.getApplication(), provider);
        SingleThreadLoader.getInstance().setListener(index -> ready[0] = true);
        SingleThreadLoader.getInstance().submitLoad();
        MainLooperWait.until(() -> ready[0]);
        // The singleton is released before the assertion, so a failing assertion does not leave it
        // behind.
        SingleThreadLoader.release();
        assertNotNull(seen[0]);
    }
}

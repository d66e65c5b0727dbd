/*
 * onCreate builds the screen and starts a background group load whose result arrives in
 * onGroupsReady to fill the folder list. Tapping a folder copies its photos into the grid fragment
 * and swaps visibility from list to grid; back swaps it back. onPhotoPicked and onImageSelected
 * both end in launchEditorAndFinish, which subclasses implement. Grid loading is paused and
 * resumed with the activity lifecycle, and onDestroy releases the loader and the adapter's
 * bitmaps.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker screen: the device's photo folders (PhotoFolderAdapter over a MediaGroupIndex loaded off the main
 * thread), a folder's photos in a grid (GalleryFragment), with a camera cell first (request 2) and a button for the
 * system picker (request 1). Subclasses say where a picked photo goes.
 */
public abstract class BasePhotoSelectorActivity extends FragmentActivity
        implements GroupListener, GalleryFragment.ItemClickListener, AdapterView.OnItemClickListener {
    public static final int REQUEST_SYSTEM_PICKER = 1;
    public static final int REQUEST_CAMERA = 2;

    protected ListView folderList;
    protected View galleryContainer;
    protected GalleryFragment galleryFragment;
    protected PhotoFolderAdapter folderAdapter;
    private boolean cameraCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_selector);
        folderList = (ListView) findViewById(R.id.photo_folders);
        galleryContainer = findViewById(R.id.photo_grid);
        folderAdapter = new PhotoFolderAdapter(this);
        folderAdapter.setListView(folderList);
        folderList.setOnItemClickListener(this);
        findViewById(R.id.photo_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSystemPicker();
            }
        });

        // A fragment already in the container, as after recreation, is reused; only when none is
        // found is one created, and commitNow runs the add at once instead of queuing it.
        galleryFragment = (GalleryFragment) getSupportFragmentManager().findFragmentById(R.id.photo_grid);
        if (galleryFragment == null) {
            galleryFragment = GalleryFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.photo_grid, galleryFragment).commitNow();
        }
        galleryFragment.setItemClickListener(this);

        // Each loader is released before it is initialised again, and the listener is set before
        // submitLoad so the finished load can reach onGroupsReady.
        ThumbnailLoader.release();
        ThumbnailLoader.init();
        SingleThreadLoader.release();
        SingleThreadLoader.init(getApplicationContext(), new MediaStoreGroupProvider());
        SingleThreadLoader.getInstance().setListener(this);
        SingleThreadLoader.getInstance().submitLoad();
    }

    /**
     * Whether a folder's grid starts with the camera cell.
     */
    protected void configure(boolean cameraCell) {
        // Read in onItemClick, so it only affects folders tapped after this call.
        this.cameraCell = cameraCell;
    }

    @Override
    public void onGroupsReady(MediaGroupIndex index) {
        // The adapter is only attached here, so the folder list stays empty until the load
        // finishes.
        folderAdapter.setFolders(index, index.getSortedGroups());
        folderList.setAdapter(folderAdapter);
    }

    /**
     * A folder tapped: its photos fill the grid.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the folder's list so inserting the camera cell leaves the adapter's data
        // unchanged; the unchecked cast assumes getItem returns that folder's List<PhotoItem>.
        List<PhotoItem> photos = new ArrayList<PhotoItem>((List<PhotoItem>) folderAdapter.getItem(position));
        if (cameraCell) {
            // The camera cell is a blank PhotoItem flagged as cover at index 0; onPhotoClick tells
            // it apart by isCover.
            PhotoItem camera = new PhotoItem();
            camera.setCover(true);
            photos.add(0, camera);
        }
        galleryFragment.loadPhotos(photos, false);
        folderList.setVisibility(View.GONE);
        galleryContainer.setVisibility(View.VISIBLE);
        // loadPhotos paused the old grid's loads; the new cells are bound by the next layout
        galleryContainer.post(new Runnable() {
            @Override
            public void run() {
                galleryFragment.resumeViews();
            }
        });
    }

    @Override
    public void onPhotoClick(PhotoItem photo, View contentView) {
        if (photo.isCover()) {
            openCamera();
        } else {
            onPhotoPicked(photo.getUri());
        }
    }

    protected void openCamera() {
        startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    protected void openSystemPicker() {
        startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_SYSTEM_PICKER);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            // When no app can handle the intent, the user gets a toast with the R.string.jr text
            // instead of a crash.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            onPickFailed(getResources().getString(R.string.jr));
        }
    }

    public abstract void launchEditorAndFinish(Uri uri);

    /** A picture from the system picker. */
    public void onImageSelected(Uri uri) {
        launchEditorAndFinish(uri);
    }

    /** A photo from the grid or the camera. */
    public void onPhotoPicked(Uri uri) {
        launchEditorAndFinish(uri);
    }

    public void onPickFailed(String message) {
        showToast(message);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Back from a folder's grid to the folder list.
     */
    public void onSelectionReset() {
        galleryContainer.setVisibility(View.GONE);
        folderList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the grid for the folder list; only from the list does it close the
        // activity.
        if (galleryContainer.getVisibility() == View.VISIBLE) {
            onSelectionReset();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        galleryFragment.resumeViews();
    }

    @Override
    protected void onPause() {
        // Grid loading is paused before the activity pauses; onResume resumes it.
        galleryFragment.pauseViews();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the loader started in onCreate and the bitmaps held by the folder adapter.
        SingleThreadLoader.release();
        folderAdapter.releaseBitmaps();
        super.onDestroy();
    }
}

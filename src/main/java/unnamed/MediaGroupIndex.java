/*
 * Groups PhotoItems by their data value (the folder id) and orders the groups for display. addItem
 * builds the groups. getSortedGroups orders them by getRank: a folder path containing both DCIM
 * and Camera comes first, other DCIM paths come next, and the rest are ranked by their newest
 * dateAdded value. loadCover loads a group's first item as its cover through the shared
 * ThumbnailLoader.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Index container for groups of media items
 *
 */
public class MediaGroupIndex {
    public interface CoverCallback {
        void onCoverLoaded(Bitmap bitmap, PhotoItem item);
    }

    Context context;
    String coverPath;
    /**
     * Items per key, in the order they were added; the first item supplies both the folder path
     * and the cover.
     */
    private HashMap<String, List<PhotoItem>> groupsByKey = new HashMap<String, List<PhotoItem>>();
    /**
     * Last thumbnail value seen per key, which PhotoItem holds as the folder name.
     */
    private HashMap<String, String> pathByKey = new HashMap<String, String>();
    private HashMap<String, Date> dateByKey = new HashMap<String, Date>();

    public MediaGroupIndex(Context context) {
        this.context = context;
    }

    /**
     * Returns the largest getDateAdded among the key's items, or 0 for an unknown key or when no
     * item's value is above 0.
     */
    public long getNewestDateAdded(String key) {
        List<PhotoItem> items;
        long maxId = 0;
        if ((items = groupsByKey.get(key)) != null) {

            for (PhotoItem item : items) {
                if (item.getDateAdded() > maxId) {
                    maxId = item.getDateAdded();
                }

            }

        }
        return maxId;
    }

    /**
     * Takes the first item's getMimeType value as a file path and drops the last slash and what
     * follows, e.g. /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera. Returns null when the key
     * is unknown or empty, the value is null, or it has no slash.
     */
    public String getFolderPath(String key) {
        List<PhotoItem> items;
        if (((items = groupsByKey.get(key)) != null) && (items.size() > 0)) {

            PhotoItem item = items.get(0);
            String path = item.getMimeType();
            if (path == null) {
                return null;
            }
            int lastSlash = path.lastIndexOf("/");
            if (lastSlash >= 0 && lastSlash < path.length()) {
                return path.substring(0, lastSlash);
            }
        }
        return null;
    }

    /**
     * Rank files by their root path
     */
    public long getRank(String key) {

        String path = getFolderPath(key);
        if (path == null) {
            // fall back to the newest date in the group
            return getNewestDateAdded(key);
        }
        // Example: /sdcard/DCIM/Camera ranks Long.MAX_VALUE, /sdcard/DCIM/Screenshots ranks
        // Long.MAX_VALUE - 100, and /sdcard/Pictures falls through to its newest date.
        long rank = 0;
        if (path.contains("DCIM")) {
            rank = Long.MAX_VALUE - 100;
        }
        // Built in camera app
        if (path.contains("DCIM") && path.contains("Camera")) {
            rank = Long.MAX_VALUE;
        }
        // No camera folder detected, rank by the newest date
        if (rank == 0) {
            return getNewestDateAdded(key);
        }
        return rank;
    }

    public List<List<PhotoItem>> getSortedGroups() {
        List<Map.Entry<String, List<PhotoItem>>> sortedEntries = new ArrayList<Map.Entry<String, List<PhotoItem>>>(
                groupsByKey.entrySet());

        Collections.sort(sortedEntries, new Comparator<Map.Entry<String, List<PhotoItem>>>() {
            @Override
            public int compare(Map.Entry<String, List<PhotoItem>> entry1, Map.Entry<String, List<PhotoItem>> entry2) {

                // The entries are compared in reverse so the highest rank comes first, and both
                // ranks are recomputed on every comparison.
                return Long.valueOf(getRank(entry2.getKey()))
                        .compareTo(getRank(entry1.getKey()));
            }
        });

        List<List<PhotoItem>> sortedList = new ArrayList<List<PhotoItem>>();
        for (Map.Entry<String, List<PhotoItem>> e : sortedEntries) {

            sortedList.add(e.getValue());
        }
        return sortedList;
    }

    public void loadCover(Context context, String key, final CoverCallback callback) {
        List<PhotoItem> items = groupsByKey.get(key);
        if (items != null && items.size() > 0) {

            ThumbnailLoader loader = ThumbnailLoader.getInstance();
            // If no loader exists yet, one is created and its executor started before the load.
            if (loader == null) {
                ThumbnailLoader.release();
                ThumbnailLoader.init();
                loader = ThumbnailLoader.getInstance();
            }
            if (loader != null) {
                // Loading with fullSize false makes the size follow the screen height. onFailed is
                // empty, so the callback runs only when a bitmap arrives.
                loader.loadThumbnail(this.context, items.get(0), new ThumbnailLoader.LoadCallback() {

                    @Override
                    public void onFailed(PhotoItem item) {

                    }

                    @Override
                    public void onLoaded(PhotoItem item, Bitmap bitmap) {
                        callback.onCoverLoaded(bitmap, item);
                    }
                }, false);
            }
        }

    }

    public void addItem(PhotoItem photo) {
        String key = photo.getData();
        List<PhotoItem> items;
        if (groupsByKey.get(key) == null) {
            items = new LinkedList<PhotoItem>();

            groupsByKey.put(key, items);
        }
        else {
            items = groupsByKey.get(key);

        }
        items.add(photo);
        pathByKey.put(key, photo.getThumbnail());
        // coverPath ends up as the data value of the last enabled item added; disabled items leave
        // it unchanged.
        if (photo.isEnabled()) {
            coverPath = photo.getData();
        }
    }

}

/*
 * Supplies the rows of a ListView of photo folders, where each entry of folders is one folder's
 * PhotoItems and its first item gives the folder id and name. setFolders has to be called before
 * the list asks for rows, since nearly every method reads folders and photoLoader. Covers load
 * asynchronously through MediaGroupIndex.loadCover and are kept in bitmapCache by folder id. When
 * listView is set, a finished cover is placed into whichever row currently carries that folder's
 * tag. releaseBitmaps recycles both holder bitmaps and cached covers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {

    MediaGroupIndex photoLoader;
    private Context context;
    private LayoutInflater inflater;
    public ListView listView;
    /**
     * Each inner list must be non-empty, because getItemId, getView and getFolderPath read get(0).
     */
    List<List<PhotoItem>> folders;
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Every holder ever inflated, so that releaseBitmaps can reach rows that are no longer on
     * screen.
     */
    private List<FolderViewHolder> holders = new ArrayList<FolderViewHolder>();

    public PhotoFolderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.folders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.folders.get(position);
    }

    /**
     * Parses the first item's folder id as a long; a null id gives 0 and a non-numeric id throws
     * NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        if (folders.get(position).get(0).getFolderId() == null) {
            return 0;
        }
        return Long.parseLong(folders.get(position).get(0).getFolderId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            holder = new FolderViewHolder();
            convertView = inflater.inflate(R.layout.gj, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.j1);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.countView = (TextView) convertView.findViewById(R.id.info);
            convertView.setTag(holder);
            // Registers the new holder so that its bitmap can be recycled later.
            holders.add(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        // The folder id serves both as the path passed to loadCover and as the cache key.
        String coverPath = folders.get(position).get(0).getFolderId();
        String folderName = folders.get(position).get(0).getFolderName();
        // A recycled row gets the new folder's tag, so a late callback for its old folder no
        // longer finds this view.
        holder.thumbView.setTag("PhotoSelector" + coverPath);
        holder.nameView.setText(folderName);
        int photoNumber = folders.get(position).size();
        holder.countView.setText("(" + String.valueOf(photoNumber) + ")");
        if (bitmapCache.containsKey(coverPath)) {
            holder.thumbView.setImageBitmap(null);
            holder.thumbView.setImageBitmap(bitmapCache.get(coverPath));
        } else {
            // Clears any image left from the row's previous folder while the cover loads.
            holder.thumbView.setImageBitmap(null);
            final FolderViewHolder data = holder;
            photoLoader.loadCover(context, coverPath, new MediaGroupIndex.CoverCallback() {
                @Override
                public void onCoverLoaded(final Bitmap bitmap, final PhotoItem photo) {
                    // Looks the view up by tag instead of using the captured holder, because the
                    // holder may show another folder by the time loading finishes; a missing view
                    // means the cover is neither shown nor cached.
                    if (listView != null) {
                        ImageView coverView = (ImageView) listView.findViewWithTag("PhotoSelector" + photo.getFolderId());
                        if (bitmap != null && !bitmap.isRecycled() && coverView != null) {
                            coverView.setImageBitmap(bitmap);
                            bitmapCache.put(photo.getFolderId(), bitmap);
                        } else if (bitmap != null) {
                            bitmap.isRecycled();
                        }
                    } else {
                        // Without a list view the captured holder owns the bitmap and recycles the
                        // one it held before.
                        data.thumbView.setImageBitmap(null);
                        if (data.bitmap != null && !data.bitmap.isRecycled()) {
                            data.bitmap.recycle();
                        }
                        data.bitmap = bitmap;
                        data.thumbView.setImageBitmap(data.bitmap);
                        data.thumbView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Falls back to the second item's name when the first is null, so the result is null only if
     * both are null or the folder has a single item with no name.
     */
    public String getFolderPath(int index) {
        String path = folders.get(index).get(0).getFolderName();
        if (path == null) {
            if (folders.get(index).size() > 1) {
                path = folders.get(index).get(1).getFolderName();
            }
        }
        return path;
    }

    public void releaseBitmaps() {
        for (int i = 0; i < holders.size(); i++) {
            FolderViewHolder holder = holders.get(i);
            holder.thumbView.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
        // Keys are copied first because removing from a HashMap while iterating its keySet throws
        // ConcurrentModificationException; null or empty keys stay in the cache unrecycled.
        ArrayList<String> pathList = new ArrayList<>();
        for (String key : bitmapCache.keySet()) {
            if (key != null && key.length() != 0) {
                pathList.add(key);
            }
        }
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = bitmapCache.remove(pathList.get(i));
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        pathList.clear();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setFolders(MediaGroupIndex photoLoader, List<List<PhotoItem>> folders) {
        this.photoLoader = photoLoader;
        this.folders = folders;
    }

    final class FolderViewHolder {
        public ImageView thumbView;
        public TextView nameView;
        public TextView countView;
        public Bitmap bitmap;
    }
}

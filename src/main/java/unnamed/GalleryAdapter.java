/*
 * Supplies one PhotoItemView per photo to a grid. Each photo is bound at the size given by
 * setThumbSize, and a marker is shown for photos whose path is in the selected list. Every view
 * handed out by getView is recorded in a map, which pauseViews and resumeViews walk to cancel each
 * view's load and then pause or resume loading through one of them. setPhotos, setGridView and
 * setThumbSize should run before the grid asks for views, since getView reads them directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    // context
    private final Context context;

    private LayoutInflater inflater;

    List<PhotoItem> photos;

    /**
     * Used as a set: key and value are the same view, so a recycled view is stored once however
     * often it is rebound.
     */
    HashMap<PhotoItemView, PhotoItemView> views = new HashMap<PhotoItemView, PhotoItemView>();

    private GridView gridView=null;

    private int thumbWidth=0;

    private int thumbHeight=0;

    private AbsListView.LayoutParams layoutParams;

    private List<String> selectedPaths = new ArrayList<String>();

    public GalleryAdapter(Context context) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        layoutParams=new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void resumeViews()
    {
        // Cancel every view's load, then resume loading through the first view
        int i=0;
        // HashMap iteration order is unspecified, so which view gets resumeLoading is arbitrary;
        // with no views bound yet, nothing happens.
        Iterator<PhotoItemView> it=views.keySet().iterator();
        while (it.hasNext())
        {
            PhotoItemView itv=it.next();
            itv.cancelLoad();
            if (i==0)
                itv.resumeLoading();
            i++;
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid does not ask for views before setPhotos.
        if (photos==null)
            return 0;
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewgroup) {
        PhotoItem photo = photos.get(i);

        if (contentView == null) {
            contentView = new PhotoItemView(context);
        }

        PhotoItemView itv=(PhotoItemView)contentView;
        if ( views.get(itv)==null )
        {
            views.put(itv,itv);
        }

        // The tag and grid reference are applied only once a grid has been set; without one the
        // view is bound without them.
        if ( gridView != null ) {
            itv.findViewById(R.id.j8).setTag( "GridViewImageView" + photo.getPath());
            itv.setGridView(gridView);
        }
        itv.bind(photo,thumbWidth,thumbHeight);
        // Both branches set the marker, because a recycled view may still show the marker from the
        // photo it held before.
        if ( selectedPaths.contains(photo.getPath()))
        {
            itv.findViewById(R.id.j6).setVisibility(View.VISIBLE);
        } else {
            itv.findViewById(R.id.j6).setVisibility(View.INVISIBLE);
        }

        ImageView ivPhoto = itv.findViewById(R.id.j8);

        if ( ivPhoto != null ) {
            // Runs after bind, so for a cover photo at position 0 this drawable replaces whatever
            // image bind set.
            if ( i == 0 && photo.isCover() ) {
                ivPhoto.setImageResource(R.drawable.o7);
            }
        }

        return contentView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void pauseViews()
    {
        // Cancel every view's load, then pause loading through the first view
        int i=0;
        Iterator<PhotoItemView> it=views.keySet().iterator();
        while (it.hasNext())
        {
            PhotoItemView itv=it.next();
            itv.cancelLoad();
            if (i==0)
                itv.pauseLoading();
            i++;
        }
    }

    public void setThumbSize(int thumbW,int thumbH)
    {
        this.thumbWidth=thumbW;
        this.thumbHeight=thumbH;
    }

    public void setGridView(GridView gridView)
    {
        this.gridView=gridView;
    }

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
    }
}

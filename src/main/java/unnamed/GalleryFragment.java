/*
 * Shows photos in a GridView through a GalleryAdapter and passes taps to an ItemClickListener with
 * the tapped photo and its view. Columns and spacing are kept in fields so they can be set before
 * or after the view exists; when a grid is present they are applied at once and the thumbnail size
 * is recomputed. loadPhotos may run before onCreateView, which then reuses the adapter it built.
 * Loading is paused before photos are replaced and on destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.spcam.pic.cam.editor.R;

import java.util.List;

public class GalleryFragment extends BaseFragment implements AdapterView.OnItemClickListener  {

    /*UI Related*/
    private Context context;
    private GridView gridView;
    private int horizontalSpacing=0;
    private int verticalSpacing=0;
    private int columnCount=4;
    private boolean wideLayout=false;

    private List<PhotoItem> photos;

    public GalleryAdapter adapter;

    private int thumbWidth=0;

    public ItemClickListener itemClickListener;

    /**
     * The width travels in the fragment arguments, which Android keeps across recreation; onCreate
     * reads it back into thumbWidth.
     */
    public static GalleryFragment newInstance(int thumbPicWidth)
    {
        GalleryFragment fragment=new GalleryFragment();
        Bundle args=new Bundle();
        args.putInt("thumbPicWidth",thumbPicWidth);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ItemClickListener
    {
        public void onPhotoClick(PhotoItem photo, View contentView);
    }

    public void resumeViews()
    {
        if (adapter!=null)
            adapter.resumeViews();
    }

    public void setColumnCount(int columnCount)
    {
        this.columnCount=columnCount;
        // Without a grid only the field changes and onCreateView applies it later; the thumbnail
        // size also needs an adapter to receive it.
        if (gridView!=null)
        {
            gridView.setNumColumns(columnCount);
            if ( adapter != null ) {
                int tw, th;
                // Screen width minus one spacing per gap including both edges, split across
                // columns: 1080 px, spacing 8 and 4 columns give (1080 - 40) / 4 = 260. A zero
                // columnCount or a zero tw makes these integer divisions throw
                // ArithmeticException.
                tw = (DimensionUtils.getScreenWidth(context) - horizontalSpacing * (columnCount + 1)) / columnCount;
                // With a 1920 px screen height and tw 260 this is (7 + 2) * 4 + 3 = 39, since 1920
                // / 260 truncates to 7.
                th = (DimensionUtils.getScreenHeight(context) / tw + 2) * columnCount + 3;
                adapter.setThumbSize(tw, th);
            }
        }
    }

    public void pauseViews()
    {
        if (adapter!=null)
            adapter.pauseViews();
    }

    public void setSpacing(int horizontalSpacing,int verticalSpacing)
    {
        this.horizontalSpacing=horizontalSpacing;
        this.verticalSpacing=verticalSpacing;
        if (gridView!=null)
        {
            gridView.setVerticalSpacing(this.verticalSpacing);
            gridView.setHorizontalSpacing(this.horizontalSpacing);
        }
    }

    public void setContext(Context context)
    {
        this.context=context;
    }

    public void setItemClickListener(ItemClickListener listener)
    {
        this.itemClickListener=listener;
    }

    public void loadPhotos(List<PhotoItem> photos,boolean needFilter)
    {
        // Pauses the views of the adapter about to be replaced; a new adapter is built on every
        // call.
        pauseViews();

        this.photos=photos;
        adapter=new GalleryAdapter(context);
        adapter.setGridView(gridView);
        adapter.registerDataSetObserver(new DataChangeObserver());
        adapter.setPhotos(photos);

        if (gridView!=null)
        {
            gridView.setAdapter(adapter);
            gridView.setNumColumns(columnCount);
            gridView.setVerticalSpacing(verticalSpacing);
            gridView.setHorizontalSpacing(horizontalSpacing);

            int tw,th;
            tw=(DimensionUtils.getScreenWidth(context)-horizontalSpacing*(columnCount+1))/columnCount;
            th = ( DimensionUtils.getScreenHeight(context) / tw + 2) * columnCount + 3 ;
            adapter.setThumbSize(tw,th);
        }
    }

    public void setWideLayout(boolean wide)
    {
        this.wideLayout=wide;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // getArguments is null when the fragment was not built by newInstance; the exception is
        // caught and thumbWidth stays 0.
        try {
            thumbWidth=getArguments().getInt("thumbPicWidth");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // A context from setContext takes precedence; otherwise the activity is used for the
        // screen-size lookups below.
        if (context==null)
            context=getActivity();
        // wideLayout is read only here, so setWideLayout must be called before the view is
        // created.
        View layoutView=inflater.inflate(wideLayout?R.layout.de:R.layout.cc,container,false);

        gridView=layoutView.findViewById(R.id.hn);
        gridView.setNumColumns(columnCount);
        gridView.setVerticalSpacing(verticalSpacing);
        gridView.setHorizontalSpacing(horizontalSpacing);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View contentView, int i, long l) {
                // Looks the photo up by position in the current adapter, so it follows whichever
                // list loadPhotos last set.
                if (itemClickListener!=null)
                {
                    itemClickListener.onPhotoClick(
                            (PhotoItem)adapter.getItem(i),contentView
                    );
                }
            }
        });

        // Reuses an adapter from an earlier loadPhotos call, which had no grid to attach to; only
        // when none exists is an empty one created.
        if (adapter==null)
        {
            adapter=new GalleryAdapter(getActivity());
            adapter.registerDataSetObserver(new DataChangeObserver());
        }
        adapter.setGridView(gridView);

        int tw,th;

        tw=(DimensionUtils.getScreenWidth(context)-horizontalSpacing*(columnCount+1))/columnCount;
        th = ( DimensionUtils.getScreenHeight(context) / tw + 2) * columnCount + 3;

        adapter.setThumbSize(tw, th);
        gridView.setAdapter(adapter);

        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onDestroy() {
        pauseViews();
        super.onDestroy();
    }

    /**
     * Registered on each adapter this fragment creates; both callbacks are empty, so dataset
     * changes cause no work here.
     */
    class DataChangeObserver extends DataSetObserver
    {
        @Override
        public void onChanged() {
        }

        @Override
        public void onInvalidated() {
        }
    }
}

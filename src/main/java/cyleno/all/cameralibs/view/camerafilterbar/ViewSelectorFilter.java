/*
 * Builds a horizontal filter-selection bar. The constructor reads a stored liked-filter string
 * through FileHelper, marks each piece on a FilterListProvider, inflates the bar layout and hands
 * that provider to setDataAdapter. setDataAdapter wraps every provider entry, as a FilterEffect
 * sharing one loading bitmap, in a FilterAdapter along with the liked-filter text and count. Item
 * clicks mark the adapter position and report the chosen FilterItem to filterListener.
 * setLikeSelected toggles a checkmark through the same adapter, and release drops the provider and
 * the adapter.
 */
package cyleno.all.cameralibs.view.camerafilterbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.miroro.squarelibs.uiview.HorizontalListView;
import com.spcam.pic.cam.editor.R;

import unnamed.BaseFilterBar;
import unnamed.BitmapLoader;
import unnamed.FileHelper;
import unnamed.FilterAdapter;
import unnamed.FilterEffect;
import unnamed.FilterItem;
import unnamed.FilterListProvider;
import unnamed.FilterSource;
import unnamed.StringDecoder;

public class ViewSelectorFilter extends BaseFilterBar {
    private Context context;
    private String likeFilterText;
    private String[] likeFilterArray;
    /**
     * Number of liked-filter pieces read at construction; stays 0 when nothing is stored.
     */
    private int likeCount = 0;
    private int pos;
    protected FilterAdapter filterAdapter;
    private Bitmap srcBitmap;
    private int filterBarHeight;
    FilterListProvider likeAdapter;

    public FilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public ViewSelectorFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        new BaseFilterBar(context, attrs);
        this.context = context;
        this.likeAdapter = new FilterListProvider(context);
        // Besides returning the pieces, getLikeFilter stores the raw text in likeFilterText, which
        // setDataAdapter passes to FilterAdapter, so this call must run before setDataAdapter
        // below.
        likeFilterArray = getLikeFilter();
        if (likeFilterArray != null && likeFilterArray.length > 0) {
            this.setLikeFilter(likeFilterArray);
            this.likeCount = likeFilterArray.length;
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decodeWithCallerKey(""));
        // Inflating with attachToRoot true puts the layout inside this view; it must come before
        // findViewById, or listView is null when setDataAdapter uses it.
        inflater.inflate(R.layout.d6, this, true);
        this.listView = (HorizontalListView) this.findViewById(R.id.i2);
        this.setDataAdapter(this.likeAdapter);
    }


    /**
     * Returns null when the stored text is null or has length 0, otherwise the pieces from
     * splitting it.
     */
    private String[] getLikeFilter() {
        likeFilterText = FileHelper.getString(this.context.getApplicationContext(), StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""));
        if (likeFilterText != null && likeFilterText.length() > 0) {
            return likeFilterText.split("");
        }
        return null;
    }

    /**
     * Shrinks a bitmap so its shorter side becomes maxSize, then crops the centred maxSize square.
     * If either side is already at most maxSize, the input bitmap itself is returned unscaled. It
     * returns null for a null bitmap, a non-positive maxSize, or any exception while scaling or
     * cropping.
     */
    public static Bitmap scaleAndCrop(Bitmap bitmap, int maxSize) { //확대 후 비트맵 중간 맞춤
        Bitmap scaledBitmap = null;
        if (bitmap == null || maxSize <= 0) return null;
        boolean needScale = true;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width <= maxSize || height <= maxSize) {
            needScale = false;
        } else {
            needScale = true;
        }
        if (needScale == true) {
            // Longer side scaled in proportion to the shorter side becoming maxSize; e.g. 400x200
            // with maxSize 130 gives 400*130/200 = 260, so the scaled size is 260x130.
            int temp = Math.max(width, height) * maxSize / Math.min(width, height);
            int scaledWidth = (width > height) ? temp : maxSize;
            int scaledHeight = (width > height) ? maxSize : temp;
            // Only the longer axis has excess to trim; for the 260x130 example diffX is 130 and
            // diffY is 0.
            int diffX = (width > height) ? scaledWidth - maxSize : 0;
            int diffY = (width > height) ? 0 : scaledHeight - maxSize;

            try {
                Bitmap scaledTempBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                // Halving the excess centres the crop; in the example the 130x130 square starts at
                // x 65.
                scaledBitmap = Bitmap.createBitmap(scaledTempBitmap, diffX / 2, diffY / 2, maxSize, maxSize);
                scaledTempBitmap.recycle();
            } catch (Exception ex) {
                return null;
            }
        } else {
            // Here the caller's own bitmap is returned, not a copy.
            scaledBitmap = bitmap;
        }
        return scaledBitmap;
    }

    private void setLikeFilter(String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            likeAdapter.selectFilter(strArr[i]);
        }
    }

    /**
     * After this, onItemClick and setLikeSelected do nothing because they check filterAdapter for
     * null; a later setDataAdapter call would build a new adapter.
     */
    public void release() {
        if (likeAdapter != null) {
            likeAdapter = null;
        }
        if (filterAdapter != null) {
            filterAdapter.releaseHolders();
        }
        filterAdapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (filterAdapter != null) {
            filterAdapter.setSelectedPosition(position);
            // The adapter's selection is updated before the listener is called, so the listener
            // sees the new selection together with the item count and position.
            filterListener.onFilterSelected((FilterItem) filterAdapter.getItem(position), "", filterAdapter.getCount(), position);
        }
    }

    /**
     * Each material from the source must be a FilterEffect, or the cast throws ClassCastException.
     */
    public void setDataAdapter(FilterSource itemDataSource) {
        Bitmap loadingBitmap = BitmapLoader.load(this.getResources(), StringDecoder.decodeWithCallerKey(""));
        int itemCount = itemDataSource.getCount();
        FilterEffect[] allItems = new FilterEffect[itemCount];
        for (int i = 0; i < itemCount; i++) {
            allItems[i] = (FilterEffect) itemDataSource.getMaterial(i);
            allItems[i].setLoadingBitmap(loadingBitmap);
        }
        // The adapter is built only on the first call, which the constructor makes. Later calls
        // only reattach the existing adapter and listener to listView, so the FilterEffect array
        // built here is used only on that first call.
        if (this.filterAdapter == null) {
            this.filterAdapter = new FilterAdapter(this.getContext(), allItems, this.filterBarHeight, likeFilterText, likeCount);
        }
        this.listView.setAdapter(this.filterAdapter);
        this.listView.setOnItemClickListener(this);
    }

    public void setFilterBarHeight(int filterBarHeight) {
        this.filterBarHeight = filterBarHeight;
    }

    public void setLikeSelected(int position) {
        if (filterAdapter != null) {
            filterAdapter.toggleCheckmark(position);
        }
    }

    public void setPos(int pos) {
        this.pos = pos;

    }

    /**
     * Recycles the previous srcBitmap before replacing it with a 130-pixel centre-cropped version
     * of parm. When parm has a side of 130 or less, scaleAndCrop returns parm itself, so srcBitmap
     * then is the caller's bitmap and the next call recycles it.
     */
    public void setSrcBitmap(Bitmap parm) {
        if (this.srcBitmap != null && !this.srcBitmap.isRecycled()) {
            this.srcBitmap.recycle();
            this.srcBitmap = null;
        }
        this.srcBitmap = scaleAndCrop(parm, 130);

    }
}

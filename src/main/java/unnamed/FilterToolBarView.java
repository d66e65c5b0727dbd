/*
 * Builds a horizontal filter strip inside the inflated R.layout.dh. Every catalog material is cast
 * to FilterEffect, given one shared placeholder bitmap, and listed through a
 * FilterThumbnailAdapter. The adapter has fixed cell sizes, white-on-grey labels and a highlight
 * that starts at selectedPosition. The click handler forwards taps to the registered listener and
 * moves the highlight, and release recycles the adapter's bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.miroro.squarelibs.uiview.HorizontalListView;
import com.spcam.pic.cam.editor.R;

/**
 * The filter strip: FilterCatalog's filters (index 0 = none) as labelled thumbnails; a tap tells
 * the ItemListener the filter and its position.
 */
public class FilterToolBarView extends FrameLayout {

    public interface ItemListener {
        void onItemChosen(FilterEffect filterEffect, int position);
    }

    private FilterThumbnailAdapter adapter;
    private ItemListener listener;

    public FilterToolBarView(Context context, int selectedPosition) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.dh, this, true);
        HorizontalListView listView = findViewById(R.id.i3);
        FilterCatalog catalog = new FilterCatalog(context);
        Bitmap thumb = BitmapLoader.loadBitmap(getResources(), "square/filter_thumb.png");
        // The array is sized to the catalog count, and the cast below needs each of those
        // materials to be a FilterEffect, or it throws ClassCastException.
        final FilterItem[] items = new FilterItem[catalog.getCount()];
        for (int i = 0; i < items.length; i++) {
            FilterEffect effect = (FilterEffect) catalog.getMaterial(i);
            // One bitmap object is handed to every effect, so all cells share the same
            // placeholder.
            effect.setLoadingBitmap(thumb);
            items[i] = effect;
        }
        adapter = new FilterThumbnailAdapter(context, items);
        adapter.setFixedWidth(75);
        adapter.setItemSizeWithMinHeight(90, 67, 67);
        adapter.setLabelWidth(75);
        adapter.setLabelHeight(15);
        adapter.setLabelTextColor(Color.WHITE);
        adapter.setLabelBackgroundColor(Color.GRAY);
        adapter.setSelectionMode(true);
        adapter.setSelectedPosition(selectedPosition);
        listView.setAdapter(adapter);
        // The highlight only moves when a listener is registered; with none, a tap changes
        // nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemChosen((FilterEffect) items[position], position);
                adapter.setSelectedPosition(position);
            }
        });
    }

    public void setOnSquareUiFilterToolBarViewListener(ItemListener listener) {
        this.listener = listener;
    }

    /** Frees the thumbnails; safe to call again. */
    public void release() {
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
        adapter = null;
    }
}

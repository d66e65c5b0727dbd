/*
 * Fills its parent with a horizontal strip of filter thumbnails and reports the chosen filter to a
 * registered listener. The constructor inflates the layout into this view before initListView
 * looks up the list, so that order must stay. Items are copied from FilterItemSource into the
 * adapter, and a tap passes the item and its position to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miroro.squarelibs.uiview.HorizontalListView;
import com.spcam.pic.cam.editor.R;

public class SquareToolBarView extends FrameLayout {
    public HorizontalListView listView;
    public ItemListener listener;
    public Context context;
    protected FilterThumbnailAdapter adapter;
    public FilterItemSource dataSource;
    /**
     * Initial highlighted position given to the adapter; later taps update the adapter directly,
     * not this field.
     */
    private int selectedPosition = 0;

    public SquareToolBarView(Context context, int selectedPosition) {
        super(context);
        this.context = context;
        this.selectedPosition = selectedPosition;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inflateLayout(context);
    }

    private void initListView() {
        listView = findViewById(R.id.i3);
        dataSource = new FilterItemSource(getContext());
        // The tapped item is reported, and the highlight moves, only when a listener is set;
        // without one the tap has no effect.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                FilterItem filterItem = dataSource.getItem(position);
                if (listener != null) {
                    listener.onItemChosen(filterItem, position);
                    adapter.setSelectedPosition(position);
                }
            }
        });

        // The items are copied into an array once, so changes to the data source after
        // construction do not reach the adapter.
        final int itemCount = dataSource.getCount();
        final FilterItem[] items = new FilterItem[itemCount];
        for (int i = 0; i < items.length; ++i) {
            items[i] = dataSource.getItem(i);
        }

        adapter = new FilterThumbnailAdapter(getContext(), items);
        adapter.setFixedWidth(75);
        adapter.setItemSizeWithMinHeight(90, 67, 67);
        adapter.setLabelWidth(75);
        adapter.setLabelHeight(15);
        adapter.setLabelTextColor(Color.WHITE);
        adapter.setLabelBackgroundColor(Color.GRAY);
        adapter.setSelectionMode(true);
        adapter.setLabelBottomMargin(3);
        adapter.setSelectedPosition(selectedPosition);
        listView.setAdapter(adapter);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dh, this, true);
        initListView();
    }

    /**
     * Frees the adapter's thumbnail bitmaps and drops the reference; calling it again does
     * nothing.
     */
    public void releaseAdapter() {
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
        adapter = null;
    }

    /**
     * Replaces any earlier listener; null turns click handling off.
     */
    public void setOnSquareUiBackgroundToolBarViewListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onItemChosen(FilterItem item, int position);
    }
}

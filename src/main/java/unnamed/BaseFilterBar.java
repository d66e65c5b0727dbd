/*
 * Turns an item click it receives into one filter-selected callback, passing the tapped
 * FilterItem, an empty name, the list's item count and the tapped position.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miroro.squarelibs.uiview.HorizontalListView;

/** A bar of filter thumbnails: its list and the listener told which filter was picked. */
public class BaseFilterBar extends FrameLayout implements AdapterView.OnItemClickListener {
    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItem item, String name, int count, int position);
    }

    protected HorizontalListView listView;
    protected OnFilterSelectedListener filterListener;

    public BaseFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.filterListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, the click is dropped.
        if (filterListener != null) {
            // The cast assumes the adapter's items are FilterItem objects; the name argument is
            // always the empty string here.
            filterListener.onFilterSelected((FilterItem) parent.getItemAtPosition(position), "", parent.getCount(), position);
        }
    }
}

/*
 * Shows frame templates in a horizontal list and reports the chosen one. setListAdapter copies
 * every entry of a FrameListProvider into an array, builds a FrameAdapter with the stored position
 * selected, and registers this view as the click listener. A click marks that index selected and
 * passes the matching TemplateItem on. setPos must come before setListAdapter to set the initial
 * selection, and the listener must be set before the first click.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class OverlayEffect extends FrameLayout implements AdapterView.OnItemClickListener
{
    public interface OnFrameSelectedListener {
        void onFrameSelected(FilterItem material);
    }

    private WBHorizontalListView listView;

    FrameAdapter listAdapter;

    private OnFrameSelectedListener listener;

    private FrameListProvider frameSource;

    /**
     * Read only when setListAdapter builds the adapter; later setPos calls do not move the
     * selection.
     */
    private int position;
    /**
     * Needs setListAdapter to have run first, since listAdapter is null until then. release,
     * destroy and resetEffects all end up here.
     */
    public void refresh(){
        listAdapter.dispose();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TemplateItem item = frameSource.getFrame(i);
        listAdapter.setSelectedPosition(i);

        listener.onFrameSelected(item);
    }

    public void setListAdapter(FrameListProvider source) {
        frameSource = source;
        int count = frameSource.getCount();
        FilterItem[] items = new FilterItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = source.getFrame(i);
        }

        int width = DimensionUtils.getScreenWidthDp(getContext());

        int cellWidth = 60;

        // Each passed threshold overwrites the previous value, so the last one wins. At 500 dp
        // cellWidth becomes (500-60)/7 = 62 by integer division; at 360 dp or less it stays 60.
        if ( width > 360 )
        {
            cellWidth = (width-60)/5;
        }
        if ( width > 420 )
        {
            cellWidth = (width-60)/6;
        }
        if ( width > 480 )
        {
            cellWidth = (width-60)/7;
        }
        if ( width > 540 )
        {
            cellWidth = (width-60)/8;
        }
        if ( width > 600 )
        {
            cellWidth = (width-60)/9;
        }
        if ( width > 660 )
        {
            cellWidth = (width-60)/10;
        }
        if ( width > 720 )
        {
            cellWidth = (width-60)/11;
        }
        listAdapter = new FrameAdapter(getContext(), items);
        listAdapter.setItemSize(60, 60);
        listAdapter.setSelectedPosition(position);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }


    public void setOnFrameBorderItemsClickedListener(OnFrameSelectedListener listener) {
        this.listener = listener;
    }

    public void setPos(int pos) {
        position = pos;
    }

    protected OverlayEffect(Context context) {
        super(context);
        listView = new WBHorizontalListView(context);
        addView(listView);
    }

    public void release() {
        refresh();
    }

    public void destroy() {
        refresh();
    }

    public void resetEffects() {
        refresh();
    }
}

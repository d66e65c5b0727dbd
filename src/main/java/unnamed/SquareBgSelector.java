/*
 * Inflates a horizontal list of background thumbnails and adds a close button over it.
 * setBgImageManager copies the provider's items into a FilterThumbnailAdapter. A tap marks that
 * row as selected and hands the provider's item to the listener, and the close button calls
 * onClose. release detaches the adapter and recycles its bitmaps, and setBgImageManager can build
 * a fresh one afterwards.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.miroro.squarelibs.uiview.HorizontalListView;
import com.spcam.pic.cam.editor.R;

/** A strip of background pictures from a BackgroundListProvider, with a close button. */
public class SquareBgSelector extends FrameLayout {

    public interface Listener {
        void onSelected(FilterItem result);

        void onClose();
    }

    private final HorizontalListView listView;
    private FilterThumbnailAdapter adapter;
    private Listener listener;

    public SquareBgSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dh, this, true);
        listView = findViewById(R.id.i3);
        // The close button is built in code and added after the inflated layout, so it sits above
        // the list as the last child of this FrameLayout.
        TextView close = new TextView(context);
        close.setText(R.string.sq_close);
        close.setBackgroundResource(R.drawable.sq_tool_button);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBgImageManager(final BackgroundListProvider provider) {
        // The provider's items are copied once, at this call; a provider with a count of 0 leaves
        // an empty strip.
        FilterItem[] items = new FilterItem[provider.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = provider.getMaterial(i);
        }
        adapter = new FilterThumbnailAdapter(getContext(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            if (listener != null) {
                // The listener gets provider.getMaterial(position), asked again at tap time, not
                // the copy held by the adapter.
                listener.onSelected(provider.getMaterial(position));
            }
        });
    }

    public void setOnSquareImageBgSeletorListener(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        // The cast fixes which setAdapter overload takes the null.
        listView.setAdapter((SpinnerAdapter) null);
        if (adapter != null) {
            adapter.recycleBitmaps();
        }
        adapter = null;
    }
}

/*
 * Builds the frame strip inside the inflated R.layout.dh. It holds four plain FilterItems, each
 * with an effect name as cache dir and an icon asset, followed by two TileSet borders built from
 * numbered corner and edge pictures, six items in all. These go to a FilterThumbnailAdapter with
 * 60 by 60 cells. A tap forwards the item and its position to the listener and moves the
 * highlight, and release recycles the thumbnails.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.miroro.squarelibs.uiview.HorizontalListView;
import com.spcam.pic.cam.editor.R;

/**
 * The frame strip: no frame, then the shadow, feather and overlay effects (told apart by their
 * cache dir names), then the tiled borders (TileSets). A tap tells the ItemListener.
 */
public class FrameToolBarView extends FrameLayout {

    public interface ItemListener {
        void onItemChosen(FilterItem item, int position);
    }

    private static final String[] EFFECTS = {"border_none", "border_shadow", "border_feather", "border_overlay"};
    /**
     * Each icon is paired by index with EFFECTS, so the two arrays must keep the same length and
     * order.
     */
    private static final String[] ICONS = {"none", "shadow", "feather", "overlay"};
    private static final int BORDERS = 2;

    private FilterThumbnailAdapter adapter;
    private ItemListener listener;

    public FrameToolBarView(Context context, int selectedPosition) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.dh, this, true);
        HorizontalListView listView = findViewById(R.id.i3);
        // 4 effects plus 2 borders gives 6 slots.
        final FilterItem[] items = new FilterItem[EFFECTS.length + BORDERS];
        for (int i = 0; i < EFFECTS.length; i++) {
            items[i] = new FilterItem();
            items[i].setCacheDir(EFFECTS[i]);
            items[i].setAssetPath("square/frame_" + ICONS[i] + ".png");
        }
        for (int i = 1; i <= BORDERS; i++) {
            TileSet border = new TileSet();
            // For border 2 this gives square/border_2_corner.png and square/border_2_edge.png.
            String corner = "square/border_" + i + "_corner.png", edge = "square/border_" + i + "_edge.png";
            border.setContext(context);
            border.setCacheDir("border_" + i);
            border.setAssetPath(corner);
            // One corner picture serves all four corners and one edge picture all four sides; the
            // corner also serves as the border's thumbnail asset.
            border.setCornerPaths(corner, corner, corner, corner);
            border.setEdgePaths(edge, edge, edge, edge);
            // i starts at 1, so border 1 fills slot 4 and border 2 slot 5, right after the
            // effects.
            items[EFFECTS.length + i - 1] = border;
        }
        adapter = new FilterThumbnailAdapter(context, items);
        adapter.setItemSize(60, 60);
        adapter.setSelectedPosition(selectedPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The highlight only moves when a listener is registered.
            if (listener != null) {
                listener.onItemChosen(items[position], position);
                adapter.setSelectedPosition(position);
            }
        });
    }

    public void setOnSquareUiFrameToolBarViewListener(ItemListener listener) {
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

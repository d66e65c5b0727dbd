/*
 * Builds a vertical panel holding a close icon above an auto-fitting grid of sticker icons from
 * the StickerManager singleton. The grid's adapter loads each icon the first time its cell is
 * shown and keeps it in icons, by position, for later cells. A tap hands
 * manager.getMaterial(position) to the listener. dispose drops the listener and the adapter, then
 * recycles and clears every cached icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.spcam.pic.cam.editor.R;

/**
 * The sticker panel: a close button over a grid of StickerManager's sticker icons. A tap on an
 * icon hands that sticker to onStickerChosen; the close button calls onClose.
 */
public class StickerChooserView extends LinearLayout {

    public interface OnStickerChooseListener {
        void onStickerChosen(FilterItem item);

        void onClose();
    }

    private OnStickerChooseListener listener;
    private final StickerManager manager;
    /**
     * One slot per sticker, sized from manager.getCount() when the view is built; slots stay null
     * until the grid first shows that position.
     */
    private final Bitmap[] icons;
    private GridView grid;

    public StickerChooserView(Context context) {
        super(context);
        manager = StickerManager.getInstance(context.getApplicationContext());
        icons = new Bitmap[manager.getCount()];
        setOrientation(VERTICAL);
        // ARGB colour: an alpha of 0xF0 out of 0xFF leaves the dark grey background almost opaque.
        setBackgroundColor(0xF0202020);
        // This 6dp value is reused as the close icon's padding, the grid's row spacing and the
        // grid's side and bottom padding.
        int pad = DimensionUtils.dpToPx(context, 6);

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.sticker_close);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));

        grid = new GridView(context);
        // AUTO_FIT with 56dp columns and STRETCH_COLUMN_WIDTH fits as many columns as the width
        // allows and shares out the rest. Example: 360dp wide less 12dp of padding leaves 348dp,
        // which gives 6 columns (336dp), and the spare 12dp widens them.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(DimensionUtils.dpToPx(context, 56));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setVerticalSpacing(pad);
        grid.setPadding(pad, 0, pad, pad);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onStickerChosen(manager.getMaterial(position));
                }
            }
        });
        // A height of 0 with weight 1 gives the grid all the height left below the close icon.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setOnStickerChooseListener(OnStickerChooseListener listener) {
        this.listener = listener;
    }

    /** Lets go of the listener and the icon bitmaps. */
    public void dispose() {
        // The listener is cleared first, so no tap reaches the host after dispose.
        listener = null;
        // The adapter is detached before the loop, so the grid does not draw a bitmap that the
        // loop is about to recycle.
        grid.setAdapter(null);
        for (int i = 0; i < icons.length; i++) {
            // Already-recycled bitmaps are skipped, and every slot is nulled so a later getView
            // would load that icon again.
            if (icons[i] != null && !icons[i].isRecycled()) {
                icons[i].recycle();
            }
            icons[i] = null;
        }
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return manager.getCount();
        }

        @Override
        public Object getItem(int position) {
            return manager.getMaterial(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps the layout params it was given when created, so only new cells
            // get the fit and the 56dp height.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DimensionUtils.dpToPx(parent.getContext(), 56)));
            }
            // Loads the icon only the first time its position is shown. A null result stays null,
            // so that position is loaded again on its next getView.
            if (icons[position] == null) {
                icons[position] = manager.getMaterial(position).resolveBitmap();
            }
            view.setImageBitmap(icons[position]);
            return view;
        }
    }
}

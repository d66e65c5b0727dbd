/*
 * Serves the frame strip's cells as ImageViews. Each cell's thumbnail is loaded from its item's
 * thumbnail path the first time that position is shown, then cached in an array aligned with
 * items. The selected cell gets a white background, which shows as an outline around the picture
 * through the 3-pixel padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** The frame strip's thumbnails; the selected one is outlined. */
@SuppressWarnings("deprecation")
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    private final FilterItem[] items;
    /**
     * Same length and order as items; a slot stays null until its position is first drawn, and
     * again after dispose.
     */
    private final Bitmap[] thumbnails;
    private int itemWidth = 60;
    private int itemHeight = 60;
    /**
     * -1 matches no position, so nothing is outlined until a selection is set.
     */
    private int selectedPosition = -1;

    public FrameAdapter(Context context, FilterItem[] items) {
        this.context = context;
        this.items = items;
        this.thumbnails = new Bitmap[items.length];
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws the strip so the outline moves to the new position at once.
        notifyDataSetChanged();
    }

    /** Recycles the thumbnails loaded so far. */
    public void dispose() {
        for (int i = 0; i < thumbnails.length; i++) {
            if (thumbnails[i] != null && !thumbnails[i].isRecycled()) {
                thumbnails[i].recycle();
            }
            // Clearing the slot makes the next getView for that position load the thumbnail again
            // instead of using a recycled bitmap.
            thumbnails[i] = null;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; anything else is replaced.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Sizes are kept in dp and converted to pixels for each cell, so 60 by 60 follows the
        // screen density.
        image.setLayoutParams(new Gallery.LayoutParams(DimensionUtils.dpToPx(context, itemWidth), DimensionUtils.dpToPx(context, itemHeight)));
        // Items without a thumbnail path keep a null slot, so their cell shows no picture.
        if (thumbnails[position] == null && items[position].getThumbnailPath() != null) {
            thumbnails[position] = BitmapLoader.loadBitmap(context.getResources(), items[position].getThumbnailPath());
        }
        image.setImageBitmap(thumbnails[position]);
        image.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        image.setPadding(3, 3, 3, 3);
        return image;
    }
}

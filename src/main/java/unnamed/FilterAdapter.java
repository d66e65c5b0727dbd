/*
 * Shows an array of FilterEffect items as tiles whose parts are sized as fractions of itemSize
 * pixels. getView inflates a tile only when no view is supplied for reuse. It then sizes the tile,
 * keeps a ViewHolder in the view tag and in holders, and on every bind frees the old bitmap and
 * asks the item to load a new one through a callback. Each tile has two marks: the selection icon
 * follows selectedPosition, and the check icon shows when selectedName contains the item's name.
 * viewCache maps each position to the view last returned for it, and toggleCheckmark and
 * setSelectedPosition work only through those cached views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cyleno.all.cameralibs.view.BorderImageView;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null unless the constructor gets a non-empty name. It is matched with contains, so a
     * value such as "Taylor,Betty" checks both Taylor and Betty.
     */
    private String selectedName = null;
    /**
     * -1 means no tile shows its selection icon.
     */
    private int selectedPosition = -1;
    ViewHolder selectionIndicator;
    /**
     * The selection icon that setSelectedPosition last made visible. selectionIndicator holds that
     * icon's holder.
     */
    ImageView selectedIndicatorView;
    private int itemSize;
    private FilterEffect[] items;
    private int highlightColor = Color.argb(185, 87, 215, 194);
    /**
     * Rows are reused, so several positions can point at the same view, and that view shows
     * whichever item was bound to it last.
     */
    HashMap<Integer, View> viewCache = new HashMap();
    /**
     * A 1-based position of the tile that gets the wider container and the badge. A value of 0 or
     * less means no tile gets them.
     */
    private int lastIndex;
    /**
     * Every holder ever created, kept so that releaseHolders can free their bitmaps.
     */
    private List<ViewHolder> holders = new ArrayList();


    private boolean flag = false;

    static class ViewHolder {
        public View badgeView;
        public ImageView checkIcon;
        public ImageView image;
        public TextView title;
        public BorderImageView borderImage;
        public ImageView selectionIcon;

        private ViewHolder() {
        }

        /**
         * Clears the view first so it stops drawing the bitmap, then recycles that bitmap. The
         * drawable must be a BitmapDrawable or null, because of the cast.
         */
        private void recycleImage(ImageView iconView) {
            if (iconView != null) {
                Drawable drawable = iconView.getDrawable();
                iconView.setImageBitmap(null);
                if (drawable != null) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bd.setCallback(null);
                    Bitmap bitmap = bd.getBitmap();
                    if (!(bitmap == null || bitmap.isRecycled())) {
                        bitmap.recycle();
                    }
                }
            }
        }

        /**
         * Frees only the main image. The check and selection icons keep their drawables.
         */
        public void recycle() {
            recycleImage(this.image);
        }
    }

    /**
     * Acts only when the cache holds more entries than the value of position. It then flips the
     * check icon on the view cached for that position.
     */
    public void toggleCheckmark(int position) {
        if (this.viewCache != null && this.viewCache.size() > position) {
            View view = this.viewCache.get(Integer.valueOf(position));
            ViewHolder holder = (ViewHolder) view.getTag();
            // Each call flips the checkmark.
            if (holder.checkIcon.getVisibility() == View.VISIBLE) {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * itemSize is in pixels, because the title text size is later set in px from it. An empty
     * selectedName is treated the same as null.
     */
    public FilterAdapter(Context context, FilterEffect[] items, int itemSize, String selectedName, int lastIndex) {

        this.context = context;
        this.itemSize = itemSize;
        this.lastIndex = lastIndex;
        if (selectedName != null && selectedName.length() > 0) {
            this.selectedName = selectedName;
        }
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null array gives 0, so the list shows no tiles.
        return this.items != null ? this.items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the id cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        this.items[position].setContext(this.context);
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached to it; the list attaches
            // the returned view itself.
            convertView = this.inflater.inflate(R.layout.b3, parent, false);
            ViewGroup iconContainer = convertView.findViewById(R.id.pk);
            ViewGroup.LayoutParams iconLayoutParams = iconContainer.getLayoutParams();
            iconLayoutParams.width = this.itemSize;
            iconLayoutParams.height = this.itemSize;
            iconContainer.setLayoutParams(iconLayoutParams);

            // For example, with itemSize 100: the badge frame h7 is 20 by 80, oz is 80 wide, the
            // image and the selection icon are 70 by 70, and the title is 80 by 20 with text of
            // about 15.4 px.
            FrameLayout imageLoc = convertView.findViewById(R.id.h7);
            android.widget.RelativeLayout.LayoutParams imageLocLayoutParams = (android.widget.RelativeLayout.LayoutParams) imageLoc.getLayoutParams();
            imageLocLayoutParams.width = (int) (((float) this.itemSize) * 0.2f);
            imageLocLayoutParams.height = (int) (((float) this.itemSize) * 0.8f);
            imageLoc.setLayoutParams(imageLocLayoutParams);

            imageLoc = convertView.findViewById(R.id.oz);
            imageLocLayoutParams = (android.widget.RelativeLayout.LayoutParams) imageLoc.getLayoutParams();
            imageLocLayoutParams.width = (int) (((float) this.itemSize) * 0.8f);
            imageLoc.setLayoutParams(imageLocLayoutParams);

            BorderImageView imageButton = convertView.findViewById(R.id.kp);
            android.widget.FrameLayout.LayoutParams imageButtonLayoutParams = (android.widget.FrameLayout.LayoutParams) imageButton.getLayoutParams();
            imageButtonLayoutParams.height = (int) (((float) this.itemSize) * 0.7f);
            imageButtonLayoutParams.width = (int) (((float) this.itemSize) * 0.7f);
            imageButton.setLayoutParams(imageButtonLayoutParams);

            ImageView imageIconView = convertView.findViewById(R.id.l6);
            android.widget.FrameLayout.LayoutParams imageIconLayoutParams = (android.widget.FrameLayout.LayoutParams) imageIconView.getLayoutParams();
            imageIconLayoutParams.height = (int) (((float) this.itemSize) * 0.7f);
            imageIconLayoutParams.width = (int) (((float) this.itemSize) * 0.7f);
            imageIconView.setLayoutParams(imageIconLayoutParams);

            TextView title = convertView.findViewById(R.id.yu);
            android.widget.FrameLayout.LayoutParams titleLayoutParams = (android.widget.FrameLayout.LayoutParams) title.getLayoutParams();
            titleLayoutParams.height = (int) (((float) this.itemSize) * 0.2f);
            titleLayoutParams.width = (int) (((float) this.itemSize) * 0.8f);
            // Text size is set in px units, like itemSize: the 20% title height in
            // pixels and divided by 1.3.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) this.itemSize) * 0.2f / 1.3f);
            title.setLayoutParams(titleLayoutParams);

            ImageView checkIcon = convertView.findViewById(R.id.ko);
            android.widget.FrameLayout.LayoutParams checkLayoutParams = (android.widget.FrameLayout.LayoutParams) checkIcon.getLayoutParams();
            checkIcon.setLayoutParams(checkLayoutParams);

            // This is the same h7 frame sized above, and it is used as the badge that the
            // lastIndex rule shows or hides.
            View badgeView = convertView.findViewById(R.id.h7);
            ViewHolder holder = new ViewHolder();
            holder.image = imageButton;
            holder.checkIcon = checkIcon;
            holder.title = title;
            holder.badgeView = badgeView;
            // image and borderImage refer to the same view, so recycling image also clears
            // borderImage.
            holder.borderImage = imageButton;
            holder.selectionIcon = imageIconView;
            convertView.setTag(holder);
            // The list grows by one for each inflated view and is only emptied by releaseHolders.
            holders.add(holder);
            viewHolder = holder;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder == null) {
            return null;
        }
        if (this.items != null) {
            // Frees the previous bitmap before loading the new one. If the callback delivers null,
            // the tile is left without an image.
            viewHolder.recycle();
            FilterEffect item = this.items[position];
            item.setContext(this.context);
            item.loadBitmap(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        viewHolder.image.setImageBitmap(bitmap);
                    }
                }
            });
            viewHolder.title.setText(item.getName());
            // Each bind sets this visibility, so a reused view cannot keep a selection icon that
            // belongs to another position.
            if (this.selectedPosition != position) {
                viewHolder.selectionIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.selectionIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.selectionIcon.invalidate();
            // For example, "Original" shows a check when selectedName is "Original" or any longer
            // string that contains it.
            if (this.selectedName == null || !this.selectedName.contains(item.getName())) {
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            }
            // lastIndex is 1-based. The item at lastIndex-1 gets a wider container (1.2 times
            // itemSize, e.g. 120 for 100) and a visible badge. Other positions get itemSize back
            // when the view is recycled.
            if (this.lastIndex > 0 && position == this.lastIndex - 1) {
                ViewGroup iconContainer = convertView.findViewById(R.id.pk);
                ViewGroup.LayoutParams iconLayoutParams = iconContainer.getLayoutParams();
                iconLayoutParams.height = this.itemSize;
                iconLayoutParams.width = (int) (((float) iconLayoutParams.height) * 1.2f);
                iconContainer.setLayoutParams(iconLayoutParams);
                viewHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                ViewGroup iconContainer = convertView.findViewById(R.id.pk);
                ViewGroup.LayoutParams iconLayoutParams = iconContainer.getLayoutParams();
                if (iconLayoutParams.width != this.itemSize) {
                    iconLayoutParams.width = this.itemSize;
                    iconContainer.setLayoutParams(iconLayoutParams);
                }
                viewHolder.badgeView.setVisibility(View.GONE);
            }
        }
        // Recorded after every bind, so the cache follows the latest view given for each position.
        this.viewCache.put(Integer.valueOf(position), convertView);
        return convertView;
    }

    /**
     * Recycles the main bitmap of every created holder and then forgets the holders. The views
     * keep their tags.
     */
    public void releaseHolders() {
        for (int i = 0; i < this.holders.size(); i++) {
            this.holders.get(i).recycle();
        }
        this.holders.clear();
    }

    /**
     * Stores the position for later binds. If a view is cached for that position, the previous
     * indicator is hidden (when it is a different view) and the new one is shown. If no view is
     * cached, only the value is stored, and an indicator already shown stays visible until its
     * view is bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        View view = this.viewCache.get(Integer.valueOf(selectedPosition));
        if (view != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder.selectionIcon != this.selectedIndicatorView) {
                if (this.selectedIndicatorView != null) {
                    this.selectedIndicatorView.setVisibility(View.INVISIBLE);
                    this.selectedIndicatorView.invalidate();
                }
                this.selectedIndicatorView = viewHolder.selectionIcon;
                selectionIndicator = viewHolder;
            }
            if (this.selectedIndicatorView != null) {
                this.selectedIndicatorView.setVisibility(View.VISIBLE);
                this.selectedIndicatorView.invalidate();
            }
        }
    }
}

/*
 * Adapts a TemplateItem list into thumbnail cells sized in dp. Each image is tinted while pressed,
 * and its position goes to an OnPhotoClickListener on release. Every ImageView it binds is kept so
 * that recycleAll can later recycle the bitmaps they show. Static pass-throughs read and write
 * BeautyPreferences.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.List;

public class CaptureInfo extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's own list, so changes made to that list show
     * up on the next count or bind.
     */
    private List<TemplateItem> items = new ArrayList<TemplateItem>();
    public OnPhotoClickListener listener;
    private int itemWidth = 0;
    private int itemHeight = 0;
    public Context context;
    /**
     * Gains one entry on every getView call, including reused rows; recycleAll walks it.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();

    public CaptureInfo(Context context, List<TemplateItem> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * The drawable must be a BitmapDrawable or null. The bitmap is detached from the view before
     * it is recycled, and a bitmap that is already recycled is skipped.
     */
    private void recycleImage(ImageView imageView) {
        if (imageView != null) {
            BitmapDrawable bmpDraw = (BitmapDrawable) imageView.getDrawable();
            if (bmpDraw != null) {
                imageView.setBackgroundResource(0);
                bmpDraw.setCallback(null);
                Bitmap bitmap = bmpDraw.getBitmap();
                imageView.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.bx, null);
        }
        View llayout = view.findViewById(R.id.u0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llayout.getLayoutParams();
        if (layoutParams != null) {
            // A size of 0 means unset and falls back to 100 dp; any other value is also taken as
            // dp and converted by DimensionUtils.
            layoutParams.width = itemWidth == 0 ? DimensionUtils.dpToPx(context, 100f) : DimensionUtils.dpToPx(context, itemWidth);

            layoutParams.height = itemHeight == 0 ? DimensionUtils.dpToPx(context, 100f) : DimensionUtils.dpToPx(context, itemHeight);
            llayout.setLayoutParams(layoutParams);
        }
        final ImageView image = (ImageView) view.findViewById(R.id.l0);
        // A new bitmap is loaded on every bind, including when a row view is reused.
        image.setImageBitmap(BitmapLoader.loadBitmap(context.getResources(), items.get(position).getThumbnail()));
        // The listener is replaced on each bind, so a reused view reports its current position.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    image.setColorFilter(context.getResources().getColor(R.color.by));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    image.clearColorFilter();
                    // The click listener must be set before a touch ends on an image.
                    listener.onPhotoClick(position);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    image.clearColorFilter();
                }
                // Returning false leaves the event to the view's own touch handling.
                return false;
            }
        });
        imageViews.add(image);
        return view;
    }

    public void recycleAll() {
        if (imageViews != null && imageViews.size() > 0) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (imageViews.get(i) != null) {
                    recycleImage(imageViews.get(i));
                }
            }
        }

    }

    public void setItemSize(int iwidth, int iheight) {
        itemWidth = iwidth;
        itemHeight = iheight;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        public void onPhotoClick(int pos);
    }

    public void release() {
        recycleAll();
    }

    public static boolean isEnabled() {
        return BeautyPreferences.isEnabled();
    }

    public static void setEnabled(boolean enabled) {
        BeautyPreferences.setEnabled(enabled);
    }

    public static float getExposure() {
        return BeautyPreferences.getExposure();
    }

    public static void setUri(android.net.Uri uri) {
        BeautyPreferences.setUri(uri);
    }
}

/*
 * Binds FilterItem entries to rows inflated from one layout, sizing each row from dp settings,
 * marking the selected position and showing lock, status and info icons from each item's
 * availability. getView either builds a new ViewHolder, tags it on the row and adds it to holders,
 * or reuses the holder tagged on a recycled row. It then sets the bitmap, directly or through
 * loadAsync, and files the row in viewCache by position. setSelectedPosition and the download
 * handler find rows through viewCache, and selectedImage and selectedHolder carry the highlighted
 * row between calls. Size and label setters only affect rows inflated after they are called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cyleno.all.cameralibs.view.BorderImageView;

public class FilterThumbnailAdapter extends ArrayAdapter<FilterItem> {

    /**
     * Latest resolveBitmap result of a visible item; a reused row does not recycle its bitmap when
     * it is this same object.
     */
    private Bitmap placeholderBitmap;

    private ImageView.ScaleType defaultScaleType = ImageView.ScaleType.FIT_CENTER;

    private boolean scaleTypeEnabled = false;

    private boolean filletEnabled = false;

    private boolean selectionMode = false;

    /**
     * Width in dp given to premiumIcon when above zero; -1 keeps the layout width.
     */
    private int secondaryWidth = -1;

    private boolean borderAnimate = false;
    private float borderAnimValue = 500.0f;

    /**
     * Applied after scaleType in getView, so when both flags are on this scale type wins.
     */
    private boolean useDefaultScaleType = false;

    /**
     * Given to the image and the lock frame only for filtered items, which are also the only ones
     * whose label is visible.
     */
    private int bottomMarginDp = 6;

    private boolean showOverlay = false;

    private Bitmap overlayBitmap = null;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter, so that
     * thread needs a looper, normally the UI thread.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj must print as an integer position, or parseInt throws; a row no longer
                // in viewCache is skipped with no toast.
                View view = viewCache.get(Integer.parseInt(msg.obj.toString()));
                if (view != null) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    holder.progress.setVisibility(View.INVISIBLE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Download failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    public int selectedPosition = -1;

    /**
     * The row drawn as selected most recently; setSelectedPosition clears its highlight before
     * moving it.
     */
    ViewHolder selectedHolder;

    BorderImageView selectedImage;
    /**
     * Maps position to row; getView removes a row's old key before adding its new one, so each row
     * sits under one position.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    float borderWidth = 5.0f;

    /**
     * Length of the array passed in, or 0 when it is null.
     */
    int count = 0;
    private int borderColor = Color.rgb(0, 235, 232);
    private int itemWidthDp = 52;
    private int itemHeightDp = 52;
    /**
     * Becomes the row's exact height in dp, not a lower bound.
     */
    private int itemMinHeight = 60;
    private int labelBottomMargin = 0;
    /**
     * Every holder ever created, kept so recycleBitmaps can reach bitmaps of rows that are
     * currently off screen.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();

    private int labelTextColor = Color.BLACK;
    /**
     * New rows keep the layout background while this is 0; when a reused row loses selection in
     * selection mode it is applied even as 0, which is transparent.
     */
    private int labelBackgroundColor = 0;

    private int selectedTextColor = Color.WHITE;
    private int selectedLabelBackground = Color.GRAY;

    private int labelWidthDp = 52;
    /**
     * Label height in dp; zero or below keeps the layout height.
     */
    private int labelHeightDp = -1;

    /**
     * TextView.setTextSize reads this value as scaled pixels.
     */
    private int labelTextSize = 11;

    private boolean snapWidth = false;

    /**
     * Row width in dp; above zero it replaces the width worked out from itemWidthDp.
     */
    private int fixedWidth = 0;

    private ImageView.ScaleType scaleType =  ImageView.ScaleType.FIT_CENTER;

    public FilterThumbnailAdapter(Context context, FilterItem[] materials) {
        // The same layout is passed to ArrayAdapter and inflated in getView, which builds every
        // row itself.
        super(context, R.layout.d5, materials);
        if (materials != null) {
            count = materials.length;
        }
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        packageName = context.getApplicationInfo().packageName;
    }

    private LayoutInflater inflater;
    public Context context;
    private String packageName;

    /**
     * A zero-length AlphaAnimation with fillAfter holds the view at this alpha until another
     * animation replaces it; each call replaces the previous one, and INVISIBLE still hides the
     * view whatever its alpha.
     */
    private void setViewAlpha(View view, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public void setLabelBackgroundColor(int color) {
        labelBackgroundColor = color;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setLabelHeight(int height) {
        labelHeightDp = height;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final FilterItem item;
        try {
            item = getItem(position);
            item.setContext(context);

            // Only StickerMaterial items can be unavailable; every other item counts as available.
            boolean available = true;

            if (item instanceof StickerMaterial) {
                StickerMaterial stickerMaterial = (StickerMaterial) item;
                if (!stickerMaterial.isAvailable(getContext())) {
                    available = false;
                }
            }

            // Decides only whether infoIcon is shown.
            boolean premium = false;
            if (item instanceof StickerMaterial) {
                StickerMaterial stickerMaterial = (StickerMaterial) item;
                if (stickerMaterial.isEnabled()) {
                    premium = true;
                }
            }

            ViewHolder holder;
            // Sizes, colours and margins are set only here, for newly inflated rows; reused rows
            // keep what they were built with.
            if (convertView == null) {

                view = inflater.inflate(R.layout.d5, parent, false);

                BorderImageView image = (BorderImageView) view
                        .findViewById(R.id.mk);
                if (filletEnabled) {
                    image.setFilletState(filletEnabled);
                }
                if (scaleTypeEnabled) {
                    image.setScaleType(scaleType);
                }
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.height = DimensionUtils.dpToPx(getContext(),
                            itemMinHeight);
                    // Width is at least itemWidthDp plus 8 dp; with the default 52 that is 60 dp.
                    if (DimensionUtils.dpToPx(getContext(), itemWidthDp + 8) > params.width) {
                        params.width = DimensionUtils.dpToPx(getContext(),
                                itemWidthDp + 8);
                    }
                    if (fixedWidth > 0) {
                        params.width = DimensionUtils.dpToPx(getContext(),
                                fixedWidth);
                    }
                    if (snapWidth) {
                        // widen the item until the screen shows a half item at its edge
                        float screenWidth = DimensionUtils.getScreenWidth(context);
                        int pixWidth = params.width;
                        // Width only grows, so the screen-to-width ratio falls until its fraction
                        // lands in (0.4, 0.6); for a 1080 px screen and 150 px start, 163 gives
                        // 6.626 and 164 gives 6.585, so 164 is kept.
                        while (true) {
                            float ww = screenWidth / pixWidth;
                            float fact = ww - (int) ww;
                            if (fact > 0.4 && fact < 0.6) {
                                params.width = pixWidth;
                                break;
                            }
                            pixWidth++;
                        }

                    }

                }
                // The image and the lock frame both get itemWidthDp by itemHeightDp, so the two
                // share a size.
                FrameLayout.LayoutParams imageparams = (FrameLayout.LayoutParams) image
                        .getLayoutParams();
                if (imageparams != null) {
                    imageparams.width = DimensionUtils.dpToPx(getContext(),
                            itemWidthDp);
                    imageparams.height = DimensionUtils.dpToPx(getContext(),
                            itemHeightDp);
                }
                if (useDefaultScaleType) {
                    image.setScaleType(defaultScaleType);
                }

                FrameLayout lockLayout = (FrameLayout) view
                        .findViewById(R.id.mm);
                FrameLayout.LayoutParams lockparams = (FrameLayout.LayoutParams) lockLayout
                        .getLayoutParams();
                if (lockparams != null) {
                    lockparams.width = DimensionUtils.dpToPx(getContext(),
                            itemWidthDp);
                    lockparams.height = DimensionUtils.dpToPx(getContext(),
                            itemHeightDp);
                }
                if (item.isFiltered()) {
                    imageparams.bottomMargin = DimensionUtils.dpToPx(
                            getContext(), bottomMarginDp);

                    lockparams.bottomMargin = DimensionUtils.dpToPx(
                            getContext(), bottomMarginDp);
                }

                ProgressBar progress = (ProgressBar) view
                        .findViewById(R.id.sb);
                // The lock view becomes holder.checkIcon and the download view becomes
                // holder.statusIcon.
                ImageView lock = view.findViewById(R.id.id);
                ImageView download = view.findViewById(R.id.ib);
                ImageView premiumIcon = view.findViewById(R.id.j4);
                ImageView infoIcon = view.findViewById(R.id.ie);

                TextView label = view.findViewById(R.id.x3);

                if (label != null) {
                    label.setTextColor(labelTextColor);
                    if (labelBackgroundColor != 0) {
                        label.setBackgroundColor(labelBackgroundColor);
                    }
                    label.setWidth(DimensionUtils.dpToPx(getContext(),
                            labelWidthDp));
                    label.setTextSize(labelTextSize);
                    if (labelHeightDp > 0) {
                        label.setHeight(DimensionUtils.dpToPx(getContext(),
                                labelHeightDp));
                    }
                    // Only filtered items show a label; the text itself is set later in the
                    // method.
                    if (item.isFiltered()) {
                        label.setVisibility(View.VISIBLE);
                    } else {
                        label.setVisibility(View.INVISIBLE);
                    }
                    if (labelBottomMargin != 0) {
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) label
                                .getLayoutParams();
                        params1.bottomMargin = DimensionUtils.dpToPx(
                                getContext(), labelBottomMargin);
                        label.setLayoutParams(params1);
                    }
                }

                if (secondaryWidth > 0) {
                    android.widget.FrameLayout.LayoutParams parama = (android.widget.FrameLayout.LayoutParams) premiumIcon
                            .getLayoutParams();
                    parama.width = DimensionUtils.dpToPx(getContext(),
                            secondaryWidth);
                    premiumIcon.setLayoutParams(parama);
                }
                // The tag records which item the row shows now; the async callback compares
                // against it to drop bitmaps that arrive after the row was rebound.
                image.setTag(item);
                holder = new ViewHolder();
                holder.image = image;
                holder.progress = progress;
                holder.checkIcon = lock;
                holder.statusIcon = download;
                holder.premiumIcon = premiumIcon;
                holder.infoIcon = infoIcon;
                holder.label = label;

                // In border mode the selected row gets a border and overlay; in selection mode its
                // label is recoloured instead. Either way it becomes the row that
                // setSelectedPosition will clear later.
                if (selectedPosition == position) {
                    selectedImage = holder.image;
                    selectedHolder = holder;
                    if (!selectionMode) {
                        holder.image.setBorderColor(borderColor);
                        holder.image.setShowBorder(true);
                        holder.image.setBorderWidth(borderWidth);
                        holder.image.setOverlay(showOverlay, overlayBitmap);
                        if (borderAnimate) {
                            holder.image.setBorderAnimation(borderAnimate, borderAnimValue);
                        }
                        holder.image.invalidate();
                    } else {
                        if (selectedHolder.label != null) {
                            selectedHolder.label.setTextColor(selectedTextColor);
                            selectedHolder.label
                                    .setBackgroundColor(selectedLabelBackground);
                        }
                    }
                }

                // Unavailable items show both icons, the check icon at half alpha and the status
                // icon at 0.2.
                if (available) {
                    holder.checkIcon.setVisibility(View.INVISIBLE);

                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    setViewAlpha(holder.checkIcon, 0f);
                    setViewAlpha(holder.statusIcon, 0f);
                } else {
                    holder.checkIcon.setVisibility(View.VISIBLE);

                    holder.statusIcon.setVisibility(View.VISIBLE);
                    setViewAlpha(holder.checkIcon, 0.5f);
                    setViewAlpha(holder.statusIcon, 0.2f);
                }
                if (premium) {
                    holder.infoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.infoIcon.setVisibility(View.INVISIBLE);
                }

                // The tag lets the reuse branch find this holder again, and holders lets
                // recycleBitmaps reach it.
                view.setTag(holder);
                holders.add(holder);

            } else {
                // A recycled row may still carry another position's highlight, so it is cleared
                // here unless this position is the selected one.
                view = convertView;
                holder = (ViewHolder) view.getTag();
                holder.image.setTag(item);

                if (selectedPosition != position) {
                    if (!selectionMode) {
                        holder.image.setShowBorder(false);
                    } else {
                        if (holder.label != null) {
                            holder.label.setTextColor(labelTextColor);
                            holder.label
                                    .setBackgroundColor(labelBackgroundColor);
                        }
                    }

                } else {
                    selectedImage = holder.image;
                    selectedHolder = holder;
                    if (!selectionMode) {
                        holder.image.setBorderColor(borderColor);
                        holder.image.setShowBorder(true);
                        holder.image.setBorderWidth(borderWidth);
                        holder.image.setOverlay(showOverlay, overlayBitmap);
                        if (borderAnimate) {
                            holder.image.setBorderAnimation(borderAnimate, borderAnimValue);
                        }

                    } else {
                        if (selectedHolder.label != null) {
                            selectedHolder.label.setTextColor(selectedTextColor);
                            selectedHolder.label
                                    .setBackgroundColor(selectedLabelBackground);
                        }
                    }
                }

                // Drawing a recycled bitmap throws, so the image lets go of it before it is
                // recycled.
                holder.image.setImageBitmap(null);
                if (holder.bitmap != placeholderBitmap && holder.bitmap != null
                        && !holder.bitmap.isRecycled()) {
                    holder.bitmap.recycle();
                }
                // From here the holder has no bitmap until a synchronous set or the async callback
                // fills it.
                holder.bitmap = null;

                ImageView lock = holder.checkIcon;
                ProgressBar progress = holder.progress;
                if (lock != null) {
                    if (available) {
                        lock.setVisibility(View.INVISIBLE);
                        holder.statusIcon.setVisibility(View.INVISIBLE);
                        progress.setVisibility(View.INVISIBLE);
                    } else {
                        lock.setVisibility(View.VISIBLE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    }
                }
                if (premium) {
                    holder.infoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.infoIcon.setVisibility(View.INVISIBLE);
                }
            }

            // Colour items show a background colour and no bitmap.
            if ((item instanceof ColorMaterial)) {
                ColorMaterial cm = (ColorMaterial) item;
                holder.image.setBackgroundColor(cm.getColor());
                holder.bitmap = null;

                if (holder.label != null) {
                    if (item.isFiltered()) {
                        // A nonzero getOrder() value is used as the label text colour; zero keeps
                        // the current colour.
                        if (item.getOrder() != 0) {
                            holder.label.setTextColor(item.getOrder());
                        }
                        holder.label.setText(item.getThumbnailPath());
                    } else {
                        holder.label.setText("");
                    }
                }

            } else {
                final Bitmap oldbitmap = holder.bitmap;
                Bitmap bitmap = item.resolveBitmap();

                if (oldbitmap != placeholderBitmap && oldbitmap != null
                        && !oldbitmap.isRecycled()) {
                    holder.image.setImageBitmap(null);
                    oldbitmap.recycle();
                }

                if (holder.label != null) {

                    if (item.isFiltered()) {
                        if (item.getOrder() != 0) {
                            holder.label.setTextColor(item.getOrder());
                        }
                        holder.label.setText(item.getThumbnailPath());
                    } else {
                        holder.label.setText("");
                    }
                }
                // Visible items keep the resolved bitmap as the shared placeholder and load the
                // image asynchronously. The callback writes into the holder captured here, only
                // while its row still shows this item.
                if (item.getVisible()) {
                    placeholderBitmap = bitmap;
                    final ViewHolder targetHolder = holder;
                    item.loadAsync(new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bmp) {
                            // A null bitmap, or a row whose tag now names another item, is
                            // ignored; selected items get the round version and the source is
                            // recycled once the round one exists.
                            if (bmp != null && targetHolder.image.getTag() == item) {
                                if (item.isSelected()) {
                                    Bitmap circle = makeRoundBitmap(bmp);
                                    if (circle != null
                                            && !circle.isRecycled()) {
                                        if (bmp != null
                                                && !bmp.isRecycled()) {
                                            bmp.recycle();
                                        }
                                        bmp = circle;
                                    }
                                }
                                targetHolder.image.setImageBitmap(bmp);
                                targetHolder.bitmap = bmp;
                            }
                        }
                    });
                } else {
                    // Items that are not visible use the resolved bitmap directly and leave
                    // placeholderBitmap unchanged.
                    if (item.isSelected()) {
                        Bitmap shopCircleBitmap = makeRoundBitmap(bitmap);
                        if (shopCircleBitmap != null
                                && !shopCircleBitmap.isRecycled()) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            bitmap = shopCircleBitmap;
                        }
                    }

                    holder.image.setImageBitmap(bitmap);
                    holder.bitmap = bitmap;
                }
            }

            // Applied after either branch so a reused row's icon alpha matches the item it now
            // shows.
            if (available) {
                setViewAlpha(holder.checkIcon, 0f);

                setViewAlpha(holder.statusIcon, 0f);
            } else {
                setViewAlpha(holder.checkIcon, 0.5f);
                setViewAlpha(holder.statusIcon, 0.2f);
            }

            // Stores the row under its position for setSelectedPosition and the download handler,
            // first dropping the position it showed before.
            viewCache.values().remove(view);
            viewCache.put(position, view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public void setLabelBottomMargin(int margin) {
        labelBottomMargin = margin;
    }

    public void setLabelWidth(int width) {
        labelWidthDp = width;
    }

    /**
     * Crops to a square whose side is the shorter edge, capped at 90 px, then masks it to a circle
     * inset 10 px with a 3 px white ring. For 200 by 120 the side is 90, the circle fills
     * RectF(10, 10, 80, 80) and the ring has centre 45 and radius 40. The input is recycled once
     * the crop succeeds; null or recycled input, or an exception, gives null.
     */
    public Bitmap makeRoundBitmap(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()) {
            int width = 0;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                width = bitmap.getHeight();
            } else {
                width = bitmap.getWidth();
            }
            if (width > 90) {
                width = 90;
            }

            Bitmap clipBitmap = BitmapUtils.centerCrop(bitmap, width, width);
            if (clipBitmap != null) {

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = clipBitmap;
            }

            try {
                Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = null;

                try {
                    // If the new bitmap cannot take a Canvas, a mutable copy of the cropped bitmap
                    // is drawn on instead.
                    canvas = new Canvas(output);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (output != null && !output.isRecycled()) {
                        output.recycle();
                    }
                    output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    canvas = new Canvas(output);
                }

                int color = -12434878;
                Paint paint = new Paint();
                // Used as both source and destination, this square is the whole cropped bitmap.
                Rect rect = new Rect(0, 0, width, width);
                paint.setAntiAlias(true);

                // A transparent fill leaves every pixel outside the circle transparent.
                canvas.drawARGB(0, 255, 255, 255);
                paint.setColor(color);

                float offset = 10.0f;

                RectF rectf = new RectF(offset, offset, bitmap.getWidth()
                        - offset, bitmap.getHeight() - offset);

                canvas.drawArc(rectf, 0, 360, true, paint);

                // SRC_IN keeps bitmap pixels only where the circle was already drawn.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rect, rect, paint);

                Paint strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setStrokeWidth(3.0f);
                strokePaint.setStyle(Paint.Style.STROKE);

                strokePaint.setColor(Color.WHITE);

                // The width serves as both centre coordinates, which holds because the output is
                // square.
                float rr = bitmap.getWidth() / 2.0f;
                canvas.drawCircle(rr, rr, rr - 5.0f, strokePaint);
                return output;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Recycles the placeholder, every holder's bitmap and the overlay, detaching each image first;
     * rows must be bound again before they draw images.
     */
    public void recycleBitmaps() {
        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
        }
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            holder.image.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
        if (overlayBitmap != null) {
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }

    }

    /**
     * Holds one row's child views and the bitmap that row currently shows; bitmap is null for
     * colour items and while an async load is pending.
     */
    class ViewHolder {

        public BorderImageView image;
        public Bitmap bitmap;
        public ProgressBar progress;
        public ImageView checkIcon;
        public ImageView statusIcon;
        public ImageView premiumIcon;
        public ImageView infoIcon;

        public TextView label;

        private ViewHolder() {
        }
    }

    /**
     * In dp; 0 or below turns the override off.
     */
    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setItemSize(int width, int height) {
        itemWidthDp = width;
        itemHeightDp = height;
    }

    public void setItemSizeWithMinHeight(int minHeight, int width, int height) {
        itemMinHeight = minHeight;
        itemWidthDp = width;
        itemHeightDp = height;

    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * The stored position is used by later getView calls; if the row is cached, the highlight
     * moves at once from selectedImage to it. A row not in viewCache changes only the stored
     * position.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        View view = viewCache.get(position);
        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            BorderImageView image = holder.image;
            if (image != selectedImage) {
                if (selectedImage != null) {
                    if (!selectionMode) {
                        selectedImage.setShowBorder(false);
                        selectedImage.setOverlay(showOverlay, overlayBitmap);
                        selectedImage.invalidate();
                    } else {
                        if (selectedHolder != null
                                && selectedHolder.label != null) {
                            selectedHolder.label.setTextColor(labelTextColor);
                            selectedHolder.label
                                    .setBackgroundColor(labelBackgroundColor);
                        }
                    }
                }

                selectedImage = holder.image;
                selectedHolder = holder;

            }

            if (selectedImage != null) {
                // Border colour and width are set in both modes, though the border is only shown
                // outside selection mode.
                selectedImage.setBorderColor(borderColor);
                selectedImage.setBorderWidth(borderWidth);
                if (!selectionMode) {
                    selectedImage.setShowBorder(true);
                    selectedImage.setOverlay(showOverlay, overlayBitmap);
                    if (borderAnimate) {
                        selectedImage.setBorderAnimation(borderAnimate, borderAnimValue);
                    }
                    selectedImage.invalidate();
                } else {
                    if (selectedHolder != null
                            && selectedHolder.label != null) {
                        selectedHolder.label.setTextColor(selectedTextColor);
                        selectedHolder.label
                                .setBackgroundColor(selectedLabelBackground);
                    }
                }

            }

        }
    }
}

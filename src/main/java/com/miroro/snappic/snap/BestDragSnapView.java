/*
 * Holds caption strips pinned to the top of the layout. The user can drag a strip vertically,
 * long-press it to delete after a confirmation dialog, or double-tap it to pass it to a listener.
 * addItem builds each strip as an ItemView with an optional background image and a single-line
 * TextView, storing the values drawChildren later reads. TouchListener feeds touches to a
 * GestureDetector whose listener picks the strip under the finger on each down event and acts on
 * it for the rest of the gesture. drawChildren scales each strip to another canvas and draws its
 * background, text and sticker images.
 */
package com.miroro.snappic.snap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import unnamed.DimensionUtils;
import unnamed.ItemView;
import unnamed.LabelStyle;
import unnamed.EmojiCache;
import unnamed.StringDecoder;

public class BestDragSnapView extends RelativeLayout {

    private Context context;

    public OnSnapListener onSnapListener;

    /**
     * Fill colour for strips without a background image, used by both the on-screen TextView and
     * drawChildren.
     */
    private int backgroundColor = Color.parseColor(StringDecoder.decodeWithCallerKey
            (""));

    private int textColor = Color.WHITE;

    /**
     * Treated as sp: it is passed to TextView.setTextSize and to spToPx when drawing.
     */
    private int textSize = 19;

    public GestureDetector gestureDetector;

    public BestDragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new TouchListener());

        this.context = context;
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

    }

    /**
     * Clears the ImageView before recycling so the view never draws a recycled bitmap. The cast
     * assumes a BitmapDrawable; any other drawable throws ClassCastException.
     */
    private void recycleImage(ImageView image) {
        if (image != null) {
            Drawable d = image.getDrawable();
            image.setImageBitmap(null);
            if (d != null) {
                BitmapDrawable bd = (BitmapDrawable) d;
                bd.setCallback(null);
                Bitmap bitmap = bd.getBitmap();
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    /**
     * Identity check among direct ItemView children; null returns false.
     */
    public boolean hasChild(ItemView view) {
        if (view == null) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ItemView) {
                if (view == child) {
                    return true;
                }
            }
        }
        return false;
    }

    public OnSnapListener getOnSnapListener() {
        return onSnapListener;
    }

    public interface OnSnapListener {

        void onSnapDeleted();

        void onSnapDoubleTap(ItemView view);
    }

    /**
     * Hit box starts at the strip's margins, is 10 dp narrower on the right and 10 dp taller at
     * the bottom. Children are checked in order, so the earliest added match wins; returns null if
     * none match.
     */
    public ItemView findChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ItemView) {
                ItemView view = (ItemView) child;
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                int extraWidth = DimensionUtils.dpToPx(getContext(), 10f);
                RectF rect = new RectF(lp.leftMargin, lp.topMargin, lp.leftMargin +
                        view.getWidth() - extraWidth, lp.topMargin + view.getHeight() +
                        extraWidth);
                if (rect.contains(x, y)) {
                    return view;
                }
            }
        }
        return null;
    }

    public void drawChildren(Canvas canvas) {
        // Sticker side in view pixels, 25 dp, later scaled by the strip's drawn width over its
        // view width.
        float height = DimensionUtils.dpToPx(context, 25f);
        Matrix matrix = new Matrix();
        // A 1080 px wide view drawn onto a 2160 px canvas scales every coordinate by 2, and
        // through mapRadius the text size as well.
        matrix.setScale((float) canvas.getWidth() / getWidth(), (float) canvas.getHeight() / getHeight());

        Paint badgePaint = new Paint();
        badgePaint.setColor(textColor);
        badgePaint.setAntiAlias(true);
        badgePaint.setTextSize(matrix.mapRadius(DimensionUtils.spToPx(getContext(), textSize)));
        badgePaint.setTextAlign(Paint.Align.CENTER);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        EmojiCache emojiCache = EmojiCache.getInstance(context);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ItemView) {
                ItemView view = (ItemView) child;

                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                float[] affined = new float[]{lp.leftMargin, lp.topMargin, lp.leftMargin + child.getWidth(), lp.topMargin + child.getHeight()};
                matrix.mapPoints(affined); // 坐标重新计算
                Rect to = new Rect(
                        (int) affined[0], (int) affined[1],
                        (int) affined[2], (int) affined[3]);
                // Strips built with an image draw the style bitmap stretched into the mapped
                // rectangle; others get a solid rectangle in backgroundColor.
                if (view.checked) {
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawBitmap(view.badge.getBitmap(), null, to, null);
                } else {
                    paint.setColor(backgroundColor);
                    canvas.drawRect(to, paint);
                }
                Paint.FontMetricsInt fontMetrics = badgePaint.getFontMetricsInt();
                // Centres the text box vertically. With top 100, height 60, metrics top -40 and
                // bottom 10: (60 - 40 - 10) / 2 = 5, so the baseline is 100 + 5 + 40 = 145 and the
                // text spans 105 to 155.
                int baseline = to.top + (to.height() + fontMetrics.top - fontMetrics.bottom) / 2 - fontMetrics.top;

                // Concatenation turns the CharSequence into a String; null text becomes the word
                // null instead of throwing.
                String charSequence = "" + view.titleView
                        .getText();
                String patterns = StringDecoder.decodeWithCallerKey
                        ("");
                String[] strings = charSequence.split(patterns);

                // First pass only totals widths so the run can be centred. A marker token counts
                // as its text minus the last 11 characters plus one scaled sticker; other tokens
                // count as their measured width.
                int total = 0;
                String stickerSeparation = StringDecoder.decodeWithCallerKey("");
                if (strings != null && strings.length > 0) {
                    for (int j = 0; j < strings.length; j++) {
                        String word = strings[j];
                        if (word.contains(stickerSeparation)) {
                            if (word.length() > 11) {
                                total += badgePaint.measureText(word.substring(0, word.length() - 11));
                                total += DimensionUtils.dpToPx(getContext(), (int) (to.width() * 25f / child.getWidth()));
                            } else {
                                total += DimensionUtils.dpToPx(getContext(), (int) (to.width() * 25f / child.getWidth()));
                            }
                        } else {
                            total += badgePaint.measureText(word);
                        }
                    }
                }

                // Each piece below is drawn centre-aligned at x plus half its width, so its left
                // edge lands at x.
                float x = (to.width() - total) / 2f;
                if (strings != null && strings.length > 0) {
                    for (int j = 0; j < strings.length; j++) {
                        String word = strings[j];
                        if (word.contains(stickerSeparation)) {
                            // A marker token splits into text before the marker, a three-digit
                            // sticker number at offsets 8 to 10 from the marker start, and text
                            // after the 11-character marker.
                            int start = word.indexOf(stickerSeparation);
                            if (start > 0) {
                                try {
                                    String str = word.substring(0, start);
                                    float inc = badgePaint.measureText(str);
                                    canvas.drawText(str, x + inc / 2f, baseline, badgePaint);
                                    x += inc;
                                } catch (Exception e) {
                                    // A failure here also skips the next token.
                                    j++;
                                }
                            }

                            Bitmap bitmap;
                            int top;
                            try {
                                // The sticker side is scaled to the target canvas, and the sticker
                                // is centred vertically in the rectangle.
                                int w = (int) (height * to.width() / child.getWidth());
                                bitmap = emojiCache.getEmoji(Integer.parseInt
                                        (word.substring(start + 8, start + 11))).getBitmap(w, w);
                                top = to.top + (int) ((to.height() - bitmap.getHeight()) / 2f);
                            } catch (Exception e) {
                                // a failed sticker lookup also skips the following token
                                j++;
                                continue;
                            }
                            if (bitmap != null && !bitmap.isRecycled()) {
                                try {
                                    canvas.drawBitmap(bitmap, x, top, null);
                                    x += bitmap.getWidth();
                                    // The sticker bitmap is recycled straight after drawing, so it
                                    // is not kept for later tokens or strips.
                                    if (!bitmap.isRecycled()) bitmap.recycle();
                                } catch (Exception e) {
                                }
                            }

                            if (start + 11 < word.length()) {
                                try {
                                    String str = word.substring(start + 11);
                                    float inc = badgePaint.measureText(str);
                                    canvas.drawText(str, x + inc / 2f, baseline, badgePaint);
                                    x += inc;
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            float stepWidth = badgePaint.measureText(word);

                            // Plain tokens are pushed down by the strip's stored text top margin,
                            // scaled to the canvas width; for strips without an image it is 0.
                            // Text beside stickers gets no such shift.
                            int baseHeight = (int) (view.index * canvas.getWidth() * 1.0f / getWidth());
                            canvas.drawText(word, x + stepWidth / 2f, baseline + baseHeight, badgePaint);
                            x += stepWidth;
                        }
                    }
                }

            }
        }
    }

    public void addItem(CharSequence text, LabelStyle config) {
        // Keeps the style's aspect ratio at full screen width: a 720 by 120 style on a 1080 px
        // screen gives 180 px.
        int height = (int) (DimensionUtils.getScreenWidth(context) * config.getHeight() * 1f / config.getWidth());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.addRule(ALIGN_PARENT_TOP);
        ItemView custom = new ItemView(context);
        addView(custom, lp);

        TextView titleView = new TextView(context);
        titleView.setText(text);
        titleView.setTextSize(textSize);
        titleView.setTextColor(textColor); // 默认颜色
        titleView.setBackgroundColor(backgroundColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);

        // The caption row is 30 dp high and full width, pinned to the strip's top until a margin
        // is set below.
        int titleHeight = DimensionUtils.dpToPx(context, 30f);
        LayoutParams sLp = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        sLp.addRule(ALIGN_PARENT_TOP);
        // A background name that differs from the decoded default selects the image branch.
        if (config.getBackgroundName().compareTo(StringDecoder.decodeWithCallerKey("")) != 0) {
            Bitmap bitmap = config.getBitmap();
            // If the bitmap is missing or recycled, the strip keeps ItemView's initial field
            // values and the title keeps its solid background.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // An immutable copy is displayed, so recycling it in removeItem leaves the
                    // style's own bitmap untouched.
                    imageView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    LayoutParams rLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                            height);
                    rLp.addRule(CENTER_IN_PARENT);
                    custom.addView(imageView, rLp);
                    titleView.setBackgroundColor(Color.TRANSPARENT);

                    // Scaled from style units to screen pixels like the height, and saved in index
                    // for drawChildren.
                    sLp.topMargin = (int) (DimensionUtils.getScreenWidth(context) * config.getTextTopMargin() * 1f / config
                            .getWidth());

                    custom.iconView = imageView;
                    custom.checked = true;
                    custom.color = Color.TRANSPARENT;
                    custom.index = sLp.topMargin;
                }
            }
        } else {
            custom.iconView = null;
            custom.checked = false;
            custom.color = backgroundColor;
            custom.index = 0;

            sLp.topMargin = 0;
        }

        custom.badge = config;
        // The strip height is kept in the gravity field.
        custom.gravity = height;
        custom.titleView = titleView;
        custom.addView(titleView, sLp);
    }

    /**
     * Confirming removes the item, then notifies the listener and redraws; cancelling only closes
     * the dialog.
     */
    protected void showDeleteDialog(final RelativeLayout item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string
                .df);
        builder.setTitle(R.string
                .jw);
        builder.setPositiveButton(R.string
                .kr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeView(item);

                if (onSnapListener != null) {
                    onSnapListener.onSnapDeleted();
                }

                dialog.dismiss();
                invalidate();
            }
        });

        builder.setNegativeButton(R.string
                .fz, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Recycles the icon bitmap, if any, before detaching the view; returns false only for null.
     */
    public boolean removeItem(ItemView itemView) {
        if (itemView == null) {
            return false;
        }
        if (itemView.iconView != null) {
            recycleImage(itemView.iconView);
        }
        removeView(itemView);
        return true;
    }

    public void setOnSnapListener(OnSnapListener onSnapListener) {
        this.onSnapListener = onSnapListener;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private ItemView view;

        private GestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (view != null) {
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // distanceY is the previous position minus the current one, so subtracting it
                // follows the finger: a 20 px drag down gives -20 and adds 20 to the margin.
                lp.topMargin = (int) (lp.topMargin - distanceY);
                // Clamped between 0 and the layout height minus the strip height, so the strip
                // stays inside the layout.
                if (lp.topMargin < 0) {
                    lp.topMargin = 0;
                }
                if (lp.topMargin > getHeight() - view.getHeight()) {
                    lp.topMargin = getHeight() - view.getHeight();
                }
                view.setLayoutParams(lp);
                invalidate();
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each gesture picks its target here. A down outside every strip sets it to null, so
            // scrolls, long presses and double taps then do nothing.
            view = findChildAt(e.getX(), e.getY());
            return false;
        }

        /**
         * 点击抬起事件
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (view != null) {
                showDeleteDialog(view);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Only strips that have a caption view are reported.
            if (view != null && view.titleView != null) {
                if (onSnapListener != null) {
                    onSnapListener.onSnapDoubleTap(view);
                }
            }
            return false;
        }
    }

    class TouchListener implements OnTouchListener {

        private TouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false for a touch outside all strips leaves the event unconsumed by this
            // listener.
            boolean draggable = findChildAt(event.getX(), event.getY()) != null;
            // The detector gets every event this listener receives, whether or not it lands on a
            // strip.
            gestureDetector.onTouchEvent(event);
            return draggable;
        }
    }
}

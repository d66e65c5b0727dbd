/*
 * Keeps an ordered list of decorative drawables placed around a styled text block and handles them
 * as one layer. updateBounds has each item lay itself out against the TextStyle's total bounds and
 * merges the results into one rectangle. draw paints the items in list order at a canvas offset,
 * setAlpha passes the value on to every item, and release frees their bitmaps. The Item subclasses
 * differ only in how updateBounds places their rectangle, and each one reads the shared margin in
 * its own way.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemContainer {

    /**
     * Holds only the alpha last set through setAlpha, so getAlpha can report it; nothing is drawn
     * with it.
     */
    private Paint paint = new Paint();

    /**
     * Union of the item rectangles, stored as left, top, right, bottom; only updateBounds
     * recomputes it, and it is returned by reference.
     */
    private Rect bounds = new Rect();


    private List<Item> items = new ArrayList<>();

    private TextStyle style;

    public ItemContainer(TextStyle style) {

        this.style = style;
    }

    /**
     * Frees every item's drawable and empties the list, so the following updateBounds leaves
     * bounds at zero.
     */
    public void release() {
        if (items != null)
            for (Item item : items) {
                item.release();
            }
        items.clear();

        updateBounds();
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

    /**
     * Lays out each item, then keeps the smallest left and top and the largest right and bottom. A
     * running value of 0 counts as not yet set and is replaced by the current item's edge before
     * comparing; items at (10, 20, 50, 60) and (5, 30, 80, 40) give (5, 20, 80, 60).
     */
    public void updateBounds() {

        float x = 0;
        float y = 0;
        float w = 0;
        float h = 0;

        if (items != null) {
            try {
                for (Item item : items)
                    try {
                        item.updateBounds();
                        if (x == 0)
                            x = item.getBounds().left;
                        if (w == 0)
                            w = item.getBounds().right;
                        if (y == 0)
                            y = item.getBounds().top;
                        if (h == 0)
                            h = item.getBounds().bottom;



                        if (x > item.getBounds().left)
                            x = item.getBounds().left;
                        if (w < item.getBounds().right)
                            w = item.getBounds().right;
                        if (y > item.getBounds().top)
                            y = item.getBounds().top;
                        if (h < item.getBounds().bottom)
                            h = item.getBounds().bottom;
                            } catch (Exception e) {
                                // An item that throws is skipped; the partial union is stored and
                                // the loop moves on to the next item.
                                e.printStackTrace();
                                bounds.set((int) x, (int) y, (int) w, (int) h);
                            }
            } catch (Exception e) {
                // A failure outside the per-item handler resets the union to zero, which the final
                // set below then stores.
                e.printStackTrace();
                bounds.set((int) 0, (int) 0, (int) 0, (int) 0);
                x = 0;
                y = 0;
                w = 0;
                h = 0;
            }

            bounds.set((int) x, (int) y, (int) w, (int) h);
        }
    }

    /**
     * The alpha is passed on to each item's drawable; items without a drawable ignore it.
     */
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        for (Item item : items) {
            item.setAlpha(alpha);
        }
    }

    /**
     * Items paint in list order at their bounds plus (canvasX, canvasY); an exception stops the
     * remaining items for this call.
     */
    public void draw(Canvas canvas, int canvasX, int canvasY) {
        if (items != null) {

            try {
                for (Item item : items) {
                    item.draw(canvas, canvasX, canvasY);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public void addItem(FitImageItem item) {
        if (item != null) {
            items.add(item);
        }
    }


    /**
     * Null arguments are skipped. Insertion order is paint order, so the image lies underneath and
     * the lower reflection is drawn last.
     */
    public void addItems(ImageItem imageItem0, RotatedTextItem rotatedTextItem, ReflectionAbove reflectionAbove, TextItem textItem, ReflectionBelow reflectionBelow) {
        if (imageItem0 != null) items.add(imageItem0);
        if (rotatedTextItem != null) items.add(rotatedTextItem);
        if (reflectionAbove != null) items.add(reflectionAbove);
        if (textItem != null) items.add(textItem);
        if (reflectionBelow != null) items.add(reflectionBelow);
    }

    /**
     * A drawable whose rectangle is measured from the text's own origin; subclasses fill bounds in
     * updateBounds, and draw only shifts it to the canvas position.
     */
    public abstract static class Item {
        protected TextStyle host;

        protected RectF bounds;

        /**
         * Each subclass reads margin its own way: pixel insets for images and reflections, and a
         * pixel offset plus text-size factors for the text items.
         */
        protected RectF margin;

        /**
         * Source size, padding and offsets are read only by FitImageItem, which maps an image's
         * own pixel layout onto the text size.
         */
        protected int sourceWidth;

        protected int sourceHeight;

        protected int paddingRight;

        protected int paddingBottom;

        protected int offsetX;

        protected int offsetY;

        protected Drawable drawable;

        /**
         * Recycles the bitmap of a BitmapDrawable, so the item must not be drawn again; afterwards
         * draw and setAlpha do nothing.
         */
        public void release() {
            drawable.setCallback(null);
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).getBitmap().recycle();
            }
            drawable = null;
        }

        public RectF getBounds() {
            return this.bounds;
        }

        public abstract void updateBounds();

        public void setAlpha(int alpha) {
            if (drawable != null)
                this.drawable.setAlpha(alpha);
        }

        public void draw(Canvas canvas, int canvasX, int canvasY) {

            // Nothing is drawn for empty text, even when bounds were given a placeholder size.
            if (canvas == null || drawable == null || bounds == null || host.getText().length() == 0)
                return;

            drawable.setBounds((int) bounds.left + canvasX, (int) bounds.top + canvasY, (int) bounds.right + canvasX, (int) bounds.bottom + canvasY);
            drawable.draw(canvas);
        }
    }

    public static class TextItem extends Item {
        /**
         * Only margin.left is converted from dp to pixels; top, right and bottom stay factors of
         * the text size.
         */
        public TextItem(TextStyle host, Drawable drawable, RectF margin) {
            this.host = host;
            this.drawable = drawable;
            this.margin = new RectF(DimensionUtils.dpToPx(host.getContext(), margin.left), margin.top, margin.right, margin.bottom);
            bounds = new RectF();
        }


        /**
         * Places the drawable to the right of the text block. margin.top times text size is its
         * offset below the text's top, margin.right times text size is its height, and
         * margin.bottom times that height is its width. With text size 40, total width 200, margin
         * (8px, 0.25, 0.5, 2) and text rising 30px above the baseline, bounds are (208, 40, 248,
         * 60).
         */
        @Override
        public void updateBounds() {
            Rect dimen = new Rect();
            String text = host.getText();
            host.getTextPaint().getTextBounds(text, 0, text.length(), dimen);

            int top = -dimen.top;
            float width = margin.right * host.getTextPaint().getTextSize();
            float height = margin.bottom * width;
            float x = margin.top * host.getTextPaint().getTextSize();
            float w0 = host.getTotalBounds().width();
            bounds.set((int) (w0 + margin.left), (int) (x) + top, (int) (w0 + margin.left + height), (int) (x + width) + top);
        }

    }

    public static class RotatedTextItem extends Item {
        public RotatedTextItem(TextStyle host, Drawable drawable, RectF margin) {
            this.host = host;
            this.drawable = drawable;
            this.margin = new RectF(DimensionUtils.dpToPx(host.getContext(), margin.left), margin.top, margin.right, margin.bottom);
            bounds = new RectF();
        }


        /**
         * Same vertical placement as TextItem, but the drawable ends at margin.left and extends
         * leftward by its scaled width.
         */
        @Override
        public void updateBounds() {
            Rect dimen = new Rect();
            String text = host.getText();
            host.getTextPaint().getTextBounds(text, 0, text.length(), dimen);

            int top = -dimen.top;
            float width = margin.right * host.getTextPaint().getTextSize();
            float height = margin.bottom * width;
            float x = margin.top * host.getTextPaint().getTextSize();
            bounds.set((int) (margin.left - height), (int) (x) + top, (int) (margin.left), (int) (x + width) + top);
        }

    }

    public static class ReflectionAbove extends Item {
        /**
         * Spans the text width inset by margin.left and margin.right and is margin.bottom high,
         * with its bottom edge margin.top above y 0; with width 200 and margin (10, 5, 10, 30),
         * bounds are (10, -35, 190, -5).
         */
        @Override
        public void updateBounds() {

            float xx = margin.left;
            float x0 = -(margin.top + margin.bottom);
            bounds.set(xx, x0, (xx + host.getTotalBounds().width()) - margin.left - margin.right, x0 + margin.bottom);
        }

    }

    public static class ReflectionBelow extends Item {
        /**
         * Mirror of ReflectionAbove below the text, with its top edge margin.top under the text
         * height; with height 60 and margin (10, 5, 10, 30), bounds are (10, 65, 190, 95).
         */
        @Override
        public void updateBounds() {

            float xx = margin.left;
            float x0 = margin.top + host.getTotalBounds().height();
            bounds.set(xx, x0, xx + host.getTotalBounds().width() - margin.left - margin.right, x0 + margin.bottom);
        }


    }

    public static class ImageItem extends Item {


        /**
         * All four margins are converted from dp to pixels.
         */
        public ImageItem(TextStyle host, Drawable drawable, Rect margin) {
            this.host = host;
            this.drawable = drawable;
            this.margin = new RectF(DimensionUtils.dpToPx(host.getContext(), margin.left), DimensionUtils.dpToPx(host.getContext(), margin.top), DimensionUtils.dpToPx(host.getContext(), margin.right), DimensionUtils.dpToPx(host.getContext(), margin.bottom));
            bounds = new RectF();
        }

        /**
         * With no text, a placeholder of 15 by 30 dp is set so the container still has a size.
         * Otherwise the image starts at (margin.left, margin.top) and covers the text block grown
         * by margin.right and margin.bottom; text 200 by 60 with margins (10, 10, 20, 20) gives
         * (10, 10, 220, 80).
         */
        @Override
        public void updateBounds() {

            if (host.getText().length() == 0) {
                int size = DimensionUtils.dpToPx(host.getContext(), 30.0F);
                bounds.set(0, 0, size / 2, size);
                return;
            }

            bounds.set(margin.left, margin.top, (margin.left + host.getTotalBounds().width() - margin.left + margin.right),
                    margin.top + host.getTotalBounds().height() - margin.top + margin.bottom
            );
        }
    }


    public static class FitImageItem extends Item {


        /**
         * Scales the source image, keeping its aspect ratio, to the text block's longer side, then
         * maps offsets and padding from source pixels into that scale; empty text leaves bounds as
         * they were. Source 100 by 50, text 200 by 60, offset (10, 5), padding (20, 10): the
         * scaled size is 200 by 100, margin becomes (20, 10, 180, 90) and bounds (20, 10, 380,
         * 190).
         */
        @Override
        public void updateBounds() {

            if (host.getText().length() == 0)
                return;

            int r0x = host.getTotalBounds().width();
            int r0y = host.getTotalBounds().height();
            float r0xx = r0x * 1.0f;
            float r0yy = r0y * 1.0f;
            // This is float division, so a zero source height gives an infinite or NaN ratio
            // rather than an exception.
            float scale0 = sourceWidth * 1.0f / sourceHeight * 1.0f;
            if (r0x < r0y)
                r0xx = r0yy * 1.0f * scale0;
            else
                r0yy = (r0xx / scale0) * 1.0f;
            float w0 = offsetX * r0xx * 1.0f / sourceWidth * 1.0f;
            float h0 = offsetY * r0yy * 1.0f / sourceHeight * 1.0f;
            float w1 = (sourceWidth - paddingRight + offsetX) * r0xx * 1.0f / sourceWidth * 1.0f;
            float h1 = (sourceHeight - paddingBottom + offsetY) * r0yy * 1.0f / sourceHeight * 1.0f;
            // margin is rebuilt on each call, so any value set earlier is overwritten.
            margin = new RectF(w0, h0, w1, h1);
            bounds.set(margin.left, margin.top, (margin.left + r0xx - margin.left + margin.right),
                    margin.top + r0yy - margin.top + margin.bottom
            );
        }
    }

}

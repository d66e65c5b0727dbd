/*
 * Builds a HorizontalScrollView holding a FrameLayout that stacks a horizontal row of swatch
 * views, one per ColorPalette entry, under a GalleryPointerView. setGalleryItemSize rebuilds the
 * row and sizes the pointer. setPointTo checks the index and stores it as selected, then slides
 * the pointer by translation and scrolls it to the middle, then passes the colour to the listener.
 * The selected index survives a rebuild, and the pointer is moved back to it.
 */
package org.cyvirix.lib.widget.colorgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import org.cyvirix.lib.widget.pointer.GalleryPointerView;

import unnamed.ColorPalette;
import unnamed.ColorSelectListener;
import unnamed.DimensionUtils;

/**
 * A scrolling strip of ColorPalette swatches with a GalleryPointerView marking the chosen one.
 * Choosing a swatch (a tap or setPointTo) reports its colour to the listener.
 */
public class ColorGalleryView extends FrameLayout {

    private HorizontalScrollView scroller;
    private FrameLayout content;
    private LinearLayout strip;
    private GalleryPointerView pointer;
    private ColorSelectListener listener;
    private int itemWidth;
    private int spacing;
    /**
     * -1 means nothing chosen; the pointer stays at the strip's start until setPointTo runs.
     */
    private int selected = -1;

    public ColorGalleryView(Context context) {
        super(context);
        init();
    }

    public ColorGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scroller = new HorizontalScrollView(getContext());
        scroller.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(getContext());
        strip = new LinearLayout(getContext());
        strip.setOrientation(LinearLayout.HORIZONTAL);
        pointer = new GalleryPointerView(getContext());
        // The pointer is added after the strip so it draws on top of the swatches.
        content.addView(strip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        content.addView(pointer);
        scroller.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default layout: 10 dp wide, 40 dp tall, no gap, pointer at the bottom.
        setGalleryItemSize(10, 40, 0, true);
    }

    /**
     * Swatch width, height and spacing in dp; pointToBottom puts the swatches at the bottom with the
     * pointer's triangle above them pointing down.
     */
    public void setGalleryItemSize(int width, int height, int spacing, boolean pointToBottom) {
        // Pixel width and spacing are kept in fields because movePointer computes offsets from
        // them.
        this.itemWidth = DimensionUtils.dip2px(getContext(), width);
        this.spacing = DimensionUtils.dip2px(getContext(), spacing);
        int itemHeight = DimensionUtils.dip2px(getContext(), height);
        // Clears old swatches first so repeated calls don't append a second set.
        strip.removeAllViews();
        strip.setGravity(pointToBottom ? Gravity.BOTTOM : Gravity.TOP);
        for (int i = 0; i < ColorPalette.COUNT; i++) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(ColorPalette.getColor(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Spacing goes left of every swatch but the first, so swatch i starts at i ×
            // (itemWidth + spacing), the offset movePointer uses.
            lp.leftMargin = i == 0 ? 0 : this.spacing;
            final int index = i;
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPointTo(index);
                }
            });
            strip.addView(swatch, lp);
        }
        pointer.setPointToBottom(pointToBottom);
        // The pointer receives the dp values, not the converted pixels.
        pointer.setDimensions(width, height);
        pointer.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT));
        // Re-applies the selection after a size change so the pointer matches the new swatch
        // positions.
        if (selected >= 0) {
            movePointer();
        }
    }

    public void setItemMetrics(int width, int height, int spacing, boolean pointToBottom) {
        setGalleryItemSize(width, height, spacing, pointToBottom);
    }

    public void initGallery(int width, int height, int spacing, boolean pointToBottom) {
        setGalleryItemSize(width, height, spacing, pointToBottom);
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selected;
    }

    /** Moves the pointer to swatch index, scrolls it into the middle and reports its colour. */
    public void setPointTo(int index) {
        // Out-of-range indices are ignored without calling the listener; choosing the same swatch
        // again still reports its colour.
        if (index < 0 || index >= ColorPalette.COUNT) {
            return;
        }
        selected = index;
        movePointer();
        if (listener != null) {
            listener.onColorSelected(ColorPalette.getColor(index));
        }
    }

    private void movePointer() {
        final int left = selected * (itemWidth + spacing);
        pointer.setTranslationX(left);
        scroller.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroller has its width after layout. Example: itemWidth 30,
                // spacing 6, index 5 and a 300-wide scroller give left 180 and scroll to 180 − 135
                // = 45.
                scroller.smoothScrollTo(left - (scroller.getWidth() - itemWidth) / 2, 0);
            }
        });
    }
}

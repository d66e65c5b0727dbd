/*
 * Holds page transforms in a linked list and paints them onto a Canvas in order: background
 * renderer, items, touch controller, then background drawable. The drawing flag gates only drawTo.
 */
package unnamed;

import android.graphics.Canvas;

import java.util.LinkedList;

public class DrawableGroup extends EditorCanvas {

    @Override
    public void disableDrawing() {
        drawEnabled = false;
    }

    /**
     * Casts items to LinkedList, so the inherited list must be a LinkedList; only the first
     * element equal to item is removed.
     */
    @Override
    public void removeItem(PageTransform item) {
        ((LinkedList<PageTransform>) items).remove(item);
    }

    @Override
    public void enableDrawing() {
        drawEnabled = true;
    }

    @Override
    public void drawTo(Canvas canvas) {
        if(drawEnabled) {
            if(backgroundRenderer != null) backgroundRenderer.draw(canvas);

            if(items != null) {
                for(int i = 0; i < items.size(); i++) {
                    PageTransform t = items.get(i);
                    t.draw(canvas);
                }
            }

            if(touchController != null) touchController.draw(canvas);

            // Painted last, so this drawable covers the items and touch controller.
            if(backgroundDrawable != null) backgroundDrawable.draw(canvas);
        }
    }

    @Override
    public void addItem(PageTransform item) {
        ((LinkedList<PageTransform>) items).addLast(item);
    }

    /**
     * Only bypass pages are changed: their shadow follows the flag, as in EditorCanvas.
     */
    @Override
    public void setItemsSelectable(boolean selectable) {
        if(items != null) {
            // Locks the list itself, so code that locks the same list can't change it during the
            // loop.
            synchronized (items) {
                if(items.size() > 0) {
                    for(int i = 0; i < items.size(); i++) {
                        PageTransform transform = items.get(i);
                        if(transform.getPage().isBypass())
                            transform.getPage().setUseShadow(selectable);
                    }
                }
            }
        }
    }
}

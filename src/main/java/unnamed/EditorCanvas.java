package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * Canvas of PageTransform items drawn in list order, so the last item paints on top and hit tests
 * walk the list from the end. Touch-down handling is done here and all later events go to the
 * gesture detector.
 */
public class EditorCanvas {

    /** Background */
    protected BackgroundRenderer backgroundRenderer;

    /** Drawable drawn over everything else */
    protected BitmapDrawable backgroundDrawable;

    /** List of items */
    protected List<PageTransform> items = new LinkedList<PageTransform>();

    /** Listener for item and touch events */
    protected CanvasListener listener;

    /** Touch controller */
    protected TouchController touchController;

    /** Gesture detector */
    protected GestureDetector gestureDetector;

    /** Current selected item or null if none */
    protected PageTransform selectedItem;

    /** While false, drawing only clears the canvas */
    protected boolean drawEnabled;

    /** Create a bitmap from this control */
    public Bitmap toBitmap() {
        // Any pending redraw flag is cleared because this snapshot draws the current state anyway.
        if (touchController != null && touchController.pendingRedraw) {
            touchController.pendingRedraw = false;
        }
        int bmW = backgroundRenderer.getWidth();
        int bmH = backgroundRenderer.getHeight();
        // The scale is output size divided by the size the items are laid out in (the renderer's
        // scaleX/scaleY), e.g. 1000 px from a 500 px layout gives 2. When the two sizes match,
        // item coordinates map straight to bitmap pixels.
        float scaleW = (float) bmW / backgroundRenderer.getScaleX();
        float scaleH = (float) bmH / backgroundRenderer.getScaleY();

        Bitmap bitmap = Bitmap.createBitmap(bmW, bmH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleW, scaleH);
        // While drawing is disabled the bitmap comes back fully transparent.
        drawTo(canvas);
        return bitmap;
    }

    /** Get a list of the data items */
    public List<PageTransform> getItems() {
        return items;
    }

    /** Select any item at the specified point. Notifies the listener if there is an item there.
     * @param x the X coordinate.
     * @param y the Y coordinate.
     * @return the model that was selected or null if no model was selected.
     */
    public PageTransform selectAt(float x, float y) {
        // Walks from the end so the topmost visible item wins when items overlap.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            PageTransform st = items.get(i);
            if (st.visible && st.containsPoint(x, y)) {
                if (listener != null) {
                    listener.onItemSelected(st.getPage());
                }
                return st;
            }
        }
        return null;
    }

    /**
     * Locks on this instance, while item drawing locks on the list, so the two locks guard
     * different state.
     */
    public void disableDrawing()
    {
        synchronized ( this )
        {
            drawEnabled = false;
        }
    }

    public void setRenderSize(int w , int h)
    {
        if ( backgroundRenderer != null )
        {
            backgroundRenderer.setWidth(w);
            backgroundRenderer.setHeight(h);
        }
    }

    public void removeItem(PageTransform st) {
        // Same lock as drawTo, so an item is never removed halfway through a draw pass.
        synchronized (items) {
            items.remove(st);
        }
    }

    /**
     * Counts items whose page is not bypass, regardless of the visible flag.
     */
    public int countVisibleItems() {
        int r = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                PageTransform item = items.get(i);
                if (!item.getPage().isBypass())
                    r++;
            }
        }
        return r;
    }

    public PageTransform getSelectedItem() {
        return selectedItem;
    }

    public void deleteSelected() {
        // The item comes from the touch controller, not selectedItem, so selectedItem can still
        // point at the removed item. The removal locks the list, as drawTo does.
        PageTransform selected = touchController.getSelected();
        if ( selected != null) {
            removeItem(selected);
            touchController.setSelected(null);
        }
    }

    /** Get the number of data items */
    public int getItemCount() {
        return items.size();
    }

    /**
     * Find any item at the specified point.
     * @param x the X coordinate.
     * @param y the Y coordinate.
     * @return the model that was selected or null if no model contains the specified coordinates.
     */
    public PageTransform findItemAt(float x, float y) {
        // Same top-first search as selectAt, but the listener is not notified.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            PageTransform st = items.get(i);
            if (st.visible && st.containsPoint(x, y)) {
                return st;
            }
        }
        return null;
    }

    public void enableDrawing()
    {
        synchronized (this)
        {
            drawEnabled = true;
        }
    }

    public void selectById(int pageOffset)
    {
        if (items != null )
        {
            synchronized (items) {
                PageTransform st = null;
                if (items.size() > 0) {
                    // If nothing matches, st ends null and the selection is left as it was.
                    for (int i = 0; i < items.size(); i++) {
                        st = items.get(i);
                        if (st != null && st.getPage().pageOffset == pageOffset) {
                            break;
                        }
                        st = null;
                    }
                }

                if (st != null && touchController != null )
                {
                    touchController.setSelected(st);
                    // The flag asks the controller to redraw so the new selection shows.
                    touchController.pendingRedraw = true;
                    this.selectedItem = st;
                }
            }
        }
    }

    /** Move the selected model to the specified position.
     * @param x the X coordinate to move to.
     * @param y the Y coordinate to move to.
     */
    public void moveSelected(final int x, final int y) {
        // Update the selected position
        final PageTransform selected = touchController.getSelected();
        // Items whose page is already rendered stay where they are.
        if (selected != null && !selected.getPage().isRendered()) {
            selected.translateX = x;
            selected.translateY = y;
        }
    }

    /** Draw the control on to a canvas.
     * @param canvas the canvas to be drawn on.
     */
    public void drawTo(final Canvas canvas) {

        if ( drawEnabled ) {
            // Draw background, if any
            BackgroundRenderer bkgnd = backgroundRenderer;
            if (bkgnd != null) {
                bkgnd.draw(canvas);
            }

            // The loop locks the list so add and remove calls from other threads wait for a draw
            // to finish.
            synchronized (items) {
                if (items != null) {
                    // Draw items
                    for (int i = 0; i < items.size(); i++) {
                        PageTransform pt = items.get(i);
                        if (pt != null) {
                            if ( pt.visible ) {
                                pt.draw(canvas);
                            }
                        }
                    }
                }
            }

            // Draw the selection controller after the items so it's "on top"
            TouchController selectionController = touchController;
            if (selectionController != null) {
                selectionController.draw(canvas);
            }

            // Drawn last, so it lies over the items and the selection controller.
            BitmapDrawable bd = backgroundDrawable;
            if (bd != null) {
                bd.draw(canvas);
            }
        }
    }

    /** Add a item to the control.
     * @param stp PageTransform
     */
    public void addItem(PageTransform stp) {
        synchronized (items) {
            items.add(stp);
        }
    }

    /** Set the background renderer.
     * @param background the background view or null for no background view.
     */
    public void setBackgroundRenderer(BackgroundRenderer background) {
        backgroundRenderer = background;
    }

    /** Set the listener for this control.
     * @param listener the listener or null for none.
     */
    public void setListener(CanvasListener listener) {
        this.listener = listener;
    }

    /** Set the touch controller and create the gesture detector on first use.
     * @param selectionController the touch controller to be used.
     */
    public void setTouchController(TouchController selectionController) {
        touchController = selectionController;
        // The detector is built only once, so it keeps the Context of the first controller passed
        // in.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(touchController.getContext(), new GestureDetector
                    .SimpleOnGestureListener() {

                /** Notify the listener of a scroll.
                 * @param motionEvent0 First motion event.
                 * @param motionEvent Second motion event.
                 * @param distanceX X distance to scroll.
                 * @param distanceY Y distance to scroll.
                 * @return always true.
                 */
                public boolean onScroll(MotionEvent motionEvent0, MotionEvent motionEvent, float distanceX,
                        float distanceY) {
                    CanvasListener crl = listener;
                    if (crl != null) {
                        crl.onScroll();
                    }
                    // Returning true marks the scroll as consumed.
                    return true;
                }

                /** Long presses are ignored.
                 */
                public void onLongPress(MotionEvent motionEvent) {
                }

                /** Flings are not handled.
                 */
                public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float
                        velocityX, float velocityY) {
                    return false;
                }

                /** Notify the listener that the user has tapped the control.
                 * @param motionEvent The tap event.
                 */
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Get the selected item (if any)
                    PageTransform st = selectAt(motionEvent.getX(), motionEvent.getY());
                    if (st != null) {
                        // Move the item to the end of the list so it is drawn last
                        removeItem(st);
                        addItem(st);
                    }

                    return true;
                }

                /** Notify the listener that the user has double tapped the control.
                 * @param motionEvent The double tap event.
                 */
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    // Notify listener
                    if (listener != null) {
                        listener.onDoubleTap();
                    }

                    // The return value is false, so the double tap is not treated as consumed.
                    return false;
                }

                /** Notify the listener whether an item or empty space was pressed.
                 * @param motionEvent The motion event.
                 */
                public boolean onDown(MotionEvent motionEvent) {
                    // Get the item under the point (if any)
                    PageTransform st = findItemAt(motionEvent.getX(), motionEvent.getY());
                    if (st != null) {
                        if ( listener != null) {
                            listener.onItemPressed(st.getPage());
                        }
                    }
                    else {
                        // Notify listener
                        if (listener != null) {
                            listener.onEmptyTouch();
                        }
                    }
                    // Returning false lets detection of taps and scrolls go on after the press.
                    return false;
                }

                /** Show presses are ignored.
                 * @param motionEvent The motion event.
                 */
                public void onShowPress(MotionEvent motionEvent) {
                }
            });
        }
    }

    public void setItemsSelectable(boolean flag)
    {
        if (items != null )
        {
            synchronized (items) {
                PageTransform st = null;
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        st = items.get(i);
                        // Only bypass pages get the shadow flag. The same flag is used for every
                        // one of them.
                        if ( st.getPage().isBypass() )
                            st.getPage().setUseShadow(flag);
                    }
                }
            }
        }
    }

    /** Listens for touch events and dispatches them as appropriate.
     * @param motionEvent Deliver the motion event.
     * @return the touch controller's result for the event.
     */
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // A down event is handled here and not passed to the gesture detector, so the detector's
        // onDown and onSingleTapUp paths do not run from this method. Every event still ends in
        // touchController.onTouchEvent, which must be set before the first touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            // Handles are tested before the body, so a handle lying over the body counts as a
            // handle hit.
            if (touchController.hitHandle((int) motionEvent.getX(), (int) motionEvent.getY())) {
                if (listener != null) {
                    // The handle was hit so notify listener if there is one
                    listener.onScroll();
                }
            } else if ( ! touchController.hitBody((int) motionEvent.getX(), (int) motionEvent.getY())) {
                PageTransform st = findItemAt(motionEvent.getX(), motionEvent.getY());
                if (st != null) {
                    touchController.pendingRedraw = true;
                    // The listener is told only when the selection changes. Touching the selected
                    // item again only asks for a redraw.
                    if( selectedItem != st ) {
                        selectedItem = st;
                        if ( listener != null )
                            listener.onItemSelected(st.getPage());
                    }
                    touchController.setSelected(st);
                }
                else {
                    touchController.setSelected(null);
                    selectedItem = null;
                    // Notify listener
                    if (listener != null) {
                        listener.onEmptyTouch();
                    }
                }
            } else {
                // The controller body was touched
                if (listener != null) {
                    listener.onControlTouched();
                }
            }
        }
        else {
            // Forward event to gesture detector
            GestureDetector gd = gestureDetector;
            if (gd != null) {
                gd.onTouchEvent(motionEvent);
            }
        }
        return touchController.onTouchEvent(motionEvent);
    }

    /** Retrieve the model for the selected item in the control.
     * @return the model or null if no item is selected.
     */
    public PageRenderer getSelectedModel() {
        PageTransform selected = touchController.getSelected();
        if (selected != null) {
            return selected.getPage();
        }
        return null;
    }
}

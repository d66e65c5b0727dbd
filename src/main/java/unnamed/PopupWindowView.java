/*
 * A popup list driven by touch events forwarded from another view. Moves press the row under the
 * tracked pointer, a release clicks that row, and the result tells the forwarder whether to keep
 * sending events.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/** The list of a popup; it takes touches forwarded from the view that opened it. */
public class PopupWindowView extends ListView {
    public PopupWindowView(Context context) {
        super(context);
    }

    /** Presses the item under the pointer, clicks it on release; false when forwarding should stop. */
    public boolean onForwardedTouch(MotionEvent event, int activePointerId) {
        boolean keepGoing = true;
        boolean clearPressed = false;
        // The masked action leaves out the pointer index bits.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            keepGoing = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            // A move keeps forwarding; a release stops it unless it lands on a row, which sets
            // this back to true further down.
            keepGoing = action == MotionEvent.ACTION_MOVE;
            // Returns -1 when the tracked pointer is not in this event, and forwarding then stops.
            int index = event.findPointerIndex(activePointerId);
            int position = index < 0 ? INVALID_POSITION : pointToPosition((int) event.getX(index), (int) event.getY(index));
            if (index < 0) {
                keepGoing = false;
            } else if (position == INVALID_POSITION) {
                // Outside every row, pressed rows are cleared; a move keeps forwarding, while a
                // release returns false.
                clearPressed = true;
            } else {
                // Turns the adapter position into a child index: position 7 with first visible 5
                // gives child 2.
                View child = getChildAt(position - getFirstVisiblePosition());
                setSelection(position);
                child.setPressed(true);
                keepGoing = true;
                if (action == MotionEvent.ACTION_UP) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
            }
        }
        // Cancel, a lost pointer or a pointer outside the rows un-presses every visible row.
        if (!keepGoing || clearPressed) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setPressed(false);
        }
        return keepGoing;
    }
}

/*
 * Turns a drag or long press on a host view into a shown popup, then forwards the rest of that
 * gesture into the popup's view. On ACTION_DOWN it posts two delayed tasks, one that stops the
 * parent from intercepting and one that triggers the long press; moving outside the touch slop
 * also starts forwarding. While forwarding, each event is shifted from host to screen to popup
 * coordinates and sent with the active pointer id. Once forwardEvent returns false, onTouch hides
 * the popup and ends forwarding. Subclasses supply the popup through getPopup.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingListener implements View.OnAttachStateChangeListener, View.OnTouchListener {
    /**
     * Scratch buffer shared by both offset helpers, so no array is allocated per event.
     */
    private final int[] screenLocation = new int[2];
    private Runnable disallowInterceptTask;
    private boolean forwarding;
    /**
     * Taken on ACTION_DOWN, used to find the pointer during moves, and reset to -1 on detach.
     */
    private int activePointerId;
    private final float touchSlop;
    private final int tapTimeout;
    private final int longPressTimeout;
    final View hostView;
    private Runnable longPressTask;

    public ForwardingListener(View view) {
        this.hostView = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // The long press fires halfway between the two timeouts; for example, 100 ms and 500 ms
        // give 300 ms.
        this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public abstract PopupPresenter getPopup();

    protected boolean showPopup() {
        PopupPresenter popup = this.getPopup();
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }

        // Returns true in every case, so onTouch starts forwarding whenever handleTouch asked for
        // it.
        return true;
    }

    protected boolean dismissPopup() {
        PopupPresenter popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            popup.hide();
        }

        // Returns true in every case, so onTouch ends forwarding after hiding the popup.
        return true;
    }

    private boolean forwardEvent(MotionEvent event) {
        View host = this.hostView;
        PopupPresenter popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            PopupWindowView popupView = (PopupWindowView) popup.getPopupView();
            if (popupView != null && popupView.isShown()) {
                // Translate the event from host coordinates into the popup view's coordinates.
                MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                this.offsetToScreen(host, forwardedEvent);
                this.offsetToLocal(popupView, forwardedEvent);
                // The popup view gets the shifted copy and the pointer id from ACTION_DOWN, and
                // the copy is recycled below.
                boolean handled = popupView.onForwardedTouch(forwardedEvent, this.activePointerId);
                // Up and cancel end the gesture, so they report false even when handled, which
                // makes onTouch hide the popup.
                boolean keepForwarding = event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
                forwardedEvent.recycle();
                return handled && keepForwarding;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void cancelPendingCallbacks() {
        if (this.longPressTask != null) {
            this.hostView.removeCallbacks(this.longPressTask);
        }

        if (this.disallowInterceptTask != null) {
            this.hostView.removeCallbacks(this.disallowInterceptTask);
        }

    }

    void triggerLongPress() {
        // Removes both pending tasks, so neither fires again during the forwarded gesture.
        this.cancelPendingCallbacks();
        View host = this.hostView;
        if (host.isEnabled() && !host.isLongClickable()) {
            if (!this.showPopup()) {
                return;
            }

            host.getParent().requestDisallowInterceptTouchEvent(true);
            // Send a cancel so the host view drops its own pressed state.
            long now = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
            host.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
            // From now on, onTouch sends events to the popup.
            this.forwarding = true;
        }

    }

    private boolean handleTouch(MotionEvent event) {
        View host = this.hostView;
        if (!host.isEnabled()) {
            return false;
        } else {
            int pointerIndex;
            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Pointer 0 is the first finger of the new gesture.
                    this.activePointerId = event.getPointerId(0);
                    if (this.disallowInterceptTask == null) {
                        this.disallowInterceptTask = new ForwardingListener.DisallowInterceptRunnable();
                    }

                    // Up, cancel, or a move outside the slop removes both tasks before they fire.
                    host.postDelayed(this.disallowInterceptTask, this.tapTimeout);
                    if (this.longPressTask == null) {
                        this.longPressTask = new ForwardingListener.LongPressRunnable();
                    }

                    host.postDelayed(this.longPressTask, this.longPressTimeout);
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.cancelPendingCallbacks();
                    break;
                case MotionEvent.ACTION_MOVE:
                    pointerIndex = event.findPointerIndex(this.activePointerId);
                    // A pointer that cannot be found, index -1, is ignored.
                    if (pointerIndex >= 0) {
                        boolean isInside = isPointInSlop(host, event.getX(pointerIndex), event.getY(pointerIndex), this.touchSlop);
                        if (!isInside) {
                            this.cancelPendingCallbacks();
                            host.getParent().requestDisallowInterceptTouchEvent(true);
                            // Returning true makes onTouch show the popup and begin forwarding.
                            return true;
                        }
                    }
            }

            return false;
        }
    }

    private static boolean isPointInSlop(View view, float x, float y, float slop) {
        // The view's own bounds, widened by slop on each side; for example, a 100 px wide view
        // with slop 8 accepts x from -8 up to, but not including, 108.
        return x >= -slop && y >= -slop && x < view.getRight() - view.getLeft() + slop && y < view.getBottom() - view.getTop() + slop;
    }

    private boolean offsetToScreen(View view, MotionEvent event) {
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        // Adds the view's screen origin; offsetToLocal subtracts the popup's origin, so together
        // they map host coordinates to popup coordinates.
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    private boolean offsetToLocal(View view, MotionEvent event) {
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isForwarded;
        boolean wasForwarding = this.forwarding;
        boolean isEvent;
        if (wasForwarding) {
            isEvent = !this.forwardEvent(event);
            // If the popup handled the event, forwarding goes on; otherwise the popup is hidden
            // and forwarding stops.
            isForwarded = !isEvent || !this.dismissPopup();
            isEvent = isForwarded;
        } else {
            boolean startForwarding = this.handleTouch(event);
            isEvent = startForwarding && this.showPopup();
            isForwarded = isEvent;
            if (isEvent) {
                long now = SystemClock.uptimeMillis();
                // A synthetic cancel clears the host's own pressed state before events go to the
                // popup.
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                this.hostView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
                isEvent = isForwarded;
            }
        }

        this.forwarding = isEvent;
        // Including wasForwarding means the event that ends forwarding is still consumed.
        return isEvent || wasForwarding;
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Detach clears the gesture state and removes the pending intercept task.
        this.forwarding = false;
        this.activePointerId = -1;
        if (this.disallowInterceptTask != null) {
            this.hostView.removeCallbacks(this.disallowInterceptTask);
        }

    }

    class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            ForwardingListener.this.triggerLongPress();
        }
    }

    /**
     * Posted on ACTION_DOWN with tapTimeout; checks for a null parent because the view may have
     * been detached by then.
     */
    class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            ViewParent parent = ForwardingListener.this.hostView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}

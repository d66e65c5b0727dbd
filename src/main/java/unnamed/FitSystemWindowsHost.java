/*
 * Declares a host that accepts one listener, which receives a Rect of insets through onFitWindows.
 */
package unnamed;

import android.graphics.Rect;

public interface FitSystemWindowsHost {
    /**
     * OnFitSystemWindowsListener
     */
    interface FitWindowsListener {
        void onFitWindows(Rect insets);
    }
    void setOnFitSystemWindowsListener(FitWindowsListener listener);
}

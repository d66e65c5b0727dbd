/*
 * Declares two Intent-taking methods, dispatchFirst and dispatchSecond, with no result.
 */
package unnamed;

import android.content.Intent;

public interface IntentReceiver {
    void dispatchFirst(Intent intent);

    void dispatchSecond(Intent intent);
}

/*
 * Logs a throwable at error level under a fixed tag, using its message as the log text.
 */
package unnamed;

import android.util.Log;

public final class TagLogger {
    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void error(Throwable t) {
        Log.e(tag, t.getMessage(), t);
    }
}

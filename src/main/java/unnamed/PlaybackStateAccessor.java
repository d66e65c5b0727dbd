/*
 * Static helpers read fields from a framework PlaybackState, or from its nested CustomAction, that
 * is passed in typed as a plain Object. Each method casts its argument and returns the getter's
 * result unchanged. Passing an object of any other type throws ClassCastException, and passing
 * null throws NullPointerException when the getter is called.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public class PlaybackStateAccessor {

    public static long getActions(Object object) {
        return ((PlaybackState) object).getActions();
    }

    public static long getActiveQueueItemId(Object object) {
        return ((PlaybackState) object).getActiveQueueItemId();
    }

    public static long getBufferedPosition(Object object) {
        return ((PlaybackState) object).getBufferedPosition();
    }

    /**
     * The raw List cast turns the list of CustomAction into List<Object>, which matches the Object
     * parameters of CustomActionAccessor, so each element can be passed to those methods.
     */
    public static List<Object> getCustomActions(Object object) {
        return (List) ((PlaybackState) object).getCustomActions();
    }

    public static CharSequence getErrorMessage(Object object) {
        return ((PlaybackState) object).getErrorMessage();
    }

    public static long getLastPositionUpdateTime(Object object) {
        return ((PlaybackState) object).getLastPositionUpdateTime();
    }

    public static float getPlaybackSpeed(Object object) {
        return ((PlaybackState) object).getPlaybackSpeed();
    }

    public static long getPosition(Object object) {
        return ((PlaybackState) object).getPosition();
    }

    public static int getState(Object object) {
        return ((PlaybackState) object).getState();
    }

    /**
     * Applies the same cast-and-read pattern to PlaybackState.CustomAction objects, such as the
     * elements returned by getCustomActions.
     */
    public static final class CustomActionAccessor {
        public static int getIcon(Object object) {
            return ((PlaybackState.CustomAction) object).getIcon();
        }

        public static CharSequence getName(Object object) {
            return ((PlaybackState.CustomAction) object).getName();
        }

        public static Bundle getExtras(Object object) {
            return ((PlaybackState.CustomAction) object).getExtras();
        }


        public static String getAction(Object object) {
            return ((PlaybackState.CustomAction) object).getAction();
        }
    }
}

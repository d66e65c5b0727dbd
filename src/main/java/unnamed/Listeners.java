/*
 * Groups abstract callback base classes whose methods all have empty bodies, so a subclass
 * overrides only the events it cares about. EventListener reports start and finish, and
 * TripleEventListener reports success, error or cancellation. Each call carries an ad format, a
 * placement, the requester and extra arguments.
 */
package unnamed;

import android.app.Activity;

public class Listeners {
    public static abstract class ActivityListener {
        public void onActivity(Activity activity) {
        }
    }

    public static abstract class EventListener {
        public void onStarted(AdFormat adUnit, AdKinds.AdPlacement eventType, Object requester, Object... args) {
        }

        public void onFinished(AdFormat adUnit, AdKinds.AdPlacement eventType, Object requester, Object... args) {
        }
    }

    public static abstract class TripleEventListener {
        public void onSuccess(AdFormat adUnit, AdKinds.AdPlacement eventType, Object requester, Object... args) {
        }

        public void onError(AdFormat adUnit, AdKinds.AdPlacement eventType, Object requester, Object... args) {
        }

        public void onCancelled(AdFormat adUnit, AdKinds.AdPlacement eventType, Object requester, Object... args) {
        }
    }
}

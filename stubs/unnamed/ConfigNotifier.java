// Stand-in for the remote settings' change broadcast: no one listens.
package unnamed;

public class ConfigNotifier {
    public static void notifyChanged() {
    }
}

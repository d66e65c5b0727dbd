// Stand-in for the ad library's broadcast action names.
package unnamed;

public class BroadcastActions {
    public static final String CLOSE_ACTION = "unnamed.action.CLOSE";
}

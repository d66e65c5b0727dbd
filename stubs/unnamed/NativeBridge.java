// Stand-in for the ad framework's native part: there is none.
package unnamed;

public class NativeBridge {
    public static void init() {
    }
}

// Stand-in for the ad framework's resource cache: nothing to load.
package unnamed;

public class ResourceCacheLoader {
    public static void init() {
    }
}

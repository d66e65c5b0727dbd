/*
 * Public mutable static string keys plus a package-visible static enabled flag.
 */
package unnamed;

public class ConfigKeys {
    public static String lockItemNameKey = "lockitemname";
    public static String configKey = "config";
    public static String stickerConfigKey = "stickerconfig";
    static boolean enabled;
    public static String lockAdPkgNameKey = "lock_ad_pkg_name";

}

// Stand-in for the ad library's placement names.
package unnamed;

public class AdPlacement {
    public static final String PRIMARY = "primary";
    public static final String SECONDARY = "secondary";
    public static final String TERTIARY = "tertiary";
    public static final String HOME_PLACEMENT = "home";
    public static final String SQUARE_MAIN = "square_main";
    public static final String MAIN = "main";
    public static final String SHARE_PLACEMENT = "share";
}

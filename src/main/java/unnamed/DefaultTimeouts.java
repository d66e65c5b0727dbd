package unnamed;

/**
 * Default timeout values.
 */
public class DefaultTimeouts
{
    /**
     * Always returns 60; the unit is not stated here.
     */
    public static int getDefaultTimeout()
    {
        return 60;
    }
}

/*
 * Reports ad and session analytics through EventLogger. Event names and parameter keys are decoded
 * once at class load into static fields. Each public ad method first sends an event via sendEvent
 * with host, format, placement and minutes since first install. It then sends a weighted event
 * whose weight comes from the format and placement table in weightFor. logAppExit, logSession and
 * logFlaggedEvent build their own parameter maps instead.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for tracking ad analytics events.
 */
public class UsageTracker {
    /**
     * Parameter key for the host label, used by every event that carries one; decoded and
     * sanitized once when the class loads.
     */
    private static String labelKey = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );

    /**
     * Event names used by the log methods; each method's body shows which one it reports under.
     */
    private static final String viewEvent = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    private static final String searchEvent = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    private static final String scrollEvent = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    private static final String tapEvent = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    private static final String cardEvent = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    /**
     * Parameter key for the whole minutes elapsed since first install.
     */
    private static final String durationKey = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    /**
     * Passed as the fourth argument of every weighted event.
     */
    private static final String typeKey = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    private static final String errorEvent = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );
    private static final String sessionEndEvent = IoUtils.sanitize( StringDecoder.decodeWithCallerKey( "" ) );

    /**
     * Track search events
     *
     * @param host      Screen/Host Label
     * @param adFormat  The ad format used
     * @param placement The ad position
     */
    public static void logSearchEvent(final String host, final AdFormat adFormat,
            final AdKinds.AdPlacement placement) {
        // Reports under scrollEvent; the weighted event's second argument is host followed by
        // placement.toString().
        sendEvent( scrollEvent, host, adFormat, placement );
        EventLogger.logWeightedEvent( adFormat.toString(), host + placement, scrollEvent, typeKey, weightFor( adFormat, placement ) );
    }

    /**
     * Track ad view events
     *
     * @param host      Screen/Host Label
     * @param adFormat  The ad format used
     * @param placement The ad position
     */
    public static void logViewEvent(final String host, final AdFormat adFormat,
            final AdKinds.AdPlacement placement) {
        // Reports under searchEvent; the concatenation produces host followed by
        // placement.toString(), as in the other ad methods.
        sendEvent( searchEvent, host, adFormat, placement );
        EventLogger.logWeightedEvent( adFormat.toString(), host + "" + placement.toString(), searchEvent, typeKey, weightFor( adFormat, placement ) );
    }

    /**
     * Track ad scroll events
     *
     * @param host      Screen/Host Label
     * @param adFormat  The ad format used
     * @param placement The ad position
     */
    public static void logScrollEvent(final String host, final AdFormat adFormat,
            final AdKinds.AdPlacement placement) {
        // Reports under tapEvent.
        sendEvent( tapEvent, host, adFormat, placement );
        EventLogger.logWeightedEvent( adFormat.toString(), host + "" + placement.toString(), tapEvent, typeKey, weightFor( adFormat, placement ) );
    }

    /**
     * Calculate the weight of the ad for the given format and position, 0 when none applies.
     */
    private static double weightFor(final AdFormat adFormat,
            final AdKinds.AdPlacement placement) {
        // Stays 0 for any pair the table lacks, e.g. SECONDARY with SECOND; PRIMARY with FIRST
        // gives 0.69.
        double weight = 0d;

        if (AdFormat.PRIMARY.equals( adFormat )) {
            if (AdKinds.AdPlacement.FIRST.equals( placement )) {
                weight = 0.69;
            } else if (AdKinds.AdPlacement.SECOND.equals( placement )) {
                weight = 0.63;
            } else if (AdKinds.AdPlacement.FOURTH.equals( placement )) {
                weight = 0.35;
            }
        } else if (AdFormat.SECONDARY.equals( adFormat )) {
            if (AdKinds.AdPlacement.FIRST.equals( placement )) {
                weight = 1.0;
            } else if (AdKinds.AdPlacement.THIRD.equals( placement )) {
                weight = 1.89;
            } else if (AdKinds.AdPlacement.FOURTH.equals( placement )) {
                weight = 0.32;
            }
        } else {
            // Every format other than PRIMARY and SECONDARY, including null, uses this table; a
            // null placement matches nothing here and gives 0.
            if (AdKinds.AdPlacement.FIRST.equals( placement )) {
                weight = 0.42;
            } else if (AdKinds.AdPlacement.THIRD.equals( placement )) {
                weight = 0.85;
            } else if (AdKinds.AdPlacement.SECOND.equals( placement )) {
                weight = 0.24;
            } else if (AdKinds.AdPlacement.FOURTH.equals( placement )) {
                weight = 0.02;
            }
        }

        return weight;
    }

    /**
     * Track session end events
     *
     * @param host host label
     */
    public static void logAppExit(String host) {
        HashMap<String, String> params = new HashMap<>();
        params.put( labelKey, host );
        // Milliseconds from AppUtils.getFirstInstallTime to now; toMinutes truncates, so 119999 ms
        // counts as 1 minute.
        long timeInHome = System.currentTimeMillis() - AppUtils.getFirstInstallTime();
        long minutes = TimeUnit.MILLISECONDS.toMinutes( timeInHome );
        params.put( durationKey, String.valueOf( minutes ) );
        // Carries only the label and duration, with no format or placement.
        EventLogger.logEvent( sessionEndEvent, params );
    }

    private static void sendEvent(final String event, final String host,
            final AdFormat adFormat, final AdKinds.AdPlacement placement) {
        // Builds the parameter set shared by the ad methods; adFormat and placement must be
        // non-null because toString is called on each.
        HashMap<String, String> params = new HashMap<>();
        params.put( labelKey, host );
        params.put( AdFormat.FORMAT_KEY, adFormat.toString() );
        params.put( AdKinds.AdPlacement.PLACEMENT_KEY, placement.toString() );
        long timeInHome = System.currentTimeMillis() - AppUtils.getFirstInstallTime();
        long minutes = TimeUnit.MILLISECONDS.toMinutes( timeInHome );
        params.put( durationKey, String.valueOf( minutes ) );
        EventLogger.logEvent( event, params );
    }

    public static void logWeightedEvent(final String host, final AdFormat adFormat,
            final AdKinds.AdPlacement placement) {
        // Reports under viewEvent, with the same parameters and weight lookup as the other ad
        // methods.
        sendEvent( viewEvent, host, adFormat, placement );
        EventLogger.logWeightedEvent( adFormat.toString(), host + placement, viewEvent, typeKey, weightFor( adFormat, placement ) );
    }

    /**
     * Track session events
     *
     * @param adFormat ad format used
     */
    public static void logSession(final AdFormat adFormat) {
        HashMap<String, String> params = new HashMap<>();
        // No host label here, only the format and duration.
        params.put( AdFormat.FORMAT_KEY, adFormat.toString() );
        long timeInHome = System.currentTimeMillis() - AppUtils.getFirstInstallTime();
        long minutes = TimeUnit.MILLISECONDS.toMinutes( timeInHome );
        params.put( durationKey, String.valueOf( minutes ) );
        EventLogger.logEvent( cardEvent, params );
    }


    /**
     * Track error events
     *
     * @param adFormat     ad format used
     * @param placement    the ad position
     * @param shouldReload flag sent along with the event
     */
    public static void logFlaggedEvent(final AdFormat adFormat,
            final AdKinds.AdPlacement placement, final boolean shouldReload) {
        HashMap<String, String> params = new HashMap<>();
        // HashMap permits null values, so the label key is present but maps to null.
        params.put( labelKey, null );
        params.put( AdFormat.FORMAT_KEY, adFormat.toString() );
        params.put( AdKinds.AdPlacement.PLACEMENT_KEY, placement.toString() );
        String reload = String.valueOf( shouldReload );
        // This key is decoded on each call and, unlike the static fields, is not passed through
        // IoUtils.sanitize.
        params.put( StringDecoder.decodeWithCallerKey( "" ), reload );
        // No duration entry is added for this event.
        EventLogger.logEvent( errorEvent, params );
    }
}

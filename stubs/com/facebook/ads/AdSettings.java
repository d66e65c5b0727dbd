// Stand-in for the Facebook Audience Network SDK's AdSettings: settings are kept, nothing else.
package com.facebook.ads;

public class AdSettings {
    public enum MultiprocessSupportMode {
        MULTIPROCESS_SUPPORT_MODE_AUTO, MULTIPROCESS_SUPPORT_MODE_ON, MULTIPROCESS_SUPPORT_MODE_OFF
    }

    static boolean testMode;
    static boolean debugBuild;
    static MultiprocessSupportMode multiprocessSupportMode = MultiprocessSupportMode.MULTIPROCESS_SUPPORT_MODE_AUTO;

    public static void setTestMode(boolean on) {
        testMode = on;
    }

    public static void setDebugBuild(boolean on) {
        debugBuild = on;
    }

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
        multiprocessSupportMode = mode;
    }
}

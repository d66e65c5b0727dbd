// Stand-in for the Facebook Audience Network SDK's AdSettings: the settings change nothing.
package com.facebook.ads;

public class AdSettings {
    public enum MultiprocessSupportMode {
        MULTIPROCESS_SUPPORT_MODE_AUTO, MULTIPROCESS_SUPPORT_MODE_ON, MULTIPROCESS_SUPPORT_MODE_OFF
    }

    public static void setTestMode(boolean on) {
    }

    public static void setDebugBuild(boolean on) {
    }

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
    }
}

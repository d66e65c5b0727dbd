// Stand-in for the Facebook Audience Network SDK's entry point: "initialized" is a flag, no ad process exists.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /**
     * Always false; the SDK checks the running process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public static class InitSettingsBuilder {
        private final Context context;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public void initialize() {
            AudienceNetworkAds.initialize(context);
        }
    }
}

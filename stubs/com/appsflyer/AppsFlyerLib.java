// Stand-in for the AppsFlyer SDK: no attribution; tracking reports a conversion failure.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void setDebugLog(boolean on) {
    }

    /**
     * Unlike the real SDK, tracking sends nothing and only reports an install conversion failure.
     */
    public void startTracking(Application application) {
        if (listener != null) {
            listener.onInstallConversionFailure("no attribution");
        }
    }
}

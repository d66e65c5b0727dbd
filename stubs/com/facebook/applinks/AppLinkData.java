// Stand-in for the Facebook SDK's AppLinkData: there is never a deferred or incoming app link.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class AppLinkData {
    private final Bundle arguments;

    private AppLinkData(Bundle arguments) {
        this.arguments = arguments;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        // Null at once; the SDK calls back asynchronously.
        handler.onDeferredAppLinkDataFetched(null);
    }

    public static AppLinkData createFromActivity(Activity activity) {
        return null;
    }

    /** The link's argument bundle. */
    public Bundle getArgumentBundle() {
        return arguments;
    }
}

/*
 * Acts as the application object: it prepares the process at startup, registers ad placements with
 * a tracker and then loads a JSON configuration through remote config. attachBaseContext installs
 * MultiDex first. onCreate then loads a native library, gives each process its own WebView
 * storage, builds and starts the tracker, and calls fetchRemoteConfig last. A parsed configuration
 * is applied to SettingsManager and published through the static remoteConfig field, which starts
 * as a default RemoteConfig.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public class AdUnitRegistry extends Application {

    private final static String logTag = "";
    /**
     * Public and mutable. It is replaced as a whole only after a parse and apply that both
     * succeed, so readers see either the default or a complete fetched config.
     */
    public static RemoteConfig remoteConfig = new RemoteConfig();

    /**
     * The Firebase dependency is initialised before the client is used. The fetch runs
     * asynchronously, and its results arrive only in the listeners below.
     */
    public void fetchRemoteConfig() {
        FirebaseAppDependency.init(this);

        final RemoteConfigClient remoteConfig = RemoteConfigClient.getInstance();

        remoteConfig.fetch(0L).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (AppUtils.debug)
                    exception.printStackTrace();
                // Debug builds also print the stack trace; the log line is written only when the
                // exception carries a message.
                if (exception != null && exception.getMessage() != null)
                    Log.e(logTag , StringDecoder.decode("") + exception.getMessage());
            }
        }).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // A Task's complete listener runs after cancellation and failure as well as
                // success, so this still activates and reads whatever values the client holds.
                remoteConfig.activate();
                String configStr = remoteConfig.getString(StringDecoder.decode(""));

                // An empty or missing string leaves the current config untouched.
                if (!TextUtils.isEmpty(configStr)) {
                    try {
                        JsonDecoder decoder = new JsonDecoder();
                        RemoteConfig config = decoder.parse(configStr, RemoteConfig.class);

                        // Settings are applied before the static field is replaced, so if apply
                        // throws, the previous config stays published.
                        SettingsManager.getInstance().apply(config.settings);

                        AdUnitRegistry.remoteConfig = config;
                    }
                    catch (Throwable throwable)
                    {
                        if (AppUtils.debug)
                            throwable.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can be loaded
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("", StringDecoder.decodeWithKey("", ""));

        try {
            // If the library is missing, the error is ignored and startup continues without it.
            System.loadLibrary(StringDecoder.decode(""));
        } catch (UnsatisfiedLinkError ignored) { }
        String processName = AppUtils.getCurrentProcessName(this);

        // Secondary processes need their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, several processes cannot share one WebView data directory. Each
            // non-main process therefore gets a suffix named after itself, which must be set
            // before any WebView is created in that process.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            builder.detectFileUriExposure();
        }


        try {
            // Each entry pairs an ad format and placement with a string table; secondary banner
            // and native slots also carry a size kind. Any Throwable is swallowed, so a failure
            // while building or starting also skips the remote config fetch.
            ITracker tracker = new TrackingInitializer.Builder(this, false)
                    .addAdProvider(AdFormat.PRIMARY, AdKinds.AdPlacement.BANNER, null, LookupTables.stringsA)
                    .addAdProvider(AdFormat.PRIMARY, AdKinds.AdPlacement.INTERSTITIAL, null, LookupTables.stringsB)
                    .addAdProvider(AdFormat.SECONDARY, AdKinds.AdPlacement.BANNER, AdKinds.ListenerKind.SMALL, LookupTables.stringsC)
                    .addAdProvider(AdFormat.SECONDARY, AdKinds.AdPlacement.BANNER, AdKinds.ListenerKind.LARGE, LookupTables.stringsD)
                    .addAdProvider(AdFormat.SECONDARY, AdKinds.AdPlacement.NATIVE, AdKinds.ListenerKind.SMALL, LookupTables.stringsF)
                    .addAdProvider(AdFormat.SECONDARY, AdKinds.AdPlacement.NATIVE, AdKinds.ListenerKind.LARGE, LookupTables.stringsG)

                    .addAdProvider(AdFormat.SECONDARY, AdKinds.AdPlacement.INTERSTITIAL, null, LookupTables.stringsE)

                    .addAdProvider(AdFormat.TERTIARY, AdKinds.AdPlacement.INTERSTITIAL, null, LookupTables.stringsI)
                    .addAdProvider(AdFormat.TERTIARY, AdKinds.AdPlacement.BANNER, null, LookupTables.stringsH)

                    .setTrackingId(IoUtils.resolve(StringDecoder.decode("")))
                    .setCampaign(IoUtils.resolve(StringDecoder.decode("")))
                    .setAppsFlyerKey(IoUtils.resolve(StringDecoder.decode("")))
                    .build();

            tracker.start();

            fetchRemoteConfig();
        }
        catch (Throwable e)
        {
        }

    }
}

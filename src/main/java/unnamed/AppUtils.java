package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;

/**
 * App-wide state: the application, debug flag, main-thread handler and opt-out flag. The referrer and
 * app-link values are handed in but nothing reads them, so they are not kept.
 */
public class AppUtils {
    public static boolean debug = false;
    private static Application application;
    private static Handler mainHandler;
    private static boolean optedOut = false;

    /**
     * Call early. Until then getApplication returns null and getFirstInstallTime returns 0.
     */
    public static void init(Application app, boolean isDebug) {
        application = app;
        debug = isDebug;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The name of the process this runs in; the package name when it can't be found. */
    public static String getCurrentProcessName(Context context) {
        // Android P and later report the name directly. Older releases scan the running processes
        // for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or the list may be null; both fall back to the package name.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Also reached when no running process matches this pid.
        return context.getPackageName();
    }

    public static boolean isOptedOut() {
        return optedOut;
    }

    public static void setOptOut(boolean optOut) {
        optedOut = optOut;
    }

    public static void setAppLinkValue(String value) {
    }

    public static void setReferrer(String value) {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    /** When the app was first installed (ms), 0 when unknown. */
    public static long getFirstInstallTime() {
        if (application == null) {
            return 0L;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}

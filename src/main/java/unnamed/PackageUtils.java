/*
 * Reports whether a package is installed by asking the package manager for its info with no flags;
 * a null name or a lookup that throws NameNotFoundException yields false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static Boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            return false;
        }
        return true;
    }
}

// Stand-in for a MultiDex-like installer (also spelled BaseContextInstaller): one dex here, nothing to install.
package unnamed;

import android.content.Context;

public class ContextHelper {
    public static void install(Context context) {
    }
}

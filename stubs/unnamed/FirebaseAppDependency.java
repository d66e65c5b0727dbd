// Stand-in for Firebase's app set-up (also spelled AppInitializer): no Firebase here.
package unnamed;

import android.content.Context;

public class FirebaseAppDependency {
    public static void init(Context context) {
    }
}

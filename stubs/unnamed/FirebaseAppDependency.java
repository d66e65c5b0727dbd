// Stand-in for Firebase's app set-up: no Firebase here.
package unnamed;

import android.content.Context;

public class FirebaseAppDependency {
    public static void init(Context context) {
    }
}

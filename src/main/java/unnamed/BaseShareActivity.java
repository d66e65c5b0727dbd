package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Activity base with fragment support (androidx). getFragmentManagerCompat() is the name the
 * share screen uses for getSupportFragmentManager().
 */
public class BaseShareActivity extends FragmentActivity {

    /**
     * Returns the androidx fragment manager, not the framework android.app one.
     */
    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }
}

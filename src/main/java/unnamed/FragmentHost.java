/*
 * Abstract base for something that contains fragments: subclasses find views and report whether
 * they have one, and fragments are created through BaseFragment.instantiate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class FragmentHost {

    public abstract View findViewById(int resId);

    public BaseFragment instantiateFragment(Context context, String className, Bundle arguments) {
        return BaseFragment.instantiate(context, className, arguments);
    }

    public abstract boolean hasView();

}

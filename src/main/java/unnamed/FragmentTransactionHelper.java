/*
 * Abstract batch of fragment operations: add, remove, show and addToBackStack each return the
 * helper so calls chain, and one of three commit methods ends the batch.
 */
package unnamed;

/** A batch of fragment operations to commit. */
public abstract class FragmentTransactionHelper {
    public abstract FragmentTransactionHelper add(int containerViewId, BaseFragment fragment);

    public abstract FragmentTransactionHelper add(BaseFragment fragment, String tag);

    public abstract FragmentTransactionHelper remove(BaseFragment fragment);

    public abstract FragmentTransactionHelper show(BaseFragment fragment);

    public abstract FragmentTransactionHelper addToBackStack(String name);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    public abstract void commitNow();
}

package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment base. The m* fields and the transition/animation setters are the state a
 * FragmentTransactionImpl keeps on the fragments it runs.
 */
public class BaseFragment extends Fragment {
    public FragmentManagerImpl mFragmentManager;
    public String mTag;
    public int mFragmentId;
    public int mContainerId;
    public View mView;
    public boolean mAdded;
    public boolean mHidden;
    public boolean mDetached;
    public int mBackStackNesting;
    /**
     * Only read here through isPostponed; nothing in this class sets it.
     */
    boolean mPostponed;
    int mNextAnim;
    int mNextTransition;
    int mNextTransitionStyle;
    OnStartEnterTransitionListener mStartEnterTransitionListener;

    /** Told when a postponed enter transition may start. */
    interface OnStartEnterTransitionListener {
        void onStartEnterTransition();
    }

    /**
     * Throws ClassCastException when className names a Fragment that isn't a BaseFragment.
     */
    public static BaseFragment instantiate(Context context, String className, Bundle arguments) {
        return (BaseFragment) Fragment.instantiate(context, className, arguments);
    }

    boolean isPostponed() {
        return mPostponed;
    }

    void setNextAnim(int animResourceId) {
        mNextAnim = animResourceId;
    }

    /**
     * Both values are stored as given and are read later by the transaction.
     */
    void setNextTransition(int transition, int transitionStyle) {
        mNextTransition = transition;
        mNextTransitionStyle = transitionStyle;
    }

    void setOnStartEnterTransitionListener(OnStartEnterTransitionListener listener) {
        mStartEnterTransitionListener = listener;
    }
}

/*
 * Declares the operations a fragment transaction runs: adding, removing, showing, hiding,
 * attaching and detaching fragments, moving them to a state, and running or queueing operation
 * sources, plus back-stack bookkeeping. Subclasses supply every operation, and this class only
 * adds the transition reversal.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/** The fragment-manager internals a FragmentTransactionImpl runs against. */
public abstract class FragmentManagerImpl {
    static boolean DEBUG = false;
    int curState;

    /** A source of transaction records (a transaction, or a pop of the back stack). */
    interface OpGenerator {
        /**
         * Fills records and isRecordPop for the caller; the meaning of the boolean result is left
         * to the implementer.
         */
        boolean runOps(ArrayList<FragmentTransactionImpl> records, ArrayList<Boolean> isRecordPop);
    }

    /** The transition that undoes the given one. */
    static int reverseTransit(int transit) {
        // Open and close swap, fade reverses to itself, and any other value, including 0, maps to
        // 0.
        switch (transit) {
            case FragmentTransaction.TRANSIT_FRAGMENT_OPEN: return FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
            case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE: return FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
            case FragmentTransaction.TRANSIT_FRAGMENT_FADE: return FragmentTransaction.TRANSIT_FRAGMENT_FADE;
            default: return 0;
        }
    }

    abstract void addFragment(BaseFragment fragment, boolean moveToStateNow);

    abstract void removeFragment(BaseFragment fragment);

    abstract void showFragment(BaseFragment fragment);

    abstract void hideFragment(BaseFragment fragment);

    abstract void attachFragment(BaseFragment fragment);

    abstract void detachFragment(BaseFragment fragment);

    abstract void setPrimaryNavigationFragment(BaseFragment fragment);

    abstract void moveFragmentToExpectedState(BaseFragment fragment);

    abstract void moveToState(int newState, boolean always);

    abstract void execSingleAction(OpGenerator action, boolean allowStateLoss);

    abstract void enqueueAction(OpGenerator action, boolean allowStateLoss);

    abstract int allocBackStackIndex(FragmentTransactionImpl transaction);

    abstract void addBackStackState(FragmentTransactionImpl transaction);
}

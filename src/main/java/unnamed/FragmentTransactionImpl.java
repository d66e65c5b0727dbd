/*
 * Holds an ordered list of fragment operations, each stamped with the transaction's animations at
 * the time it is appended, and hands itself to FragmentManagerImpl to be run. Builder methods go
 * through addFragment or addOp. commitInternal may run once per instance; it reserves a back-stack
 * index when addToBackStack was requested and enqueues the transaction, while commitNow runs it at
 * once. calculateForwardOps rewrites the list in place, turning replace into removes plus an add
 * and inserting primary-navigation unset ops. executeOps then applies the list in order, and
 * executePopOps undoes it in reverse.
 */
package unnamed;

import android.util.Log;

import androidx.core.util.LogWriter;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public final class FragmentTransactionImpl extends FragmentTransactionHelper implements FragmentManagerImpl.OpGenerator {
    /**
     * Receives every fragment move, back-stack index request and queued execution from this
     * transaction.
     */
    final FragmentManagerImpl manager;

    /**
     * calculateForwardOps inserts and drops entries here, so after that pass the list can differ
     * from what the builder calls appended.
     */
    ArrayList<Op> ops = new ArrayList<Op>();
    /**
     * Transaction-wide animations; addOp copies the four values into each op as it is appended, so
     * a later change affects only ops added after it.
     */
    int enterAnim;
    int exitAnim;
    int popEnterAnim;
    int popExitAnim;
    /**
     * Given to every fragment as its next transition, and reversed through reverseTransit when
     * popping.
     */
    int transition;
    int transitionStyle;
    /**
     * When true, commitInternal allocates a back-stack index, runOps registers the back-stack
     * state, and bumpNesting has an effect.
     */
    boolean addToBackStack;
    /**
     * Cleared by disallowAddToBackStack, which commitNow calls; after that addToBackStack throws.
     */
    boolean allowAddToBackStack = true;
    String name;
    boolean committed;
    /**
     * -1 means no back-stack index; toString then omits the number.
     */
    int index = -1;

    ArrayList<String> sharedElementSourceNames;
    ArrayList<String> sharedElementTargetNames;

    /**
     * When true, executeOps and executePopOps only change the manager's bookkeeping and move no
     * fragment and not the manager to a new state.
     */
    boolean skipStateUpdates = false;

    /**
     * Run once and then dropped by runPendingRunnables; null means there is nothing to run.
     */
    ArrayList<Runnable> pendingRunnables;

    /**
     * Only printed by dumpInternal in the code here.
     */
    int breadCrumbTitleRes;
    int breadCrumbShortTitleRes;
    CharSequence breadCrumbTitleText;
    CharSequence breadCrumbShortTitleText;

    /**
     * Code 2 is a builder-side request only: executeOps and executePopOps throw on it, so
     * calculateForwardOps has to have rewritten it to 1 or removed it first.
     */
    static final class Op {
         // 1 add, 2 replace, 3 remove, 4 hide, 5 show, 6 detach, 7 attach,
         // 8 set primary nav, 9 unset primary nav
         int cmd;
         BaseFragment fragment;
         int enterAnim;
         int exitAnim;
         int popEnterAnim;
         int popExitAnim;

        Op() {
        }

        Op(int cmd, BaseFragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    public FragmentTransactionImpl(FragmentManagerImpl manager) {
        this.manager = manager;
    }


    /**
     * Ops with no fragment are never postponed; otherwise the fragment must be added, have a view,
     * be neither detached nor hidden, and report itself as postponed.
     */
    private static boolean isPostponed(Op op) {
        final BaseFragment fragment = op.fragment;
        return fragment != null && fragment.mAdded && fragment.mView != null
                && !fragment.mDetached && !fragment.mHidden && fragment.isPostponed();
    }

    /**
     * The class check throws for anonymous, non-public or non-static member classes. A tag can be
     * set once; passing the same tag again is accepted, and a null tag keeps the existing one.
     * Container 0 means no container, -1 is rejected, and a fragment already tied to container 5
     * cannot be added to container 7. Both the fragment and container ids are then set, and the op
     * is appended with the current animations.
     */
    private void addFragment(int containerViewId, BaseFragment fragment, String tag, int opcmd) {
        final Class<?> fragmentClass = fragment.getClass();
        final int modifiers = fragmentClass.getModifiers();
        if (fragmentClass.isAnonymousClass() || !Modifier.isPublic(modifiers)
                || (fragmentClass.isMemberClass() && !Modifier.isStatic(modifiers))) {
            throw new IllegalStateException("Fragment " + fragmentClass.getCanonicalName()
                    + " must be a public static class to be "
                    + " properly recreated from instance state.");
        }

        fragment.mFragmentManager = this.manager;

        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment "
                        + fragment + ": was " + fragment.mTag
                        + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (containerViewId == -1) {
                throw new IllegalArgumentException("Can't add fragment "
                        + fragment + " with tag " + tag + " to container view with no id");
            }
            if (fragment.mFragmentId != 0 && fragment.mFragmentId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment "
                        + fragment + ": was " + fragment.mFragmentId
                        + " now " + containerViewId);
            }
            fragment.mFragmentId = fragment.mContainerId = containerViewId;
        }

        addOp(new Op(opcmd, fragment));
    }


    /**
     * Gets the name for this transaction. Either the name set by {@link #addToBackStack(String name)}
     * or null if no name was set.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the back-stack index, or -1 when the transaction is not added to the back stack.
     */
    @Override
    public int commit() {
        return commitInternal(false);
    }

    /**
     * Walks the ops backwards and undoes each op's effect on the added list and the primary
     * navigation fragment. Because calculateForwardOps puts an unset op before each set op, the
     * walk ends at the value from before the transaction. For example, ops [9(A), 8(B)] give null
     * at 8, then A at 9, so A is returned.
     */
    BaseFragment calculateBackwardOps(ArrayList<BaseFragment> added, BaseFragment oldPrimaryNav) {
        for (int opNum = ops.size() - 1; opNum >= 0; opNum--) {
            final Op op = ops.get(opNum);
            switch (op.cmd) {
                case 7:
                case 1:
                    added.remove(op.fragment);
                    break;
                case 3:
                case 6:
                    added.add(op.fragment);
                    break;
                case 9:
                    oldPrimaryNav = op.fragment;
                    break;
                case 8:
                    oldPrimaryNav = null;
                    break;
            }
        }

        return oldPrimaryNav;
    }


    @Override
    public FragmentTransactionHelper show(BaseFragment fragment) {
        addOp(new Op(5, fragment));
        return this;
    }

    /**
     * Size is read before the loop and the list is nulled afterwards, so runnables added while
     * running are neither run nor kept.
     */
    public void runPendingRunnables() {
        if (pendingRunnables != null) {
            final int size = pendingRunnables.size();
            for (int i = 0; i < size; i++) {
                pendingRunnables.get(i).run();
            }
            pendingRunnables = null;
        }
    }

    /**
     * Undoes each op from last to first with its opposite action and pop animation: add becomes
     * remove, hide becomes show, detach becomes attach, and so on. Set and unset of the primary
     * navigation fragment swap. Ops other than 8 and 9 need a non-null fragment, because f is
     * dereferenced.
     */
    void executePopOps(boolean moveToState) {
        for (int opNum = ops.size() - 1; opNum >= 0; opNum--) {
            final Op op = ops.get(opNum);
            final BaseFragment f = op.fragment;
            if (f != null) {
                f.setNextTransition(FragmentManagerImpl.reverseTransit(transition), transitionStyle);
            }
            switch (op.cmd) {
                case 1:
                    f.setNextAnim(op.popExitAnim);
                    manager.removeFragment(f);
                    break;
                case 3:
                    f.setNextAnim(op.popEnterAnim);
                    manager.addFragment(f, false);
                    break;
                case 4:
                    f.setNextAnim(op.popEnterAnim);
                    manager.showFragment(f);
                    break;
                case 5:
                    f.setNextAnim(op.popExitAnim);
                    manager.hideFragment(f);
                    break;
                case 6:
                    f.setNextAnim(op.popEnterAnim);
                    manager.attachFragment(f);
                    break;
                case 7:
                    f.setNextAnim(op.popExitAnim);
                    manager.detachFragment(f);
                    break;
                case 8:
                    manager.setPrimaryNavigationFragment(null);
                    break;
                case 9:
                    manager.setPrimaryNavigationFragment(f);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
            }

            // Re-added fragments (an undone remove) are not moved one by one; they are left for
            // the final moveToState pass, which runs only when moveToState is true.
            if (!skipStateUpdates && op.cmd != 3 && f != null) {
                manager.moveFragmentToExpectedState(f);
            }
        }
        if (!skipStateUpdates && moveToState) {
            manager.moveToState(manager.curState, true);
        }
    }

    /**
     * Ops without a fragment count as container 0 and never match, so containerId 0 always gives
     * false.
     */
    boolean hasFragmentInContainer(int containerId) {
        final int numOps = ops.size();
        for (int opNum = 0; opNum < numOps; opNum++) {
            final Op op = ops.get(opNum);
            final int fragContainer = op.fragment != null ? op.fragment.mContainerId : 0;
            if (fragContainer != 0 && fragContainer == containerId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Disallowing the back stack first makes an earlier addToBackStack call throw here. Execution
     * then runs at once through execSingleAction, without setting committed or index.
     */
    @Override
    public void commitNow() {
        disallowAddToBackStack();
        manager.execSingleAction(this, false);
    }

    /**
     * Mirrors executePopOps in forward order with the enter and exit animations. Added fragments
     * skip the per-op state move and reach their state through the final moveToState, which runs
     * whenever updates are not skipped.
     */
    void executeOps() {
        final int numOps = ops.size();
        for (int opNum = 0; opNum < numOps; opNum++) {
            final Op op = ops.get(opNum);
            final BaseFragment f = op.fragment;
            if (f != null) {
                f.setNextTransition(transition, transitionStyle);
            }
            switch (op.cmd) {
                case 1:
                    f.setNextAnim(op.enterAnim);
                    manager.addFragment(f, false);
                    break;
                case 3:
                    f.setNextAnim(op.exitAnim);
                    manager.removeFragment(f);
                    break;
                case 4:
                    f.setNextAnim(op.exitAnim);
                    manager.hideFragment(f);
                    break;
                case 5:
                    f.setNextAnim(op.enterAnim);
                    manager.showFragment(f);
                    break;
                case 6:
                    f.setNextAnim(op.exitAnim);
                    manager.detachFragment(f);
                    break;
                case 7:
                    f.setNextAnim(op.enterAnim);
                    manager.attachFragment(f);
                    break;
                case 8:
                    manager.setPrimaryNavigationFragment(f);
                    break;
                case 9:
                    manager.setPrimaryNavigationFragment(null);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
            }

            if (!skipStateUpdates && op.cmd != 1 && f != null) {
                manager.moveFragmentToExpectedState(f);
            }
        }
        if (!skipStateUpdates) {
            manager.moveToState(manager.curState, true);
        }
    }

    @Override
    public int commitAllowingStateLoss() {
        return commitInternal(true);
    }

    /**
     * Throws on a second call. committed is set before enqueueing. With a back stack the index
     * comes from allocBackStackIndex; otherwise it is -1, and that value is returned.
     */
    int commitInternal(boolean allowStateLoss) {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        if (FragmentManagerImpl.DEBUG) {
            Log.v("FragmentManager", "Commit: " + this);
            LogWriter logw = new LogWriter("FragmentManager");
            PrintWriter pw = new PrintWriter(logw);
            dump("  ", null, pw, null);
            pw.close();
        }
        committed = true;
        if (addToBackStack) {
            index = manager.allocBackStackIndex(this);

        } else {
            index = -1;
        }
        manager.enqueueAction(this, allowStateLoss);
        return index;
    }

    /**
     * Simulates the added list while rewriting ops in place, and returns the primary navigation
     * fragment left at the end. Example: added [A, B] both in container 5, ops [2 C(5)], current
     * nav B. The scan meets B first and inserts 9 B and 3 B, then meets A and inserts 3 A. C
     * becomes an add, giving [9 B, 3 B, 3 A, 1 C], with added [C] and the returned nav null.
     */
    BaseFragment calculateForwardOps(ArrayList<BaseFragment> added, BaseFragment oldPrimaryNav) {
        // ops.size() is re-read on every pass because insertions grow the list; each insertion is
        // followed by opNum++ so opNum keeps pointing at the op being processed.
        for (int opNum = 0; opNum < ops.size(); opNum++) {
            final Op op = ops.get(opNum);
            switch (op.cmd) {
                case 1:
                case 7:
                    added.add(op.fragment);
                    break;
                case 3:
                case 6: {
                    added.remove(op.fragment);
                    // The navigation fragment is unset before it leaves, so the manager never
                    // points at a removed or detached fragment.
                    if (op.fragment == oldPrimaryNav) {
                        ops.add(opNum, new Op(9, op.fragment));
                        opNum++;
                        oldPrimaryNav = null;
                    }
                }
                break;
                case 2: {
                    final BaseFragment f = op.fragment;
                    final int containerId = f.mContainerId;
                    boolean alreadyAdded = false;
                    // Scans from the end so removals from added do not shift the entries still to
                    // be visited.
                    for (int i = added.size() - 1; i >= 0; i--) {
                        final BaseFragment old = added.get(i);
                        if (old.mContainerId == containerId) {
                            if (old == f) {
                                alreadyAdded = true;
                            } else {
                                if (old == oldPrimaryNav) {
                                    ops.add(opNum, new Op(9, old));
                                    opNum++;
                                    oldPrimaryNav = null;
                                }
                                // Remove the fragment already in this container before the replacing one.
                                final Op removeOp = new Op(3, old);
                                removeOp.enterAnim = op.enterAnim;
                                removeOp.popEnterAnim = op.popEnterAnim;
                                removeOp.exitAnim = op.exitAnim;
                                removeOp.popExitAnim = op.popExitAnim;
                                ops.add(opNum, removeOp);
                                added.remove(old);
                                opNum++;
                            }
                        }
                    }
                    // A fragment already in the container makes the replace a no-op, so the op is
                    // dropped and opNum-- lets the loop's increment land on the op that followed
                    // it.
                    if (alreadyAdded) {
                        ops.remove(opNum);
                        opNum--;
                    } else {
                        op.cmd = 1;
                        added.add(f);
                    }
                }
                break;
                case 8: {
                    // Records the previous navigation fragment, possibly null, so
                    // calculateBackwardOps and executePopOps can restore it.
                    ops.add(opNum, new Op(9, oldPrimaryNav));
                    opNum++;
                    oldPrimaryNav = op.fragment;
                }
                break;
            }
        }

        return oldPrimaryNav;
    }

    public FragmentTransactionHelper disallowAddToBackStack() {
        if (addToBackStack) {
            throw new IllegalStateException(
                    "This transaction is already being added to the back stack");
        }
        allowAddToBackStack = false;
        return this;
    }

    @Override
    public FragmentTransactionHelper add(int containerViewId, BaseFragment fragment) {
        addFragment(containerViewId, fragment, null, 1);
        return this;
    }

    /**
     * No checks are made; the op only carries the current animations.
     */
    @Override
    public FragmentTransactionHelper remove(BaseFragment fragment) {
        addOp(new Op(3, fragment));

        return this;
    }

    /**
     * Container 0 means the fragment is added with a tag and no container view.
     */
    @Override
    public FragmentTransactionHelper add(BaseFragment fragment, String tag) {
        addFragment(0, fragment, tag, 1);
        return this;
    }

    /**
     * name may be null; it is what getName and toString report.
     */
    @Override
    public FragmentTransactionHelper addToBackStack(String name) {
        if (!allowAddToBackStack) {
            throw new IllegalStateException(
                    "This FragmentTransaction is not allowed to be added to the back stack.");
        }
        addToBackStack = true;
        this.name = name;
        return this;
    }

    /**
     * Only back-stack transactions change nesting. A fragment appearing in several ops is bumped
     * once per op, so two ops with incr 1 add 2.
     */
    void bumpNesting(int incr) {
        if (!addToBackStack) {
            return;
        }
        if (FragmentManagerImpl.DEBUG) Log.v("FragmentManager", "Bump nesting in " + this
                + " by " + incr);
        final int numOps = ops.size();
        for (int opNum = 0; opNum < numOps; opNum++) {
            final Op op = ops.get(opNum);
            if (op.fragment != null) {
                op.fragment.mBackStackNesting += incr;
                if (FragmentManagerImpl.DEBUG) Log.v("FragmentManager", "Bump nesting of "
                        + op.fragment + " to " + op.fragment.mBackStackNesting);
            }

        }
    }

    /**
     * Only fragments of ops that pass isPostponed get the listener.
     */
    void applyStartEnterListener(BaseFragment.OnStartEnterTransitionListener listener) {
        for (int i = 0; i < ops.size(); i++) {
            final Op op = ops.get(i);
            if (isPostponed(op)) {
                op.fragment.setOnStartEnterTransitionListener(listener);
            }
        }
    }

    /**
     * The descriptor and args are ignored; parameters are always included.
     */
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        dumpInternal(prefix, writer, true);
    }

    /**
     * With dumpParams false only the op list is printed. Numeric fields are printed in hex and
     * only when non-zero.
     */
    public void dumpInternal(String prefix, PrintWriter writer, boolean dumpParams) {
        if (dumpParams) {
            writer.print(prefix);
            writer.print("mName=");
            writer.print(name);
            writer.print(" mIndex=");
            writer.print(index);
            writer.print(" mCommitted=");
            writer.println(committed);
            if (transition != 0) {
                writer.print(prefix);
                writer.print("mTransition=#");
                writer.print(Integer.toHexString(transition));
                writer.print(" mTransitionStyle=#");
                writer.println(Integer.toHexString(transitionStyle));
            }
            if (enterAnim != 0 || exitAnim != 0) {
                writer.print(prefix);
                writer.print("mEnterAnim=#");
                writer.print(Integer.toHexString(enterAnim));
                writer.print(" mExitAnim=#");
                writer.println(Integer.toHexString(exitAnim));
            }
            if (popEnterAnim != 0 || popExitAnim != 0) {
                writer.print(prefix);
                writer.print("mPopEnterAnim=#");
                writer.print(Integer.toHexString(popEnterAnim));
                writer.print(" mPopExitAnim=#");
                writer.println(Integer.toHexString(popExitAnim));
            }
            if (breadCrumbTitleRes != 0 || breadCrumbTitleText != null) {
                writer.print(prefix);
                writer.print("mBreadCrumbTitleRes=#");
                writer.print(Integer.toHexString(breadCrumbTitleRes));
                writer.print(" mBreadCrumbTitleText=");
                writer.println(breadCrumbTitleText);
            }
            if (breadCrumbShortTitleRes != 0 || breadCrumbShortTitleText != null) {
                writer.print(prefix);
                writer.print("mBreadCrumbShortTitleRes=#");
                writer.print(Integer.toHexString(breadCrumbShortTitleRes));
                writer.print(" mBreadCrumbShortTitleText=");
                writer.println(breadCrumbShortTitleText);
            }
        }
        if (!ops.isEmpty()) {
            writer.print(prefix);
            writer.println("Operations:");
            final String innerPrefix = prefix + "    ";
            final int numOps = ops.size();
            for (int opNum = 0; opNum < numOps; opNum++) {
                final Op op = ops.get(opNum);
                String cmdStr;
                switch (op.cmd) {
                    case 0:
                        cmdStr = "NULL";
                        break;
                    case 1:
                        cmdStr = "ADD";
                        break;
                    case 2:
                        cmdStr = "REPLACE";
                        break;
                    case 3:
                        cmdStr = "REMOVE";
                        break;
                    case 4:
                        cmdStr = "HIDE";
                        break;
                    case 5:
                        cmdStr = "SHOW";
                        break;
                    case 6:
                        cmdStr = "DETACH";
                        break;
                    case 7:
                        cmdStr = "ATTACH";
                        break;
                    case 8:
                        cmdStr = "SET_PRIMARY_NAV";
                        break;
                    case 9:
                        cmdStr = "UNSET_PRIMARY_NAV";
                        break;
                    default:
                        cmdStr = "cmd=" + op.cmd;
                        break;
                }
                writer.print(prefix);
                writer.print("  Op #");
                writer.print(opNum);
                writer.print(": ");
                writer.print(cmdStr);
                writer.print(" ");
                writer.println(op.fragment);
                if (dumpParams) {
                    if (op.enterAnim != 0 || op.exitAnim != 0) {
                        writer.print(prefix);
                        writer.print("enterAnim=#");
                        writer.print(Integer.toHexString(op.enterAnim));
                        writer.print(" exitAnim=#");
                        writer.println(Integer.toHexString(op.exitAnim));
                    }
                    if (op.popEnterAnim != 0 || op.popExitAnim != 0) {
                        writer.print(prefix);
                        writer.print("popEnterAnim=#");
                        writer.print(Integer.toHexString(op.popEnterAnim));
                        writer.print(" popExitAnim=#");
                        writer.println(Integer.toHexString(op.popExitAnim));
                    }
                }
            }
        }
    }

    /**
     * Animations are captured at append time, so each op keeps the values current when it was
     * added.
     */
    void addOp(Op op) {
        ops.add(op);
        op.enterAnim = enterAnim;
        op.exitAnim = exitAnim;
        op.popEnterAnim = popEnterAnim;
        op.popExitAnim = popExitAnim;
    }

    /**
     * True when any container touched by this transaction also appears in an op of
     * records[startIndex, endIndex). An empty range gives false, and container 0 is skipped.
     * lastContainer avoids rescanning when consecutive ops share a container.
     */
    boolean isContainerOverlapping(ArrayList<FragmentTransactionImpl> records,
                                   int startIndex,
                                   int endIndex) {
        if (endIndex == startIndex) {
            return false;
        }

        int lastContainer = -1;
        final int numOps = ops.size();
        for (int opIndex = 0; opIndex < numOps; opIndex++) {
            final Op op = ops.get(opIndex);
            final int container = op.fragment != null ? op.fragment.mContainerId : 0;
            if (container != 0 && container != lastContainer) {
                lastContainer = container;
                for (int recordIndex = startIndex; recordIndex < endIndex; recordIndex++) {
                    FragmentTransactionImpl record = records.get(recordIndex);
                    int numThoseOps = record.ops.size();
                    for (int thoseOpIndex = 0; thoseOpIndex < numThoseOps; thoseOpIndex++) {
                        final Op thatOp = record.ops.get(thoseOpIndex);
                        final int thatContainer = thatOp.fragment != null
                                ? thatOp.fragment.mContainerId : 0;
                        if (thatContainer == container) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Registers this as a forward (non-pop) record and, for back-stack transactions, as back-stack
     * state; it always reports that a record was added.
     */
    @Override
    public boolean runOps(ArrayList<FragmentTransactionImpl> records, ArrayList<Boolean> isRecordPop) {
        if (FragmentManagerImpl.DEBUG) {
            Log.v("FragmentManager", "Run: " + this);
        }

        records.add(this);
        isRecordPop.add(false);
        if (addToBackStack) {
            manager.addBackStackState(this);
        }
        return true;
    }

    /**
     * Produces text like "BackStackEntry{1a2b3c #4 name}"; the index and name appear only when
     * set.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("BackStackEntry{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        if (index >= 0) {
            sb.append(" #");
            sb.append(index);
        }
        if (name != null) {
            sb.append(" ");
            sb.append(name);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Stops at the first op that passes isPostponed.
     */
    boolean hasPostponedFragments() {
        for (int i = 0; i < ops.size(); i++) {
            final Op op = ops.get(i);
            if (isPostponed(op)) {
                return true;
            }
        }
        return false;
    }
}

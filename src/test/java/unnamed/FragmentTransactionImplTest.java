/*
 * Checks that FragmentTransactionImpl.calculateBackwardOps reverts a batch's ops from last to
 * first against a list of added fragments, and checks both the fragment it returns and what it
 * leaves in that list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FragmentTransactionImplTest {
    @Test
    public void poppingUndoesTheOpsLastFirst() {
        BaseFragment oldNav = new BaseFragment();
        BaseFragment newNav = new BaseFragment();
        BaseFragment passing = new BaseFragment();
        // The transaction is built with a null argument because only its ops list and the backward
        // calculation are used.
        FragmentTransactionImpl batch = new FragmentTransactionImpl(null);
        batch.ops.add(new FragmentTransactionImpl.Op(9, oldNav));
        batch.ops.add(new FragmentTransactionImpl.Op(8, newNav));
        batch.ops.add(new FragmentTransactionImpl.Op(1, passing));
        batch.ops.add(new FragmentTransactionImpl.Op(3, passing));

        ArrayList<BaseFragment> added = new ArrayList<>(Arrays.asList(oldNav));
        // The call returns a fragment and also edits the added list in place, so both effects are
        // asserted.
        assertSame(oldNav, batch.calculateBackwardOps(added, newNav));
        // undoing the remove puts it back, then undoing the add takes it out
        assertEquals(Arrays.asList(oldNav), added);
    }
}

/*
 * Builds a BasicShadowView and calls syncState before any text view is attached; the test passes
 * as long as no exception escapes.
 */
package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasicShadowViewTest {

    @Test
    public void syncStateBeforeTheTextViewIsSetDoesNotCrash() {
        // The panel asks for its inflater under a hidden ("") name; this context answers it.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                // Every other name is forwarded unchanged, so only the empty name is redirected to
                // the layout inflater.
                return super.getSystemService(name.isEmpty() ? Context.LAYOUT_INFLATER_SERVICE : name);
            }
        };
        new BasicShadowView(context).syncState();
    }
}

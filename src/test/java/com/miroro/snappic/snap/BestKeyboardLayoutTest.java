/*
 * Checks BestKeyboardLayout's size-change callback: a shrink in height is reported with show true,
 * a growth with show false, each along with the new and old heights.
 */
package com.miroro.snappic.snap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BestKeyboardLayoutTest {

    @Test
    public void shrinkingReadsAsKeyboardShownAndGrowingAsHidden() {
        BestKeyboardLayout layout = new BestKeyboardLayout(RuntimeEnvironment.getApplication());
        final List<String> seen = new ArrayList<>();
        layout.setOnSizeChangedListener(new BestKeyboardLayout.OnSizeChangedListener() {
            public void onSizeChanged(boolean show, int w, int h, int oldh) {
                seen.add(show + " " + h + " " + oldh);
            }
        });
        // Heights go 0 to 800 (growth, "false 800 0"), then 800 to 500 (shrink, "true 500 800"),
        // then 500 to 800 (growth again); each layout with a new size triggers onSizeChanged.
        layout.layout(0, 0, 400, 800);
        layout.layout(0, 0, 400, 500);
        layout.layout(0, 0, 400, 800);
        assertEquals("[false 800 0, true 500 800, false 800 500]", seen.toString());
    }
}

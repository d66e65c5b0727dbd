/*
 * Checks that an AutoWrapTextView built in code, with no XML attributes, measures to a positive
 * height for its text at 200 px wide.
 */
package com.miroro.snappic.rate;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoWrapTextViewTest {

    @Test
    public void viewMadeInCodeMeasuresItsText() {
        AutoWrapTextView view = new AutoWrapTextView(RuntimeEnvironment.getApplication());
        view.setText("a few words that wrap");
        // An exact width with an at-most height of 1000 leaves the view to choose its own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertTrue(view.getMeasuredHeight() > 0);
    }
}

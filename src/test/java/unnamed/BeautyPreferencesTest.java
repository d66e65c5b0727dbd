/*
 * Checks that BeautyPreferences, a static store set up by init with the application Context,
 * starts with no filter and beauty off. It then checks that each camera setting saved afterwards
 * is still returned after init is called a second time. Every read after the second init must
 * match the value saved before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeautyPreferencesTest {
    @Test
    public void keepsTheCameraSettingsAcrossSessions() {
        // These first checks are the defaults, read before anything has been saved.
        BeautyPreferences.init(RuntimeEnvironment.getApplication());
        assertEquals(FilterType.NOFILTER, BeautyPreferences.getFilterType());
        assertFalse(BeautyPreferences.isBeautyEnabled());

        BeautyPreferences.setCurrentFilter(FilterType.MONROE);
        BeautyPreferences.saveCameraMode(CameraConfig.CameraMode.FOUR_SQUARE);
        BeautyPreferences.saveAspectRatio(0.75f);
        BeautyPreferences.setBeautyEnabled(true);
        BeautyPreferences.setFilterIndex(5);
        // Index 1 is the second declared FisheyeStyle, and the same index is used when reading it
        // back below.
        BeautyPreferences.saveFisheyeStyle(FisheyeStyleBar.FisheyeStyle.values()[1]);
        BeautyPreferences.setFrontFacing(true);

        // Calling init again before the reads means the values must survive re-initialisation, not
        // only stay in memory from the setters.
        BeautyPreferences.init(RuntimeEnvironment.getApplication());
        assertEquals(FilterType.MONROE, BeautyPreferences.getFilterType());
        assertEquals(CameraConfig.CameraMode.FOUR_SQUARE, BeautyPreferences.getCameraMode());
        assertEquals(0.75f, BeautyPreferences.getAspectRatio(), 0f);
        assertTrue(BeautyPreferences.isBeautyEnabled());
        assertEquals(5, BeautyPreferences.getFilterIndex());
        assertEquals(FisheyeStyleBar.FisheyeStyle.values()[1], BeautyPreferences.getFisheyeStyle());
        assertTrue(BeautyPreferences.isFrontFacing());
    }
}

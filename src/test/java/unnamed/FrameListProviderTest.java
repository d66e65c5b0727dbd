/*
 * Exercises FrameListProvider and CameraConfig as plain Java objects, without a Robolectric
 * runner. The first test builds a provider for each aspect mode and checks the frame counts, the
 * first frame's camera mode, the two-cell rectangle ratio and that square frame names are unique.
 * The second test feeds layouts through one CameraConfig in sequence, so each assertion depends on
 * the calls before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrameListProviderTest {
    @Test
    public void eachCaptureModeLaysOutItsFrames() {
        // Each of these four modes must give more than one frame, a template list as long as the
        // count, and a single-shot layout first.
        for (FrameListProvider.AspectMode mode : new FrameListProvider.AspectMode[]{FrameListProvider.AspectMode.ONETOONE,
                FrameListProvider.AspectMode.THREETOFOUR, FrameListProvider.AspectMode.SQUARE, FrameListProvider.AspectMode.RECTANGLE}) {
            FrameListProvider frames = new FrameListProvider(mode);
            assertTrue(mode + " has frames", frames.getCount() > 1);
            assertEquals(frames.getCount(), frames.getTemplateItems().size());
            assertEquals(CameraConfig.CameraMode.ONE_SINGLE, frames.getItem(0).getCameraMode());
        }
        // modes without a branch leave the list empty, and getFrames answers null
        for (FrameListProvider.AspectMode mode : new FrameListProvider.AspectMode[]{FrameListProvider.AspectMode.MIRROR,
                FrameListProvider.AspectMode.FISHEYE, FrameListProvider.AspectMode.FULLSCREEN}) {
            assertEquals(0, new FrameListProvider(mode).getCount());
            // A new provider is built for each assertion, so neither check depends on state left
            // by the other.
            assertNull(new FrameListProvider(mode).getTemplateItems());
        }
        // a rectangle frame's ratio follows its cells: two side by side is twice 4:3
        TemplateItem two = new FrameListProvider(FrameListProvider.AspectMode.RECTANGLE).getItem(1);
        assertEquals(CameraConfig.CameraMode.TWO_HORIZONTAL_RECTANGLE, two.getCameraMode());
        // Two 4:3 cells side by side give a width of 4 + 4 over a height of 3, so 8/3, about
        // 2.667. The tolerance absorbs float rounding.
        assertEquals(8f / 3f, two.getAspectRatio(), 0.0001f);
        // the square set lists each frame once, with a ratio, and closes with two blank entries
        FrameListProvider square = new FrameListProvider(FrameListProvider.AspectMode.SQUARE);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (TemplateItem item : square.getTemplateItems()) {
            // Blank entries have no camera mode, so they are skipped here and accounted for by the
            // minus two below.
            if (item.getCameraMode() != null) {
                // HashSet.add returns false for a repeated name, so a duplicate fails the
                // assertion with that name as the message.
                assertTrue(item.getName(), names.add(item.getName()) && item.getAspectRatio() > 0);
            }
        }
        assertEquals(square.getCount() - 2, names.size());
    }

    @Test
    public void cameraConfigCountsTheShotsOfEachLayout() {
        CameraConfig config = new CameraConfig();
        // Both configure and setup load a layout into the same config, and each assertion reads a
        // different getter after them.
        config.configure(720, 960, CameraConfig.CameraMode.ONE_SINGLE);
        assertEquals(1, config.getCellCount());
        config.setup(720, 960, CameraConfig.CameraMode.TWO_HORIZONTAL);
        assertEquals(2, config.getCaptureMode());
        config.configure(720, 960, CameraConfig.CameraMode.NINE_SQUARE);
        // NINE_SQUARE must set a preview type of 7 and an extra count of 9, and the next block
        // relies on these values still being in place.
        assertEquals(7, config.getPreviewType());
        assertEquals(9, config.getExtraCount());
        // a layout whose case assigns nothing keeps the previous values
        config.configure(720, 960, CameraConfig.CameraMode.THREE_VERTICAL_SQUARE);
        // Both expected values are the ones NINE_SQUARE left, so reordering the calls above would
        // break these assertions.
        assertEquals(7, config.getMode());
        assertEquals(9, config.getExtraCount());
    }
}

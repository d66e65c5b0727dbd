package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BorderDrawerTest {
    @Test
    public void eachCaptureModeLaysOutItsFrames() {
        for (BorderDrawer.AspectMode mode : new BorderDrawer.AspectMode[]{BorderDrawer.AspectMode.ONETOONE,
                BorderDrawer.AspectMode.THREETOFOUR, BorderDrawer.AspectMode.SQUARE, BorderDrawer.AspectMode.RECTANGLE}) {
            BorderDrawer drawer = new BorderDrawer(mode);
            assertTrue(mode + " has frames", drawer.getCount() > 1);
            assertEquals(drawer.getCount(), drawer.getTemplateItems().size());
            assertEquals(CameraConfig.CameraMode.ONE_SINGLE, drawer.getItem(0).getCameraMode());
        }
        // modes without a branch leave the list empty, and getFrames answers null
        for (BorderDrawer.AspectMode mode : new BorderDrawer.AspectMode[]{BorderDrawer.AspectMode.MIRROR,
                BorderDrawer.AspectMode.FISHEYE, BorderDrawer.AspectMode.FULLSCREEN}) {
            assertEquals(0, new BorderDrawer(mode).getCount());
            assertNull(new BorderDrawer(mode).getTemplateItems());
        }
        // a rectangle frame's ratio follows its cells: two side by side is twice 4:3
        TemplateItem two = new BorderDrawer(BorderDrawer.AspectMode.RECTANGLE).getItem(1);
        assertEquals(CameraConfig.CameraMode.TWO_HORIZONTAL_RECTANGLE, two.getCameraMode());
        assertEquals(8f / 3f, two.getAspectRatio(), 0.0001f);
        // the square set lists each frame once, with a ratio, and closes with two blank entries
        BorderDrawer square = new BorderDrawer(BorderDrawer.AspectMode.SQUARE);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (TemplateItem item : square.getTemplateItems()) {
            if (item.getCameraMode() != null) {
                assertTrue(item.getName(), names.add(item.getName()) && item.getAspectRatio() > 0);
            }
        }
        assertEquals(square.getCount() - 2, names.size());
    }

    @Test
    public void cameraConfigCountsTheShotsOfEachLayout() {
        CameraConfig config = new CameraConfig();
        config.configure(720, 960, CameraConfig.CameraMode.ONE_SINGLE);
        assertEquals(1, config.getCellCount());
        config.setup(720, 960, CameraConfig.CameraMode.TWO_HORIZONTAL);
        assertEquals(2, config.getCaptureMode());
        config.configure(720, 960, CameraConfig.CameraMode.NINE_SQUARE);
        assertEquals(7, config.getPreviewType());
        assertEquals(9, config.getExtraCount());
        // a layout whose case assigns nothing keeps the previous values
        config.configure(720, 960, CameraConfig.CameraMode.THREE_VERTICAL_SQUARE);
        assertEquals(7, config.getMode());
        assertEquals(9, config.getExtraCount());
    }
}

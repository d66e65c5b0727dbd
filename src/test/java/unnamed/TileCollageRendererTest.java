/*
 * Robolectric tests, in native graphics mode, that frame a 1000 x 500 picture with a TileSet of
 * four corner tiles and four edge tiles through TileCollageRenderer.createCollage. Each TileSet
 * overrides loadAssetBitmap to make 40 x 40 tiles in code, so no assets are read. The first test
 * reads one pixel in each corner, in each edge's middle and in the centre; the second throws
 * OutOfMemoryError on one tile load and checks that a smaller collage still comes back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileCollageRendererTest {

    @Test
    public void tileSetFramesABitmapWithItsCornersAndEdges() {
        // each tile path names its colour; the tiles are 40 x 40
        TileSet tiles = new TileSet() {
            @Override
            protected Bitmap loadAssetBitmap(Context context, String path) {
                Bitmap tile = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
                tile.eraseColor(Color.parseColor(path));
                return tile;
            }
        };
        tiles.setContext(RuntimeEnvironment.getApplication());
        tiles.setCornerPaths("red", "green", "blue", "yellow");
        tiles.setEdgePaths("cyan", "magenta", "gray", "black");
        tiles.setMargins(24, 24, 24, 24);

        // 1000 x 500 at scale 2 in a 2048 box: 1024 x 524, tiles drawn at half size (20 px)
        DecodedBitmap frame = TileCollageRenderer.createCollage(RuntimeEnvironment.getApplication(), 1000, 500, tiles);
        Bitmap bitmap = frame.getBitmap();
        // The half-size margin is 24 / 2 = 12 per side, so the width is 1000 + 2 x 12 = 1024 and
        // the height 500 + 2 x 12 = 524.
        assertEquals(1024, bitmap.getWidth());
        assertEquals(524, bitmap.getHeight());
        assertEquals(12, frame.getWidth());
        // The corners go clockwise from top left in the order given to setCornerPaths: red, green,
        // blue, yellow.
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        assertEquals(Color.GREEN, bitmap.getPixel(1018, 5));
        assertEquals(Color.BLUE, bitmap.getPixel(1018, 518));
        assertEquals(Color.YELLOW, bitmap.getPixel(5, 518));
        // The edge paths land as left cyan, top magenta, right gray and bottom black.
        assertEquals(Color.CYAN, bitmap.getPixel(5, 262));
        assertEquals(Color.MAGENTA, bitmap.getPixel(512, 5));
        assertEquals(Color.GRAY, bitmap.getPixel(1018, 262));
        assertEquals(Color.BLACK, bitmap.getPixel(512, 518));
        // The centre is covered by no tile and stays fully transparent.
        assertEquals(0, bitmap.getPixel(512, 262));
    }

    @Test
    public void memoryRunningOutMidDrawRetriesSmaller() {
        // the first load of the right edge runs out of memory; the retry at divisor 2 succeeds
        boolean[] failed = {false};
        TileSet tiles = new TileSet() {
            @Override
            protected Bitmap loadAssetBitmap(Context context, String path) {
                if (path.equals("gray") && !failed[0]) {
                    failed[0] = true;
                    // Only the first load of the gray right-edge tile fails; later loads succeed.
                    throw new OutOfMemoryError();
                }
                return Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            }
        };
        tiles.setContext(RuntimeEnvironment.getApplication());
        tiles.setCornerPaths("red", "green", "blue", "yellow");
        tiles.setEdgePaths("cyan", "magenta", "gray", "black");
        tiles.setMargins(24, 24, 24, 24);
        Bitmap bitmap = TileCollageRenderer.createCollage(RuntimeEnvironment.getApplication(), 1000, 500, tiles).getBitmap();
        assertFalse(bitmap.isRecycled());
        // A height of 262 is half of 524, the size the retry at divisor 2 produces.
        assertEquals(262, bitmap.getHeight());
    }
}

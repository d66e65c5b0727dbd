/*
 * Robolectric tests, run in native graphics mode, that check a TextStyle's layout by reading its
 * per-character and total bounds and check its drawing by painting it at (20, 20) on fresh 300 x
 * 150 bitmaps and counting pixels of a colour. They cover alignment, line gap and letter spacing,
 * the underline styles, shadow direction, the stroke outline, emoji tokens and the scaling of
 * layers onto a smaller page. EmojiIndex is a shared singleton, so each test that fills its map
 * clears it again before asserting, which keeps the choices out of later tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStyleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A new transparent bitmap on each call keeps one draw's pixels out of the next count, and the
     * (20, 20) origin is why bounds are shifted by 20 wherever they are compared with pixels.
     */
    private static Bitmap draw(TextStyle style) {
        Bitmap bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        style.draw(new Canvas(bitmap), 20, 20);
        return bitmap;
    }

    /**
     * Counts pixels in the half-open box [x0, x1) x [y0, y1) whose alpha is above 200 and whose
     * channels are each within 59 of rgb, so anti-aliased edges are skipped; for example a white
     * glyph's edge pixel at alpha 128 is not counted.
     */
    private static int count(Bitmap b, int x0, int y0, int x1, int y1, int rgb) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                int p = b.getPixel(x, y);
                if (Color.alpha(p) > 200 && Math.abs(Color.red(p) - Color.red(rgb)) < 60
                        && Math.abs(Color.green(p) - Color.green(rgb)) < 60 && Math.abs(Color.blue(p) - Color.blue(rgb)) < 60) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void laysOutLinesWithAlignmentAndSpacing() {
        // The bounds arrays hold one rect per visible character with the line break left out, so
        // index 2 is the first letter of "abcdef" and index 7 is its "f".
        TextStyle style = new TextStyle(context, "ab\nabcdef");
        style.setTextSize(40);
        Rect[] left = style.getAlignedBounds();
        style.setAlignment(TextStyle.Align.CENTER);
        Rect[] center = style.getAlignedBounds();
        style.setAlignment(TextStyle.Align.RIGHT);
        Rect[] right = style.getAlignedBounds();
        // the short first line moves right; the widest line stays put
        assertTrue(left[0].left < center[0].left && center[0].left < right[0].left);
        // The six-letter second line is the widest, so alignment leaves its first character where
        // it was.
        assertEquals(left[2].left, right[2].left);

        int height = style.getTotalBounds().height();
        int secondTop = style.getAlignedBounds()[2].top;
        style.setLineGap(10);
        // The test expects the total height to grow by twice the gap (20 for a gap of 10) while
        // the second line moves down by one gap.
        assertEquals(height + 20, style.getTotalBounds().height());
        assertEquals(secondTop + 10, style.getAlignedBounds()[2].top);

        int width = style.getTotalBounds().width();
        Rect last = style.getAlignedBounds()[7];
        style.setLetterSpacing(5);
        // "abcdef" has five gaps between letters, so a spacing of 5 widens the text by 25 and
        // moves its last letter right by 25.
        assertEquals(width + 25, style.getTotalBounds().width());
        assertEquals(last.left + 25, style.getAlignedBounds()[7].left);
    }

    @Test
    public void drawsUnderlinesShadowAndSideTraces() {
        TextStyle style = new TextStyle(context, "HH");
        style.setTextSize(60);
        // The total bounds, shifted by the draw origin, mark where the glyphs land; the default
        // colour must already draw white there.
        Rect ink = new Rect(20, 20, 20 + style.getTotalBounds().width(), 20 + style.getTotalBounds().height());
        assertTrue(count(draw(style), ink.left, ink.top, ink.right, ink.bottom, Color.WHITE) > 100);

        // underline: a tenth of the text size under the baseline ("H" has no ink below it)
        int lineY = ink.bottom + 6;
        // Six pixels under the ink is 60 / 10, and with no line style that row stays empty.
        assertEquals(0, count(draw(style), ink.left, lineY, ink.right, lineY + 1, Color.WHITE));
        style.setLineStyle(TextStyle.UnderlineStyle.SINGLE);
        int single = count(draw(style), ink.left, lineY, ink.right, lineY + 1, Color.WHITE);
        assertTrue(single > ink.width() * 8 / 10);
        // Five rows further down is where the second line of DOUBLE falls, so SINGLE must leave it
        // empty.
        assertEquals(0, count(draw(style), ink.left, lineY + 5, ink.right, lineY + 6, Color.WHITE));
        style.setLineStyle(TextStyle.UnderlineStyle.DOUBLE);
        assertTrue(count(draw(style), ink.left, lineY + 5, ink.right, lineY + 6, Color.WHITE) > ink.width() * 8 / 10);
        style.setLineStyle(TextStyle.UnderlineStyle.DASHED);
        int dashed = count(draw(style), ink.left, lineY, ink.right, lineY + 1, Color.WHITE);
        // A dashed line inks part of the row but fewer pixels than the solid single line.
        assertTrue(dashed > 0 && dashed < single);
        // Resetting the line style keeps underlines out of the shadow and outline pixel checks
        // below.
        style.setLineStyle(TextStyle.UnderlineStyle.NONE);

        // the shadow falls toward the side named
        style.setShadowPosition(TextStyle.ShadowLayer.RIGHT_BOTTOM);
        assertTrue(style.getTextPaint().getShadowLayerDx() > 0 && style.getTextPaint().getShadowLayerDy() > 0);
        // The pixel just past the ink's bottom-right corner is darkened by a shadow thrown that
        // way, so its alpha must fall once the shadow is thrown up and left.
        int rightBottom = Color.alpha(draw(style).getPixel(ink.right + 2, ink.bottom + 2));
        style.setShadowPosition(TextStyle.ShadowLayer.LEFT_TOP);
        assertTrue(style.getTextPaint().getShadowLayerDx() < 0 && style.getTextPaint().getShadowLayerDy() < 0);
        assertTrue(rightBottom > Color.alpha(draw(style).getPixel(ink.right + 2, ink.bottom + 2)));
        style.setShadowPosition(TextStyle.ShadowLayer.TOP);
        assertTrue(style.getTextPaint().getShadowLayerDx() == 0 && style.getTextPaint().getShadowLayerDy() < 0);
        style.setShadowPosition(TextStyle.ShadowLayer.NONE);
        // NONE takes the shadow off entirely, which shows as a blur radius of zero.
        assertEquals(0f, style.getTextPaint().getShadowLayerRadius(), 0f);

        // side traces: the outline in the stroke colour around each glyph
        style.setStrokeColor(Color.RED);
        assertEquals(0, count(draw(style), 0, 0, 300, 150, Color.RED));
        // The red outline only appears once setShadowEnabled is on; setting the stroke colour
        // alone draws nothing red.
        style.setShadowEnabled(true);
        assertTrue(count(draw(style), 0, 0, 300, 150, Color.RED) > 20);
    }

    @Test
    public void drawsEmojiTokensFromTheEmojiSet() {
        TextStyle style = new TextStyle(context, "人");
        style.setTextSize(60);
        // Green text colour makes any glyph drawn as ordinary text show up in the count below.
        style.setTextColor(Color.GREEN);
        Rect cell = style.getAlignedBounds()[0];
        // The cell is shifted by the draw origin and made as tall as its larger side, so a square
        // emoji fits inside it.
        Rect drawn = new Rect(cell.left + 20, 20, cell.right + 20, 20 + Math.max(cell.width(), cell.height()));
        // With the map empty no emoji has been chosen for the token, so the first draw shows the
        // default emoji.
        EmojiIndex.getInstance().getMap().clear();
        Bitmap first = draw(style);
        // Character 0 of the text is mapped to emoji 5, which gives the second draw a different
        // picture.
        EmojiIndex.getInstance().put(0, 5);
        Bitmap sixth = draw(style);
        EmojiIndex.getInstance().getMap().clear();
        // the token's glyph is never drawn as text; the chosen emoji fills its cell
        assertEquals(0, count(first, 0, 0, 300, 150, Color.GREEN));
        Bitmap cellOfFirst = Bitmap.createBitmap(first, drawn.left, drawn.top, drawn.width(), drawn.height());
        Bitmap cellOfSixth = Bitmap.createBitmap(sixth, drawn.left, drawn.top, drawn.width(), drawn.height());
        int inked = 0;
        for (int x = 0; x < cellOfFirst.getWidth(); x++) {
            for (int y = 0; y < cellOfFirst.getHeight(); y++) {
                inked += Color.alpha(cellOfFirst.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        // More than a quarter of the cell's square area must have some alpha, so an emoji really
        // fills the cell.
        assertTrue(inked > cell.width() * cell.width() / 4);
        assertTrue(!cellOfFirst.sameAs(cellOfSixth));
        assertNotEquals(null, EmojiCache.getInstance(context).getEmoji(5));
        // An index equal to the emoji count is one past the end and yields null.
        assertEquals(null, EmojiCache.getInstance(context).getEmoji(EmojiCache.getInstance(context).getCount()));
    }

    @Test
    public void singleLineEmojiSitsInItsCellAndFallsBackToTheFirstEmoji() {
        // the tall first letter puts the emoji cell's top below the text's top
        TextStyle style = new TextStyle(context, "\u01fa\u4eba");
        style.setTextSize(60);
        // Mapping character 1 to an index equal to the count is out of range, which is what makes
        // the first emoji the one drawn.
        EmojiIndex.getInstance().put(1, EmojiCache.getInstance(context).getCount());
        final List<RectF> drawn = new ArrayList<>();
        // The canvas records each destination rect passed to drawBitmap instead of drawing it, so
        // the emoji's placement can be compared exactly.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                drawn.add(new RectF(dst));
            }
        };
        style.draw(canvas, 20, 20);
        EmojiIndex.getInstance().getMap().clear();
        Rect cell = style.getAlignedBounds()[1];
        // The emoji is a square as wide as the cell, centred vertically in a taller cell; a cell
        // 40 wide and 50 tall puts its top 5 below the cell's top.
        float top = 20 + cell.top + Math.max(0, cell.height() - cell.width()) / 2.0f;
        assertEquals(1, drawn.size());
        assertEquals(new RectF(20 + cell.left, top, 20 + cell.right, top + cell.width()), drawn.get(0));
    }

    @Test
    public void layersScaleToAPageOfAnotherSize() {
        TextStyle style = new TextStyle(context, "ab");
        style.setTextSize(40);
        PaddedBitmapLayer padded = new PaddedBitmapLayer(style, 1250);
        padded.renderBitmap();
        BitmapLayer layer = new BitmapLayer(style, 1250);
        layer.renderBitmap();
        for (PageRenderer page : new PageRenderer[]{padded, layer}) {
            // a page half the layer's size draws the layer at half size
            page.setBitmap(Bitmap.createBitmap(page.getRenderedWidth() / 2, page.getRenderedHeight() / 2, Bitmap.Config.ARGB_8888));
            page.draw(new Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)));
            float[] values = new float[9];
            page.matrix.getValues(values);
            // Halving the rendered size with integer division can round down by one pixel, so a
            // tolerance of 0.02 is allowed on the scale.
            assertEquals(0.5f, values[Matrix.MSCALE_X], 0.02f);
        }
    }
}

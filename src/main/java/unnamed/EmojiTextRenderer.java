/*
 * Paints a styled string onto a canvas one character at a time, using the per-character aligned
 * boxes and glyph offsets taken from the shared TextStyle. Each "人" placeholder is replaced by a
 * square emoji bitmap, looked up by the character's position. drawText is the entry point: for
 * every character it may first draw an outline pass through drawLabel, then the fill or the emoji.
 * It calls drawUnderline once per non-empty line, or once for the whole text when there is no line
 * break.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.Map;

public class EmojiTextRenderer {

    private TextStyle style;
    /**
     * Dash length and gap in pixels, read once from dimension resources; only the DASHED underline
     * style uses them.
     */
    private int dashLength;
    private int dashGap;

    public EmojiTextRenderer(TextStyle style) {

        this.style = style;
        this.dashLength = (int) this.style.getContext().getResources().getDimension(R.dimen.e5);
        this.dashGap = (int) this.style.getContext().getResources().getDimension(R.dimen.e7);

    }

    /**
     * Draws the underline chosen by the style's line style, starting at (x, y) and spanning width
     * pixels. The stroke copies the text paint's color, shader and alpha so it matches the glyphs.
     */
    private void drawUnderline(Canvas canvas, int x, int y, int width) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Stroke thickness scales with text size, e.g. a 48px text size gives a 3px line.
        paint.setStrokeWidth(style.getTextSize() / 16.0F);
        paint.setColor(style.getTextPaint().getColor());
        paint.setShader(style.getTextPaint().getShader());
        paint.setAlpha(style.getTextPaint().getAlpha());
        float y0 = y;
        float x0 = x;
        float x1 = x + width;
        float y1 = y;

        switch (style.getLineStyle()) {
            case NONE:
                return;
            case SINGLE:
                break;
            // DOUBLE draws a thinner first line here at y, then moves both endpoints down by twice
            // the stroke width so the shared drawLine after the switch draws the second; with text
            // size 50 the stroke is 2px and the second line sits at y + 4.
            case DOUBLE:
                paint.setStrokeWidth(style.getTextSize() / 25.0F);
                canvas.drawLine(x0, y0, x1, y1, paint);
                y0 = y1 + paint.getStrokeWidth() * 2;
                y1 = y1 + (paint.getStrokeWidth() * 2);
                break;
            // DASHED draws its own segments and returns. Each dash is dashLength long and starts
            // dashLength + dashGap after the previous one, and the last is clipped to end at x +
            // width; with dashLength 10, gap 5 and width 22 from x 0, the dashes cover 0-10 and
            // 15-22.
            case DASHED:
                int cx = x;
                int i = dashLength;
                while (cx < x + width) {
                    if (cx + dashLength > x + width) i = (x + width) - cx;
                    y0 = y1 = y;
                    x0 = cx;
                    x1 = cx + i;
                    canvas.drawLine(x0, y0, x1, y1, paint);
                    cx += dashLength + dashGap;
                }
                return;
            default:
                return;
        }


        // Reached only by SINGLE (one line at y) and DOUBLE (its second line).
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    /**
     * Outline pass that draws the character with the stroke paint; it is called before the fill so
     * the fill is painted over it.
     */
    private void drawLabel(Canvas canvas, String str, int x, int y) {
        canvas.drawText(str, x, y, style.getStrokePaint());
    }

    /**
     * Draws every character at its aligned box shifted by (canvasX, canvasY). The bounds and
     * origins arrays are indexed by character position with line breaks removed, so they need one
     * entry per non-newline character.
     */
    public void drawText(Canvas canvas, int canvasX, int canvasY) {



        int left, top;
        float paddingLeft, paddingTop;
        int bitmapSize;
        RectF rect;
        Rect[] bounds = style.getAlignedBounds();
        Rect[] origins = style.getGlyphBounds();
        String textString = style.getText();
        int index;

        // Newlines are stripped so character indices line up with the per-character arrays and
        // with the emoji index map. For "ab\n\ncd" the characters are a, b, c, d and the underline
        // pairs are [0, 1, 2, 3]; the empty middle line gets no pair.
        if (textString.contains("\n")) {
            String[] lines = textString.split("\n");
            ArrayList<Character> chars = new ArrayList<>();
            // pairs of first and last character index of each non-empty line
            ArrayList<Integer> underlines = new ArrayList<>();
            int underlineIndex = 0;
            int offsetIndex = 0;
            for (String line : lines) {
                char[] charArray = line.toCharArray();
                for (char ch : charArray)
                    chars.add(ch);
                if (line.length() != 0) {
                    underlines.add(offsetIndex);
                    offsetIndex += line.length();
                    underlines.add(offsetIndex - 1);
                }
            }

            index = 0;
            for (char ch : chars) {
                // Subtracting the glyph's own offset from the aligned box corner gives the point
                // passed to drawText.
                left = bounds[index].left + canvasX - origins[index].left;
                top = bounds[index].top + canvasY - origins[index].top;
                String chString = "" + ch;

                if (style.getLineStyle() != TextStyle.UnderlineStyle.NONE) {
                    // Checks that a full start/end pair remains, then draws a line's underline
                    // when its first character is reached, from that character's box left to the
                    // last character's box right. The y offset casts the text size to int before
                    // the integer division by 10, so 45.5 gives 4.
                    if (underlineIndex < underlines.size() - 1) {
                        if (index == underlines.get(underlineIndex)) {
                            drawUnderline(canvas, left + origins[index].left, top + (int) style.getTextPaint().getTextSize() / 10, bounds[underlines.get(underlineIndex + 1)].right - bounds[index].left);
                            underlineIndex += 2;
                        }
                    }
                }


                // Placeholders get no outline pass.
                if (style.isShadowEnabled() && chString.compareTo("人") != 0) {
                    drawLabel(canvas, chString, left, top);
                }


                // "人" is a placeholder that is drawn as an emoji bitmap
                if (chString.compareTo("人") == 0) {
                    // The emoji index map is keyed by character position; a missing key, or an
                    // index with no cached emoji, falls back to emoji 0.
                    Map<Integer, Integer> emoji = EmojiIndex.getInstance().getMap();
                    int emojiIndex = 0;
                    if (emoji.containsKey(index)) {
                        emojiIndex = emoji.get(index);
                    }
                    EmojiBitmap emojiBitmap = EmojiCache.getInstance(style.getContext()).getEmoji(emojiIndex);
                    if (emojiBitmap == null) {
                        emojiBitmap = EmojiCache.getInstance(style.getContext()).getEmoji(0);
                    }


                    // The bitmap is a square as wide as the character's box; when the box is
                    // taller, the bitmap is centered vertically, e.g. a box 40 wide and 50 high
                    // gets a 5px top inset.
                    bitmapSize = bounds[index].width();
                    Bitmap bmp = emojiBitmap.getBitmap(bitmapSize, bitmapSize);


                    paddingLeft = bounds[index].left + canvasX;
                    paddingTop = bounds[index].top + canvasY;
                    if (bounds[index].height() > bitmapSize) {
                        paddingLeft = bounds[index].left + canvasX;
                        paddingTop = (bounds[index].top + canvasY + ((bounds[index].height() - bitmapSize) / 2.0f));
                    }

                    rect = new RectF(paddingLeft, paddingTop, paddingLeft + bitmapSize, paddingTop + bitmapSize);
                    // A null source rect makes drawBitmap scale the whole bitmap into rect.
                    canvas.drawBitmap(bmp, null, rect, style.getTextPaint());

                } else {
                    canvas.drawText(chString, left, top, style.getTextPaint());
                }
                index++;
            }

        } else {
            char[] textArray = textString.toCharArray();


            // Single line: one underline runs from canvasX to the last character's box right edge.
            // It is drawn before the characters so they paint over it, and it is skipped when
            // there are no bounds.
            if (bounds.length != 0) {
                if (style.getLineStyle() != TextStyle.UnderlineStyle.NONE) {
                    top = bounds[0].top;
                    drawUnderline(canvas, canvasX, top + canvasY - origins[0].top + (int) style.getTextPaint().getTextSize() / 10, bounds[textArray.length - 1].right);
                }
            }


            index = 0;
            // Same per-character pass as the multi-line branch, with positions counted directly in
            // the text.
            for (char ch : textArray) {
                left = bounds[index].left + canvasX - origins[index].left;
                top = bounds[index].top + canvasY - origins[index].top;
                String chString = "" + ch;


                if (style.isShadowEnabled() && chString.compareTo("人") != 0) {
                    drawLabel(canvas, chString, left, top);
                }

                // "人" is a placeholder that is drawn as an emoji bitmap
                if (chString.compareTo("人") == 0) {
                    Map<Integer, Integer> emoji = EmojiIndex.getInstance().getMap();
                    int emojiIndex = 0;
                    if (emoji.containsKey(index)) {
                        emojiIndex = emoji.get(index);
                    }
                    EmojiBitmap emojiBitmap = EmojiCache.getInstance(style.getContext()).getEmoji(emojiIndex);
                    if (emojiBitmap == null) {
                        emojiBitmap = EmojiCache.getInstance(style.getContext()).getEmoji(0);
                    }


                    bitmapSize = bounds[index].width();
                    Bitmap bmp = emojiBitmap.getBitmap(bitmapSize, bitmapSize);


                    paddingLeft = bounds[index].left + canvasX;
                    paddingTop = bounds[index].top + canvasY;


                    if (bounds[index].height() > bitmapSize) {
                        paddingLeft = bounds[index].left + canvasX;
                        paddingTop = (bounds[index].top + canvasY + ((bounds[index].height() - bitmapSize) / 2.0f));
                    }

                    rect = new RectF(paddingLeft, paddingTop, paddingLeft + bitmapSize, paddingTop + bitmapSize);
                    canvas.drawBitmap(bmp, null, rect, style.getTextPaint());

                } else {
                    canvas.drawText(chString, left, top, style.getTextPaint());
                }

                index++;
            }


        }
    }

}

/*
 * Draws a host's text one character at a time at the positions the host has measured, with an
 * optional underline in the host's line style. The host supplies the text, the fill and stroke
 * paints, the line style and two parallel rect arrays: line rects place each character and char
 * rects give each glyph's own ink box. Text with a newline is flattened with the newlines removed,
 * so index i into both arrays matches the i-th drawn character. Dash length and gap are read from
 * dimension resources once, at construction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;

public class TextDecorationRenderer {
    private int dashGap;
    private int dashLength;
    private TextRenderer host;

    public TextDecorationRenderer(TextRenderer ref) {
        this.host = ref;
        this.dashLength = (int) ref.getContext().getResources().getDimension(R.dimen.e5);
        this.dashGap = (int) ref.getContext().getResources().getDimension(R.dimen.e7);
    }

    /**
     * Uses a new paint per call that copies the fill paint's color, shader and alpha, with alpha
     * set last because setColor also sets alpha. The stroke is textSize/16 wide, 3.125 at size 50.
     * DOUBLE thins it to textSize/25 and draws a second line two stroke widths lower, 4 px at size
     * 50.
     */
    private void drawUnderline(Canvas canvas, int left, int top, int width) {
        float left2;
        float bottom;
        float top2;
        float right;
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(this.host.getTextSize() / 16.0f);
        linePaint.setColor(this.host.getPaint().getColor());
        linePaint.setShader(this.host.getPaint().getShader());
        linePaint.setAlpha(this.host.getPaint().getAlpha());
        switch (this.host.getLineStyle()) {
            case SINGLE:
                left2 = (float) left;
                top2 = (float) top;
                right = (float) (left + width);
                bottom = (float) top;
                break;
            case DOUBLE:
                linePaint.setStrokeWidth(this.host.getTextSize() / 25.0f);
                canvas.drawLine((float) left, (float) top, (float) (left + width), (float) top, linePaint);
                top2 = ((float) top) + (linePaint.getStrokeWidth() * 2.0f);
                bottom = ((float) top) + (linePaint.getStrokeWidth() * 2.0f);
                left2 = (float) left;
                right = (float) (left + width);
                break;
            case DASHED:
                int start_x = left;
                int dashLength = this.dashLength;
                // Each dash starts dashLength+dashGap after the previous one, and the last is
                // clipped to the end: with left 0, width 22, dash 10 and gap 5 this draws 0 to 10
                // and 15 to 22.
                while (start_x < left + width) {
                    if (start_x + dashLength > left + width) {
                        dashLength = (left + width) - start_x;
                    }
                    canvas.drawLine((float) start_x, (float) top, (float) (dashLength + start_x), (float) top, linePaint);
                    start_x += this.dashLength + this.dashGap;
                }
                return;
            case POINT_DASHED:
                return;
            default:
                return;
        }
        canvas.drawLine(left2, top2, right, bottom, linePaint);
    }

    private void drawCharacter(Canvas canvas, String ch, int x, int y) {
        canvas.drawText(ch, (float) x, (float) y, this.host.getStrokePaint());
    }

    public void draw(Canvas canvas, int x, int y) {
        Rect[] lineRects = this.host.getLineRects();
        Rect[] charRects = this.host.getCharRects();
        String text = this.host.getText();
        int sl = 0;
        char[] chars;
        int currsor_x;
        int currsor_y;
        if (text.contains("\n")) {
            String[] lines = text.split("\n");
            ArrayList<Character> charList = new ArrayList<>();
            // start and end character index of every non-empty line
            ArrayList<Integer> lineNumbers = new ArrayList<>();
            int counter = 0;
            // Newlines are dropped, and each non-empty line adds a start/end index pair into the
            // flattened list: "ab\n\ncd" gives chars a,b,c,d and pairs 0,1 and 2,3, while the
            // empty line adds none.
            for (String ln : lines) {
                for (char c : ln.toCharArray()) {
                    charList.add(c);
                }
                if (ln.length() != 0) {
                    lineNumbers.add(Integer.valueOf(counter));
                    counter += ln.length();
                    lineNumbers.add(Integer.valueOf(counter - 1));
                }
            }
            int breakIndex = 0;
            int i = 0;
            while (i < charList.size()) {
                // Subtracting the glyph's own ink left and top turns the line rect into a drawText
                // origin: x 10, line rect left 40 and char rect left 2 give 48.
                currsor_x = (x + lineRects[i].left) - charRects[i].left;
                currsor_y = (y + lineRects[i].top) - charRects[i].top;
                String charItem = "" + charList.get(i);
                if (this.host.getLineStyle() != TextRenderer.LineStyle.NONE) {
                    // An underline starts when i reaches the next pair's start index and runs from
                    // that character's line rect left to the line-end character's right. Adding
                    // charRects[i].left back cancels the subtraction above, so it begins at x plus
                    // the line rect left, textSize/10 below the cursor.
                    if (breakIndex < lineNumbers.size() - 1 && i == lineNumbers.get(breakIndex)) {
                        drawUnderline(canvas, charRects[i].left + currsor_x, currsor_y + ((int) this.host.getPaint().getTextSize()) / 10, lineRects[lineNumbers.get(breakIndex + 1)].right - lineRects[i].left);
                        breakIndex += 2;
                    }
                }
                // The outline is drawn before the fill, so the fill sits on top of it.
                if (this.host.isStroked()) {
                    drawCharacter(canvas, charItem, currsor_x, currsor_y);
                }
                canvas.drawText(charItem, (float) currsor_x, (float) currsor_y, this.host.getPaint());
                i++;
            }
            return;
        }
        chars = text.toCharArray();
        if (lineRects.length != 0) {
            if (this.host.getLineStyle() != TextRenderer.LineStyle.NONE) {
                // The single-line underline starts at x itself, and its width is the last
                // character's line rect right edge, which takes the rects as measured from 0.
                drawUnderline(canvas, x, ((y + lineRects[0].top) - charRects[0].top) + (((int) this.host.getPaint().getTextSize()) / 10), lineRects[chars.length - 1].right);
            }
        }
        for (sl = 0; sl < chars.length; sl++) {
            currsor_x = (x + lineRects[sl].left) - charRects[sl].left;
            currsor_y = (y + lineRects[sl].top) - charRects[sl].top;
            String currsor_char = "" + chars[sl];
            if (this.host.isStroked()) {
                drawCharacter(canvas, currsor_char, currsor_x, currsor_y);
            }
            canvas.drawText(currsor_char, (float) currsor_x, (float) currsor_y, this.host.getPaint());
        }
    }
}

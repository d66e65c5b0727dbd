/*
 * Draws and positions a text cursor for a TextFixedView. moveToCharIndex maps a character index in
 * the view's text lines to a row and column, then sets cursorRect from the view's per-character
 * draw rectangles and its row height; placeCursorAt sets cursorRect from coordinates instead.
 * startBlink runs a java.util.Timer that flips cursorVisible on its own thread and posts
 * invalidate to the view's handler. draw paints cursorRect only while blinking is allowed, enabled
 * and visible. After stopBlink, startBlink schedules on a fresh timer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Timer;
import java.util.TimerTask;

import org.cyvirix.instatextview.edit.TextFixedView;

public class CursorBlinker {
    
    private Rect cursorRect;
    private Paint cursorPaint;
    private boolean blinking;
    private Timer blinkTimer;
    public TextFixedView textView;
    /**
     * Written by the timer thread on each tick and read by draw on the UI thread.
     */
    public boolean cursorVisible = true;
    public boolean enabled = true;
    private boolean blinkAllowed = true;
    private int cursorColor;
    private int cursorHeight = 50;
    private long blinkInterval = 700;
    private float ratio;
    
    
    public CursorBlinker(TextFixedView textView) {
        this.textView = textView;
        this.ratio = 0.1f;
        cursorRect = new Rect();
        cursorColor = Color.WHITE;
        cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        // stopBlink replaces this timer because a cancelled java.util.Timer rejects new tasks.
        blinkTimer = new Timer();
        // The 50 default goes through DimensionUtils.dpToPx with the view's context, and
        // placeCursorAt falls back to it when cursorRect has no height.
        cursorHeight = DimensionUtils.dpToPx(textView.getContext(), cursorHeight);
        
        
    }
    
    public boolean getEnabled() {
        return enabled;
    }
    
    public void stopBlink() {
        if (blinking) {
            blinkTimer.cancel();
            blinkTimer = new Timer();
            blinking = false;
        }
    }
    
    public void startBlink() {
        if (blinkAllowed && !blinking) {
            // Fixed-delay repeat: the first toggle comes after blinkInterval ms, then one every
            // blinkInterval ms; the blinking flag keeps a second task off the same timer.
            blinkTimer.schedule(new TimerTask() {
                public void run() {
                    // Toggles even while disabled, so re-enabling resumes at whatever phase the
                    // blink has reached.
                    cursorVisible = !cursorVisible;
                    if (enabled) {
                        // invalidate is posted to the view's handler because this callback runs on
                        // the timer thread, not the UI thread.
                        CursorBlinker.this.textView.getHandler().post(new Runnable() {
                            public void run() {
                                CursorBlinker.this.textView.invalidate();
                            }
                        });
                        
                    }
                }
            }, blinkInterval, blinkInterval);
            blinking = true;
        }
    }
    
    
    
    public void moveToCharIndex(int charIndex) {
        String[] textLines = textView.getTextLines();
        int lineLengths[] = new int[textLines.length];
        for (int i = 0; i < textLines.length; i++) {
            //add 1 once for each value: to incorporate line break
            //also, if text is empty, but there is a line, then enter must be pressed there and it counts 1
            if (textLines[i].length() == 0) {
                lineLengths[i] = 1;
            } else {
                lineLengths[i] = textLines[i].length() + 1;
            }
        }
        //row contains the row index of the click and rowChar the character index that was clicked in the row
        int row = 0;
        int rowChar = 0;
        int counter = 0;
        // Example: lines "ab", "", "cde" give lengths 3, 1, 4; for charIndex 5 the counter passes
        // 3 and 4, stops at 8 with row 2, then is reset to 4, so rowChar is 1.
        for (row = 0; row < lineLengths.length; row++) {
            counter += lineLengths[row];
            if (charIndex < counter) {
                counter -= lineLengths[row];
                rowChar = charIndex - counter;
                break;
            }
        }
        //index past the end of the text: fall back to the first row
        if (row == lineLengths.length) {
            row = 0;
        }
    
    
        int leftIndent = (int) textView.getProperRect().left;
        int topIndent = (int) textView.getProperRect().top;
        
        Rect[] drawRects = textView.getDrawTextRects();
        Rect[] texRects = new Rect[drawRects.length];
        for (int i = 0; i < texRects.length; i++) {
            // Shifts each draw rect by the proper rect's left and top, the same offsets used for x
            // and y below.
            texRects[i] = new Rect(drawRects[i].left + leftIndent, drawRects[i].top + topIndent, drawRects[i].right + leftIndent, drawRects[i].bottom + topIndent);
        }
        //offset by the number of preceding rows when the current row is empty
        int charOffset = 0;
        // The test reads textLines[row] on every pass, so charOffset ends equal to row when the
        // target row is empty and stays 0 otherwise.
        for (int i = 0; i < row; i++) {
            if (textLines[row].length() == 0) {
                charOffset += 1;
            }
        }
        //subtract row: each preceding row counted one extra character for its line break
        int rectLength = counter - charOffset - row;
        
        // In the example rectLength is 4 - 0 - 2 = 2, the flat rect index of 'c', because each
        // earlier row added one line-break slot to the counter.
        Paint p = textView.getTextPaint();
        int heightGap = 0;
        if (p != null) {
            // heightGap becomes the cursor height and stays 0 when the view has no paint.
            heightGap = (int) p.getFontSpacing();
        } 
        //process only when the row and the rect index are in range
        if (row < textLines.length && rectLength < texRects.length) {
            // Row height is font spacing plus the text drawer's line gap.
            int y = topIndent + (int) (textView.getTextPaint().getFontSpacing() + textView.getTextDrawer().getLineGap()) * row;
            // An empty row has no rects, so x comes from the alignment across the content width;
            // any alignment other than CENTER or RIGHT keeps the left indent.
            if (textLines[row].length() == 0) {
                int width = textView.getContentRects().width();
                int x = leftIndent;
                switch (textView.getTextAlign()) {
                    case CENTER:
                        x += width / 2;
                        break;
                    case RIGHT:
                        x += width;
                        break;
                    default:
                        break;
                }
                cursorRect.set(x, y, x + 2, y + heightGap);
            
            } else {
            
                // rowChar 0 puts the cursor at the left edge of the row's first rect, and any
                // other value puts it at the right edge of the rect before it: rowChar 1 in the
                // example uses texRects[2].right, just after 'c'.
                if (rowChar == 0) {
                    cursorRect.set(texRects[rectLength].left, y, texRects[rectLength].left + 2, y + heightGap);
                    textView.invalidate();
                } else {
                    cursorRect.set(texRects[rectLength + rowChar - 1].right, y, texRects[rectLength + rowChar - 1].right + 2, y + heightGap);
                }
            
            }
        }
        // Repaints even when the range check skipped the update, which leaves cursorRect where it
        // was.
        textView.invalidate();
    
    }
    
    public void placeCursorAt(int x, int y) {
        // x 200 and y 300 with an empty cursorRect give left 100, top 150, width 2 and height
        // cursorHeight.
        int centeredX = x / 2;
        int centeredY = (y - cursorRect.height()) / 2;
        cursorRect.set(centeredX, centeredY, centeredX + (cursorRect.width() != 0 ? cursorRect.width() : 2),
                centeredY + (cursorRect.height() == 0 ? cursorHeight : cursorRect.height()));
    }
    
    public void draw(Canvas c) {
        if (blinkAllowed && enabled && cursorVisible) {
            c.drawRect(cursorRect, cursorPaint);
        }
    }
    
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Repaints so draw reflects the new flag at once; the timer keeps running either way.
        textView.invalidate();
    }
    
}

/*
 * Draws a blinking text caret for a TextFixedView. startBlink schedules a timer task that flips
 * cursorVisible on the timer's thread and posts an invalidate to the view's handler; stopBlink
 * cancels that timer. drawCursor paints cursorRect only while blinkEnabled, visible and
 * cursorVisible are all true. moveCursor maps a character offset to a line and column, then places
 * a 2-pixel-wide cursorRect beside the matching glyph rectangle. centerCursor instead parks the
 * caret in the middle of a given area.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Timer;
import java.util.TimerTask;

import org.cyvirix.lib.text.edit.TextFixedView;

public class TextCursor {
    public TextFixedView view;
    /**
     * Flipped on every blink tick, so the caret alternates every blinkPeriod milliseconds.
     */
    public boolean cursorVisible = true;
    /**
     * When false, the caret is never drawn and blink ticks skip the redraw, although cursorVisible
     * keeps toggling.
     */
    public boolean visible = true;

    private int cursorColor;
    /**
     * Milliseconds used both as the delay before the first tick and as the period between ticks.
     */
    private long blinkPeriod = 700;
    private Timer blinkTimer;
    private boolean blinkEnabled = true;
    /**
     * Prevents startBlink from scheduling a second task on the same timer.
     */
    private boolean running;
    private Rect cursorRect;

    private float cursorWidth;
    /**
     * Starts as 50 dp and the constructor converts it to pixels. Only centerCursor uses it, when
     * the caret has no height yet.
     */
    private int cursorHeight = 50;
    private Paint cursorPaint;

    public TextCursor(final TextFixedView view)
    {
        this.running = false;
        this.view = view;
        this.cursorWidth = 0.1f;
        this.cursorRect = new Rect();
        this.cursorColor = Color.WHITE;
        this.cursorPaint = new Paint();
        this.cursorPaint.setColor(this.cursorColor);
        this.blinkTimer = new Timer();
        this.cursorHeight = DimensionUtils.dpToPx(view.getContext(), this.cursorHeight);
    }

    /**
     * A cancelled Timer cannot schedule again, so a fresh one takes its place for the next startBlink.
     */
    public void stopBlink()
    {
        if (this.running)
        {
            this.blinkTimer.cancel();
            this.blinkTimer = new Timer();
            this.running = false;
        }
    }

    public void startBlink()
    {
        if (!this.blinkEnabled) {
			return;
		}
        if (!running)
        {
        	class BlinkTask extends TimerTask {
        		 
        	    @Override
        	    public void run() {
        	        cursorVisible = !cursorVisible;
        	        if(!visible) return;
        	        
        	        // The task runs on the Timer's background thread, so the invalidate is posted
        	        // to the view's handler to run on the view's thread.
        	        view.getHandler().post(new Runnable(){
        	            public void run() {
        	            	view.invalidate();

        	            }
        	        });
        	    }
        	}
            
            blinkTimer.schedule(new BlinkTask(), this.blinkPeriod, this.blinkPeriod);
            
            running = true;
        }
    }

    public void moveCursor(final int position)
    {
        int column = 0;
        String[] lines = this.view.getTextLines();
        int[] lineLengths = new int[lines.length];
        for (int j = 0; j < lineLengths.length; j++)
        {
            if (lines[j].length() == 0)
                lineLengths[j] = 1;
            else
                lineLengths[j] = (1 + lines[j].length());
        }
        int lineStart = 0;
        int line = 0;
        for (line = 0; ; line++)
        {
            if (line >= lineLengths.length)
            {
                line = 0;
                column = 0;
                break;
            }
            lineStart += lineLengths[line];
            if (position < lineStart)
            {
                lineStart -= lineLengths[line];
                column = position - lineStart;
                break;
            }
        }
        int left = (int)this.view.getProperRect().left;
        int top = (int)this.view.getProperRect().top;
        Rect[] textRects = this.view.getDrawTextRects();
        // Glyph rectangles are shifted by the view's content origin so the caret is placed in view
        // coordinates.
        Rect[] rects = new Rect[textRects.length];
        for (int n = 0; n < rects.length; n++)
            rects[n] = new Rect(left + textRects[n].left, top + textRects[n].top, left + textRects[n].right, top + textRects[n].bottom);
        int emptyLines = 0;
        for (int i = 0; i < line; i++)
            if (lines[line].length() == 0)
                emptyLines++;
        // Turns lineStart into an index into rects by dropping one entry per preceding line and
        // the empty-line count, since the glyph rectangles hold no newline entries.
        int charIndex = lineStart - emptyLines - line;
        int lineHeight = 0;
        if (this.view.getTextPaint() != null)
            lineHeight = (int)this.view.getTextPaint().getFontSpacing();
        // An out-of-range line or index only triggers a redraw and leaves the caret where it was.
        if ((line >= lines.length) || (charIndex >= rects.length))
        {
            this.view.invalidate();
            return;
        }
        int lineTop = top + (int)(this.view.getTextPaint().getFontSpacing() + this.view.getTextDrawer().getLineSpacing()) * line;
        // An empty line has no glyph to follow, so the caret goes to the left edge, the middle or
        // the right edge of the content width, according to the view's alignment.
        if (lines[line].length() == 0)
        {
            int width = this.view.getContentRects().width();
            int x = left;
            switch (this.view.getTextAlign())
            {
            default:
                break;
            case CENTER:
                x += width / 2;
                break;
            case RIGHT:
                x += width;
            }
            this.cursorRect.set(x, lineTop, x + 2, lineTop + lineHeight);
        }
        else
        {
            // Column 0 places the caret at the left edge of the line's first glyph; otherwise it
            // sits at the right edge of the glyph just before the column.
            if (column == 0)
            {
                this.cursorRect.set(rects[charIndex].left, lineTop, rects[charIndex].left + 2, lineTop + lineHeight);
                this.view.invalidate();
            }
            else
            {
                this.cursorRect.set(rects[(-1 + (charIndex + column))].right, lineTop, 2 + rects[(-1 + (charIndex + column))].right, lineTop + lineHeight);
            }
        }
        this.view.invalidate();
    }

    /**
     * Vertical placement uses the height from before the update. A zero-size caret therefore gets
     * its top at height / 2, 2 pixels of width and cursorHeight below that; for example, width 200
     * and height 100 give left 100 and top 50.
     */
    public void centerCursor(int width, int height)
    {
        int centerX = width / 2;
        int centerY = (height - cursorRect.height()) / 2;
        cursorRect.set(centerX, centerY, centerX + ((cursorRect.width() != 0) ? cursorRect.width() : 2),
        		centerY + ((cursorRect.height() == 0) ? cursorHeight : cursorRect.height()));
    }

    public void drawCursor(Canvas canvas)
    {
        if (blinkEnabled && visible && this.cursorVisible)
        	canvas.drawRect(this.cursorRect, this.cursorPaint);
    }

    /**
     * Invalidates so the change shows without waiting for the next blink tick.
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
        this.view.invalidate();
    }
}

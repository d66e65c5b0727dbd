/*
 * Computes a caret rectangle for a TextFixedView3 and blinks it by flipping caretVisible on a
 * java.util.Timer thread, asking the view to redraw through its handler. startBlink schedules the
 * repeating toggle and stopBlink cancels it; the blinking flag keeps either from acting twice.
 * placeCaret turns a character offset into a rectangle from the view's lines, per-character draw
 * rects and font spacing. centerCaret instead puts the caret in the middle of a given area.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Timer;
import java.util.TimerTask;

import org.cyvirix.instatextview.edit.TextFixedView3;

public class BlinkingCaret  {
	public TextFixedView3 view;
	
	private float strokeRatio;
	private Rect caretRect;
	private int caretColor;
	private Paint caretPaint;
	private Timer blinkTimer;
	/**
	 * Flipped from the timer thread on each tick and starts visible; public so the drawing side
	 * can read it.
	 */
	public boolean caretVisible = true;
	public boolean enabled = true;
	private boolean blinkEnabled = true;
	private boolean blinking;
	/**
	 * 50 dp, converted to pixels in the constructor; centerCaret uses it as the caret height while
	 * caretRect is still empty.
	 */
	private int defaultHeight = 50;
	/**
	 * Serves as both the first delay and the period of the blink task.
	 */
	private long blinkIntervalMs = 700;
	
	public BlinkingCaret(TextFixedView3 view) {
		this.view = view;
		strokeRatio = 0.1f;
		caretRect = new Rect();
		caretColor = Color.WHITE;
		caretPaint = new Paint();
		caretPaint.setColor(caretColor);
		blinkTimer = new Timer();
		defaultHeight = DimensionUtils.dpToPx(view.getContext(), defaultHeight);
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	public void stopBlink() {
		if (blinking) {
			// A cancelled java.util.Timer rejects any later schedule call, so a fresh one takes its
			// place for the next start.
			blinkTimer.cancel();
			blinkTimer = new Timer();
			blinking = false;
		}
	}
	
	/**
	 * Does nothing when blinking is switched off or a task is already scheduled.
	 */
	public void startBlink() {
		if (blinkEnabled) {
			if (!blinking) {
				blinkTimer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						// Toggles even while disabled so the blink phase keeps running, but only
						// posts a redraw when enabled, because invalidate has to run on the view's
						// UI thread rather than the timer thread.
						caretVisible ^= true;
						if (enabled) {
							view.getHandler().post(new Runnable() {
								
								@Override
								public void run() {
									view.invalidate();
								}
							});
						}
					}
				}, blinkIntervalMs, blinkIntervalMs);
				blinking = true;
			}
		}
	}
	
	public void placeCaret(int caretPos) {
		String[] textLines = view.getTextLines();
		// Each line counts its characters plus one for the line break, an empty line just the
		// break, so these lengths sum to offsets in the full text.
		int[] lengthArr = new int[textLines.length]; 
		for (int i = 0; i < textLines.length; i++) {
			
			if (textLines[i].length() == 0) {
				lengthArr[i] = 1;
			} else {
				lengthArr[i] = textLines[i].length() + 1;
			}
			
		}
		
		int lineIndex = 0;
		int lineStartPos = 0;
		int column;
		
		// find the line holding the caret and the caret's column in it; past the end falls back to line 0
		while (true) {
			if (lineIndex >= lengthArr.length) {
				column = 0;
				lineIndex = 0;
				break;
			}
			lineStartPos += lengthArr[lineIndex];
			if (caretPos < lineStartPos) {
				lineStartPos -= lengthArr[lineIndex];
				column = caretPos - lineStartPos;
				break;
			}
			lineIndex++;
		}
		
		// Returns before touching caretRect and without a redraw when the view has no layout rect
		// yet.
		if (view.getProperRect() == null) {
			return;
		}
		int left = (int) view.getProperRect().left;
		int top = (int) view.getProperRect().top;
		
		// The draw rects are relative to the proper rect, so they are shifted into view
		// coordinates.
		Rect[] rects = view.getDrawTextRects();
		Rect[] newRects = new Rect[rects.length];
		for (int i = 0; i < newRects.length; i++) {
			newRects[i] = new Rect(rects[i].left + left, rects[i].top + top, rects[i].right + left, rects[i].bottom + top);
		}
		
		int emptyLine = 0;
		for (int i = 0; i < lineIndex; i++) {
			if (textLines[lineIndex].length() == 0) {
				emptyLine++;
			}
		}
		
		// Index of the line's first glyph rect: the line's text offset minus one break per earlier
		// line and minus emptyLine. Example: lines "ab","cd", caretPos 4 gives lineStartPos 3,
		// lineIndex 1, so prevLine 2, the rect of 'c'.
		int prevLine = lineStartPos - emptyLine - lineIndex;
		
		int height = 0;
		
		Paint textPaint = view.getTextPaint();
		if (textPaint != null) {
			height = (int) textPaint.getFontSpacing();
		}
		
		// Keeps the rect indexes inside the arrays; otherwise caretRect stays as it was, though
		// the view still redraws.
		if (lineIndex < textLines.length && prevLine < newRects.length) {
			// Line top is font spacing plus line gap, truncated to int before multiplying by the
			// line index.
			int y = top + (int) (view.getTextPaint().getFontSpacing() + view.getTextDrawer().getLineGap()) * lineIndex;
			// An empty line has no glyph rect, so x comes from the content width and the text
			// alignment.
			if (textLines[lineIndex].length() == 0) {
				int width = view.getContentRects().width();
				int x = left;
				switch (view.getTextAlign()) {
					case CENTER:
						x += width / 2;
						break;
					case RIGHT:
						x += width;
						break;
					default:
						break;
				}
				caretRect.set(x, y, x + 2, y + height);
			} else {
				// At column 0 the caret sits on the left edge of the line's first glyph, otherwise
				// on the right edge of the glyph before it (with "cd" and column 1, lastIndex 2).
				if (column == 0) {
					caretRect.set(newRects[prevLine].left, y, newRects[prevLine].left + 2, y + height);
					view.invalidate();
				} else {
					int lastIndex = prevLine + column - 1;
					caretRect.set(newRects[lastIndex].right, y, newRects[lastIndex].right + 2, y + height);
				}
			}
		}
		view.invalidate();
	}
	
	/**
	 * y is computed from the current caret height; an empty rect becomes 2 px wide and
	 * defaultHeight tall.
	 */
	public void centerCaret(int width, int height) {
		int x = width / 2;
		int y = (height - caretRect.height()) / 2;
	
		caretRect.set(x, y, x + (caretRect.width() == 0 ? 2 : caretRect.width()), y + (caretRect.height() == 0 ? defaultHeight : caretRect.height()));
	}
	
	/**
	 * Also gates the redraw posts made by the blink task.
	 */
	public void setEnabled(boolean enable) {
		enabled = enable;
		view.invalidate();
	}
}

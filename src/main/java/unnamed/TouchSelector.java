/*
 * Turns an ACTION_DOWN touch on a TextFixedView into a cursor position. A touch on an empty line
 * selects that line's offset directly. Otherwise the nearest glyph is found by squared distance,
 * its index is mapped to a line and column, and that pair is turned into a text offset that counts
 * one newline per line. The touch's side of the glyph centre then decides whether the cursor goes
 * before or after it. Every other action, and any exception, returns true without moving the
 * cursor.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cyvirix.lib.text.edit.TextFixedView;

public class TouchSelector {
	private TextFixedView textView;
	public TouchSelector(TextFixedView textView) {
		this.textView = textView;
	}

	private boolean moveCursorToTouch(MotionEvent event) {
		if(event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		try{
			Rect[] emptyLine = getEmptyLineRects();
			String[] lines = textView.getTextLines();
			// Entry i is the text offset of the i-th empty line: glyphs before it plus one newline
			// per earlier line. For lines "ab", "", "c" the empty line gets 2 + 1 = 3, matching
			// the order of rects from getEmptyLineRects.
			ArrayList<Integer> emptyOffsets = new ArrayList<>();
			int count = 0;
			for(int i = 0;i < lines.length;i++) {
				if(lines[i].length() == 0) {
					emptyOffsets.add(count + i);
				}
				count += lines[i].length();
			}
			if(emptyLine != null) {
				for(int i = 0;i < emptyLine.length;i++) {
					if(emptyLine[i].contains((int)event.getX(), (int)event.getY())) {
						return selectOffset(emptyOffsets.get(i));
					}
				}
			}
			
			RectF rect = textView.getProperRect();
			Rect[] bounds = textView.getBoundsTextRects();
			Rect[] drawRects = textView.getDrawTextRects();
			if(drawRects == null) {
				return true;
			}
			double x = event.getX();
			double y = event.getY();
			// bounds is indexed in step with drawRects; each distance is squared, measured to the
			// glyph's horizontal centre on its top edge.
			double[] dis = new double[drawRects.length];
			for(int i = 0;i < drawRects.length;i++) {
				double cx = rect.left + drawRects[i].left - bounds[i].left + drawRects[i].width() / 2;
				double cy = rect.top + drawRects[i].top - bounds[i].top;
				dis[i] = (x - cx) * (x - cx) + (y - cy) * (y - cy);
			}
			int index = 0;
			// Starting from the view's squared diagonal means a glyph farther away than that is
			// never chosen, and minIndex then stays 0.
			double min = Math.pow(textView.getWidth(), 2) + Math.pow(textView.getHeight(), 2);
			int minIndex = 0;
			for(double value : dis) {
				if(value < min) {
					min = value;
					minIndex = index;
				} 
				index ++;
			}
			//judge line by the right word
			if(minIndex >= drawRects.length || minIndex >= bounds.length) {
				return true;
			}
			int lineEnd = 0;
			int lineIndex = 0;
			int offset = 0;
			for(int i = 0;i < lines.length;i++) {
				lineEnd += (lines[i].length());
				if(minIndex < lineEnd) {
					offset = minIndex - (lineEnd - lines[i].length());
					lineIndex = i;
					break;
				}
			}
			int textOffset = 0;
			// Adds each earlier line plus its newline, or 1 for an empty line; continuing the
			// example, textOffset is 2 + 1 + 1 = 4.
			for(int i = 0;i < lineIndex;i++) {
				if(lines[i].length() == 0) {
					textOffset++;
				} else {
					textOffset += lines[i].length() + 1;
				}
			}
			textOffset += offset;
			//judge before or in character word
			if(event.getX() < (int) rect.left + drawRects[minIndex].left - bounds[minIndex].left + drawRects[minIndex].width() / 2) {
				return selectOffset(textOffset);
			} else {
				return selectOffset(textOffset + 1);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	private boolean selectOffset(int offset) {
		textView.setSelection(offset);
		return true;
	}
	/**
	 * Builds one band per empty line, placed at i times the font spacing plus line space offset,
	 * spanning the view width and moved down by the proper rect's top. On an exception a single
	 * empty Rect is appended, which contains no point.
	 */
	private Rect[] getEmptyLineRects() {
		ArrayList<Rect> lines = new ArrayList<>();
		try {
			String[] textLines = textView.getTextLines();
			for(int i = 0;i < textLines.length;i++) {
				if(textLines[i].length() == 0) {
					Rect rect = new Rect();
					int line = (int)(textView.getTextPaint().getFontSpacing() + textView.getLineSpaceOffset());
					rect.set(0, line * i, textView.getWidth() + 0, line * i + (int)textView.getTextPaint().getFontSpacing() + textView.getTextDrawer().getLineSpacing());
					lines.add(rect);
				}
			}
			int top = (int)textView.getProperRect().top;
			for(Rect rect : lines) {
				rect.top += top;
				rect.bottom += top;
			}
		} catch(Exception e) {
			lines.add(new Rect());
			e.printStackTrace();
		}
		return lines.toArray(new Rect[lines.size()]);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return moveCursorToTouch(event);
	}
}

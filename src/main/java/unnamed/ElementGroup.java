/*
 * Keeps a list of decoration elements that share one paint. It merges their bounds into one
 * integer rectangle and draws or fades them together. updateBounds asks each element to recompute
 * its own RectF bounds before reading them, so the union reflects current geometry. draw passes
 * its x and y to every element, which adds them to its own rectangle. The renderer passed to the
 * constructor is not stored here; each Element keeps its own reference in drawer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ElementGroup {

	/**
	 * Union of the element bounds, truncated to int. Only updateBounds resets it, and getBounds
	 * returns this same instance rather than a copy.
	 */
	private Rect bounds;
	private List<Element> items;
	/**
	 * Only its alpha is used: setAlpha writes it and getAlpha reads it back as the group's alpha.
	 */
	private Paint paint;

	public ElementGroup(TextRenderer renderer) {
		this.paint = new Paint();
		this.bounds = new Rect();
		this.items = new ArrayList<Element>();
	}

	public int getAlpha() {
		return this.paint.getAlpha();
	}

	public Rect getBounds() {
		return this.bounds;
	}

	/**
	 * An empty list leaves the rectangle at 0,0,0,0. For example, elements at (10,5,40,20) and
	 * (0,8,30,25) give minLeft 0, top 5, right 40, bottom 25.
	 */
	public void updateBounds() {
		List<Element> list = this.items;
		if (list != null) {
			float left = 0.0F;
			float bottom;
			float top;
			float right;
			try {
				Iterator<Element> iterator = list.iterator();
				bottom = 0.0F;
				top = 0.0F;
				right = 0.0F;
				float minLeft = 0.0F;
				boolean unset = true;
				while (iterator.hasNext()) {
					Element element = iterator.next();
					try {
						element.updateBounds();
						// the first element's bounds start the union
						if (unset) {
							minLeft = element.getBounds().left;
							right = element.getBounds().right;
							top = element.getBounds().top;
							bottom = element.getBounds().bottom;
							unset = false;
						}
						if (minLeft > element.getBounds().left) {
							minLeft = element.getBounds().left;
						}
						if (right < element.getBounds().right) {
							right = element.getBounds().right;
						}
						if (top > element.getBounds().top) {
							top = element.getBounds().top;
						}
						if (bottom < element.getBounds().bottom) {
							bottom = element.getBounds().bottom;
						}
					} catch (Exception e) {
						e.printStackTrace();
						this.bounds.set((int) minLeft, (int) top, (int) right, (int) bottom);
					}
				}
				left = minLeft;
			} catch (Exception e) {
				e.printStackTrace();
				this.bounds.set(0, 0, 0, 0);
				bottom = 0.0F;
				top = 0.0F;
				right = 0.0F;
			}
			// Float edges are cast to int, so fractional parts are dropped toward zero.
			this.bounds.set((int) left, (int) top, (int) right, (int) bottom);
		}
	}

	/**
	 * Each element forwards the alpha to its drawable only if it has one.
	 */
	public void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
		Iterator iterator = this.items.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			((Element) iterator.next()).setAlpha(alpha);
		}
	}

	public void draw(Canvas canvas, int x, int y) {
		if (this.items != null) {
			try {
				Iterator iterator = this.items.iterator();
				while (iterator.hasNext())
					((Element) iterator.next()).draw(canvas, x, y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Subclasses fill bounds in updateBounds, relative to the group's origin; draw shifts those
	 * bounds by the x and y it receives.
	 */
	public static abstract class Element {

		protected RectF bounds;
		protected TextRenderer drawer;
		protected Drawable drawable;

		public RectF getBounds() {
			return bounds;
		}

		public abstract void updateBounds();

		public void setAlpha(int alpha) {
			if (this.drawable != null)
				this.drawable.setAlpha(alpha);
		}

		public void draw(Canvas canvas, int x, int y) {
			// Nothing is drawn while the renderer's text is empty, even if a drawable and bounds
			// are set.
			if (canvas != null && this.drawable != null && bounds != null) {
				if (drawer.getText().length() == 0)
					return;
				drawable.setBounds((int) this.bounds.left + x, y + (int) this.bounds.top, x + (int) this.bounds.right, y + (int) this.bounds.bottom);
				this.drawable.draw(canvas);
			}
		}
	}
}

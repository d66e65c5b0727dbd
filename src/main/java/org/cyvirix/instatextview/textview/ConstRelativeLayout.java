/*
 * Pins a RelativeLayout to the first nonzero height it receives while its width still follows
 * later size changes.
 */
package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ConstRelativeLayout extends RelativeLayout{
	private Handler handler = new Handler();
	public ConstRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ConstRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ConstRelativeLayout(Context context) {
		super(context);
	}

	public int fixedHeight = 0;
	public int getFixedHeight() {
		return fixedHeight;
	}	
	
	@Override
	protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
		// keep the first measured height so later resizes don't change it
		if(fixedHeight==0)
			fixedHeight = h;
		// Posting runs setLayoutParams after the current layout pass. Each size change reapplies
		// the new width with the stored height, and the params type expects a FrameLayout parent.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				setLayoutParams(new FrameLayout.LayoutParams(w, fixedHeight));		
			}
		});
	}
}

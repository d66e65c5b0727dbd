/*
 * Builds a color picker panel from an inflated layout holding a ColorGalleryView strip and a
 * GridView, and ties both to one TextFixedView. setColorListener must run before syncSelection or
 * any gallery pick, because it stores the text view and creates the ColorListAdapter that both
 * paths refresh. A gallery pick is matched against the ColorPalette entries. On a match, the text
 * color and the drawer's color index are set and the grid is refreshed.
 */
package org.cyvirix.instatextview.online;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.instatextview.edit.TextFixedView;
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorListAdapter;
import unnamed.ColorPalette;
import unnamed.ColorSelectListener;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class OnlineBasicColorView extends FrameLayout {

	private Context mContext;
	public ColorListAdapter adapter;
	private GridView colorGrid;
	private ColorGalleryView colorGallery;
	private TextFixedView textFixedView;

	public OnlineBasicColorView(Context context) {
		super(context);
		init(context);
	}

	public OnlineBasicColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OnlineBasicColorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(StringDecoder.decode(""));
		// Inflated with no parent, so the root's XML layout params are not applied and addView
		// gives it FrameLayout defaults.
		View view = layoutInflater.inflate(R.layout.ew, null);// 添加视图
		addView(view);

		colorGallery = (ColorGalleryView) view.findViewById(R.id.fd);
		colorGallery.setFocusable(true);

		colorGrid = (GridView) view.findViewById(R.id.fe);
		// A transparent selector hides the grid's default highlight on the pressed item.
		colorGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Returns early until a text view with a drawer is stored, and a negative index leaves the
	 * gallery where it is; adapter exists only after setColorListener.
	 */
	public void syncSelection() {
		if (textFixedView == null)
			return;
		if (textFixedView.getTextDrawer() == null)
			return;
		int colorIndex = textFixedView.getTextDrawer().getColorIndex();
		if (colorIndex >= 0) {
			adapter.refresh();
			colorGallery.setPointTo(colorIndex);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The dimension resource is converted with pxToDp and then back through toHeight for the
		// gallery height; with a height of 60, itemWidth is 12 and the second size argument is 48.
		int height =DimensionUtils.pxToDp(mContext, mContext.getResources().getDimension(R.dimen.bd));
		android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w,
				DimensionUtils.toHeight(mContext, height), Gravity.TOP);
		colorGallery.setLayoutParams(lp);
		int itemWidth = height/5;
	
		colorGallery.setGalleryItemSize(itemWidth, 4 * itemWidth, 0, true);
		// Both old sizes are zero only on the first size pass, so index 33 is pointed to once and
		// later resizes keep the user's position.
		if(oldw == 0 && oldh ==0){
			colorGallery.setPointTo(33);
		}
	}

	public void setColorListener(final TextFixedView textView) {
		textFixedView = textView;
		adapter = new ColorListAdapter(getContext(), textView);
		colorGrid.setAdapter(adapter);
		colorGrid.setOnItemClickListener(adapter);

		colorGallery.setListener(new ColorSelectListener() {
			// 忽略首次回调
			private boolean ready = false;
			@Override
			public void onColorSelected(int color) {
				// Because ready is tested in the loop condition, the first callback changes
				// nothing. The loop has no break, so if a color appears twice in the palette, the
				// last matching index is the one kept.
				for (int i = 0; ready && i < ColorPalette.COUNT; i++) {
					if (color == ColorPalette.getColor(i)) {
						textView.setTextColor(color);
						textView.getTextDrawer().setColorIndex(i);
						if (adapter!= null) {
							adapter.refresh();
						}
					} 
				}
				if (!ready){
					ready = true;
				}
			}
		});
	}

}

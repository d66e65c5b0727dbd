/*
 * Shows a color gallery and a color grid and ties both to a TextFixedView so that a picked color
 * becomes the text color. setupViews only inflates and finds the widgets; setColorListener
 * attaches the view, creates the grid adapter and registers the gallery listener, so it must run
 * before syncColorSelection or any color pick. onSizeChanged sizes the gallery from a dimension
 * resource each time the frame's size changes. The text drawer's color index is the shared state
 * that the gallery, the adapter and syncColorSelection all read or update.
 */
package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.instatextview.edit.TextFixedView;
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorListAdapter;
import unnamed.ColorPalette;
import unnamed.ColorSelectListener;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class BasicColorView extends FrameLayout {
	private Context context;
	private ColorGalleryView colorGallery;
	/**
	 * Stays null until setColorListener creates it with the text view.
	 */
	public ColorListAdapter colorAdapter;
	private GridView colorGrid;
	private TextFixedView fixedView;

	public BasicColorView(Context context) {
		super(context);
		setupViews(context);
	}

	public BasicColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews(context);
	}

	public BasicColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	private void setupViews(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(StringDecoder.decode(""));
		View colorcontent = inflater.inflate(R.layout.ed, null);
		this.addView(colorcontent);
		// color palette to select colors
		colorGallery = (ColorGalleryView) colorcontent.findViewById(R.id.fd);
		colorGallery.setFocusable(true);
		colorGrid = (GridView) colorcontent.findViewById(R.id.fe);
		// A transparent selector stops the grid from drawing its default highlight behind a
		// touched item.
		colorGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	public void syncColorSelection() {
		TextFixedView view = this.fixedView;
		// fixedView is only assigned in setColorListener, which also creates colorAdapter, so
		// passing this check means the adapter exists.
		if (view != null && view.getTextDrawer() != null) {
			int currentTextColorIndex = this.fixedView.getTextDrawer().getTextColorIndex();
			// A negative index means the current color has no palette slot, so the selection is
			// left alone.
			if (currentTextColorIndex >= 0) {
				colorAdapter.refreshSelection();
				colorGallery.setPointTo(currentTextColorIndex);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The dimension is turned into dip to derive item sizes and back into pixels for the
		// height; e.g. 100 dip gives items 20 wide and 80 for the second size argument.
		int colorGalleryHeight = DimensionUtils.px2dip(context, context.getResources().getDimension(R.dimen.bd));
		// The third argument is the LinearLayout weight.
		colorGallery.setLayoutParams(new LinearLayout.LayoutParams(w, DimensionUtils.dip2px(context, colorGalleryHeight), 48.0F));
		int itemWidth = colorGalleryHeight / 5;
		colorGallery.setGalleryItemSize(itemWidth, itemWidth * 4, 0, true);
		// Both old sizes are zero only on the first layout, so the gallery is pointed at its start
		// position once.
		if (oldw == 0 && oldh == 0) {
            colorGallery.setPointTo(33);
		}
	}

	public void setColorListener(final TextFixedView textFixedView) {
		fixedView = textFixedView;
		colorAdapter = new ColorListAdapter(getContext(), textFixedView);
		colorGrid.setAdapter(colorAdapter);
		colorGrid.setOnItemClickListener(colorAdapter);
		colorGallery.setListener(new ColorSelectListener() {
            // Kept per listener instance, so a new one, and a new first call to skip, comes with
            // each setColorListener call.
            private boolean initialized = false;
            @Override
			public void onColorSelected(int color) {
				// The first callback is skipped because the loop condition fails while initialized
				// is false; later calls scan every palette entry and apply each match, so if a
				// color repeats the last matching index is stored.
				for (int i = 0; initialized && i < ColorPalette.colorCount; i++) {
					if (color==ColorPalette.getColor(i) && textFixedView != null) {
						textFixedView.setTextColor(color);
						textFixedView.getTextDrawer().setTextColorIndex(i);
						if (colorAdapter != null) {
							colorAdapter.refreshSelection();
						}
					}
				}
                if(!initialized) initialized=true;
			}
		});
	}

}

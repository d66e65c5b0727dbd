/*
 * Drives a text style panel for a TextFixedView: three alignment buttons, six shadow direction
 * buttons, a side traces toggle, a color gallery for the side traces color and a seek bar for text
 * alpha. Click handlers write straight to fixedView and mirror the choice in the buttons' selected
 * state. updateState works the other way, rebuilding those states from textFixedView and its
 * drawer, except alpha, which it reads from fixedView. setFixedView must be called before any
 * click, seek or gallery event, since every handler dereferences fixedView.
 */
package org.cyvirix.instatextview.online;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.instatextview.edit.TextFixedView;
import org.cyvirix.instatextview.utils.SelectorImageView;
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorPalette;
import unnamed.ColorSelectListener;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;
import unnamed.TextStyle;

public class OnlineBasicShadowView extends FrameLayout {

	private Context mContext;
	// 居左
	public LinearLayout leftAlign;
	/**
	 * Each alignment and shadow LinearLayout is paired with a SelectorImageView whose normal and
	 * pressed images are set up in init.
	 */
	private SelectorImageView leftAlignIcon;

	// 居中
	public LinearLayout centerAlign;
	private SelectorImageView centerAlignIcon;

	// 居右
	public LinearLayout rightAlign;
	private SelectorImageView rightAlignIcon;

	// 左上
	public LinearLayout leftTopShadow;
	private SelectorImageView leftTopIcon;

	// 左下
	public LinearLayout leftBottomShadow;
	private SelectorImageView leftBottomIcon;

	// 上
	public LinearLayout topShadow;
	private SelectorImageView topIcon;

	// 右上
	public LinearLayout rightTopShadow;
	private SelectorImageView rightTopIcon;

	// 右下
	public LinearLayout rightBottomShadow;
	private SelectorImageView rightBottomIcon;

	// 下
	public LinearLayout bottomShadow;
	private SelectorImageView bottomIcon;
	
	//边痕
	public LinearLayout sideTraces;

	/**
	 * Chooses the side traces color; its listener is installed by setFixedView, not in init.
	 */
	public ColorGalleryView colorGallery;
	/**
	 * Progress is the inverse of text alpha: progress p gives alpha 255 - p.
	 */
	private SeekBar alphaSeekBar;
	/**
	 * Receives every edit made by the controls of this panel.
	 */
	public TextFixedView fixedView;
	/**
	 * Read by updateState; it is stored separately from fixedView by setTextFixedView.
	 */
	private TextFixedView textFixedView;

	public OnlineBasicShadowView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OnlineBasicShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OnlineBasicShadowView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(StringDecoder.decode(""));
		View view = layoutInflater.inflate(R.layout.ex, null);// 添加视图
		addView(view);

		leftAlign = (LinearLayout) view.findViewById(R.id.v7);
		leftAlignIcon = (SelectorImageView) view.findViewById(R.id.v8);
		// Every icon below gets the same setup: a normal path, a pressed path, then loadImage.
		leftAlignIcon.setImgPath(StringDecoder.decode(""));
		leftAlignIcon.setImgPressedPath(StringDecoder.decode(""));
		leftAlignIcon.loadImage();

		centerAlign = (LinearLayout) view.findViewById(R.id.v5);
		centerAlignIcon = (SelectorImageView) view.findViewById(R.id.v6);
		centerAlignIcon.setImgPath(StringDecoder.decode(""));
		centerAlignIcon.setImgPressedPath(StringDecoder.decode(""));
		centerAlignIcon.loadImage();

		rightAlign = (LinearLayout) view.findViewById(R.id.v9);
		rightAlignIcon = (SelectorImageView) view.findViewById(R.id.v_);
		rightAlignIcon.setImgPath(StringDecoder.decode(""));
		rightAlignIcon.setImgPressedPath(StringDecoder.decode(""));
		rightAlignIcon.loadImage();

		leftTopShadow = (LinearLayout) view.findViewById(R.id.dd);
		leftTopIcon = (SelectorImageView) view.findViewById(R.id.de);
		leftTopIcon.setImgPath(StringDecoder.decode(""));
		leftTopIcon.setImgPressedPath(StringDecoder.decode(""));
		leftTopIcon.loadImage();

		leftBottomShadow = (LinearLayout) view.findViewById(R.id.db);
		leftBottomIcon = (SelectorImageView) view.findViewById(R.id.dc);
		leftBottomIcon.setImgPath(StringDecoder.decode(""));
		leftBottomIcon.setImgPressedPath(StringDecoder.decode(""));
		leftBottomIcon.loadImage();

		topShadow = (LinearLayout) view.findViewById(R.id.dj);
		topIcon = (SelectorImageView) view.findViewById(R.id.dk);
		topIcon.setImgPath(StringDecoder.decode(""));
		topIcon.setImgPressedPath(StringDecoder.decode(""));
		topIcon.loadImage();

		rightTopShadow = (LinearLayout) view.findViewById(R.id.dh);
		rightTopIcon = (SelectorImageView) view.findViewById(R.id.di);
		rightTopIcon.setImgPath(StringDecoder.decode(""));
		rightTopIcon.setImgPressedPath(StringDecoder.decode(""));
		rightTopIcon.loadImage();

		rightBottomShadow = (LinearLayout) view.findViewById(R.id.df);
		rightBottomIcon = (SelectorImageView) view.findViewById(R.id.dg);
		rightBottomIcon.setImgPath(StringDecoder.decode(""));
		rightBottomIcon.setImgPressedPath(StringDecoder.decode(""));
		rightBottomIcon.loadImage();

		bottomShadow = (LinearLayout) view.findViewById(R.id.d8);
		bottomIcon = (SelectorImageView) view.findViewById(R.id.d9);
		bottomIcon.setImgPath(StringDecoder.decode(""));
		bottomIcon.setImgPressedPath(StringDecoder.decode(""));
		bottomIcon.loadImage();
		
		
		// Unlike the other buttons, sideTraces has no icon set up here.
		sideTraces = (LinearLayout) view.findViewById(R.id.d7);
		
		

		colorGallery = (ColorGalleryView) view.findViewById(R.id.wi);
		colorGallery.setFocusable(true);

		alphaSeekBar = (SeekBar) view.findViewById(R.id.uk);

		// Left alignment starts selected before any text view is attached; updateState replaces
		// this.
		leftAlign.setSelected(true);

		leftAlign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each alignment handler applies its alignment and leaves exactly one of the three
				// buttons selected.
				fixedView.setTextAlign(TextStyle.Align.LEFT);
				leftAlign.setSelected(true);
				centerAlign.setSelected(false);
				rightAlign.setSelected(false);
			}
		});

		centerAlign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fixedView.setTextAlign(TextStyle.Align.CENTER);
				leftAlign.setSelected(false);
				centerAlign.setSelected(true);
				rightAlign.setSelected(false);
			}
		});
		rightAlign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fixedView.setTextAlign(TextStyle.Align.RIGHT);
				leftAlign.setSelected(false);
				centerAlign.setSelected(false);
				rightAlign.setSelected(true);
			}
		});

		// 上
		topShadow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears all six shadow buttons first, then toggles. Clicking the direction that
				// is already active sets NONE and leaves none selected. Any other click sets the
				// new direction and selects only its button. The other five shadow handlers follow
				// the same pattern.
				clearShadowSelection();
				if (fixedView.getPaintShadowLayer() ==TextStyle.ShadowLayer.TOP) {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
					topShadow.setSelected(false);
				} else {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.TOP);
					topShadow.setSelected(true);
				}
			}
		});

		// 右上
		rightTopShadow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();
				if (fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.RIGHT_TOP) {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
					rightTopShadow.setSelected(false);
				} else {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.RIGHT_TOP);
					rightTopShadow.setSelected(true);
				}
			}
		});

		// 右下
		rightBottomShadow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();
				if (fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.RIGHT_BOTTOM) {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
					rightBottomShadow.setSelected(false);
				} else {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.RIGHT_BOTTOM);
					rightBottomShadow.setSelected(true);
				}
			}
		});

		// 左上
		leftTopShadow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();
				if (fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.LEFT_TOP) {
					leftTopShadow.setSelected(false);
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
				} else {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.LEFT_TOP);
					leftTopShadow.setSelected(true);
				}
			}
		});

		// 左下
		leftBottomShadow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();
				if (fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.LEFT_BOTTOM) {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
					leftBottomShadow.setSelected(false);
				} else {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.LEFT_BOTTOM);
					leftBottomShadow.setSelected(true);
				}
			}
		});

		// 下
		bottomShadow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearShadowSelection();
				if (fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.BOTTOM) {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
					bottomShadow.setSelected(false);
				} else {
					fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.BOTTOM);
					bottomShadow.setSelected(true);
				}
			}
		});
		
		//边痕
		sideTraces.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					// Flips the flag held by fixedView and mirrors the new value in the button and
					// in the gallery's focusability, then redraws.
					boolean show = !fixedView.isShowSideTraces();
					fixedView.setShowSideTraces(show);
					sideTraces.setSelected(show);
					colorGallery.setFocusable(show);
					if(fixedView != null){
						fixedView.invalidate();
					}
				
			}
		});
		
		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// With progress 55, alpha is 200; progress 0 gives full alpha 255. fromUser is not
				// checked, so programmatic setProgress calls also land here.
				fixedView.setTextAlpha(255 - progress);
				fixedView.invalidate();
			}
		});
	}
	
	public void updateState(){
		// Selections are cleared before the null checks, so with no text view or drawer the panel
		// shows nothing selected.
		clearShadowSelection();
		leftAlign.setSelected(false);
		centerAlign.setSelected(false);
		rightAlign.setSelected(false);
		if(textFixedView == null)
			return;
		if(textFixedView.getTextDrawer() == null)
			return;
		
		// The same local is reused for both switches; the shadow switch resets it to null in its
		// default branch, so the alignment button is not selected twice.
		LinearLayout selectedView = null;
		// Alignment comes from textFixedView; a value with no case here leaves all three buttons
		// unselected.
		switch (textFixedView.getTextAlign()) {
		case LEFT:
			selectedView = leftAlign;
			break;
		case CENTER:
			selectedView = centerAlign;
			break;
		case RIGHT:
			selectedView = rightAlign;
			break;
		default:
			break;
		}
		
		if(selectedView !=null){
			selectedView.setSelected(true);
		}
		
		sideTraces.setSelected(textFixedView.getTextDrawer().isSideTracesEnabled());
		
		// Shadow direction is read from the drawer here, while the click handlers read
		// fixedView.getPaintShadowLayer.
		switch (textFixedView.getTextDrawer().getShadowLayer()) {
		case LEFT_BOTTOM:
			selectedView = leftBottomShadow;
			break;
		case RIGHT_BOTTOM:
			selectedView = rightBottomShadow;
			break;
		case RIGHT_TOP:
			selectedView = rightTopShadow;
			break;
		case LEFT_TOP:
			selectedView = leftTopShadow;
			break;
		case BOTTOM:
			selectedView = bottomShadow;
			break;
		case TOP:
			selectedView = topShadow;
			break;
		default:
			selectedView = null;
			break;
		}
		
		if(selectedView !=null){
			selectedView.setSelected(true);
		}
		
		// When the progress value changes, onProgressChanged writes 255 - progress back to
		// fixedView, which is the same alpha, and redraws it.
		alphaSeekBar.setProgress(255 - fixedView.getTextAlpha());
		
		// A negative side color index leaves the gallery pointer where it is.
		int colorIndex = textFixedView.getTextDrawer().getSideColorIndex();
		if (colorIndex >= 0) {
			colorGallery.setPointTo(colorIndex);
		}
	}

	/**
	 * 清空所以阴影布局选择选项
	 */
	public void clearShadowSelection() {
		// Touches only the six shadow buttons; the alignment and side traces states are left as
		// they are.
		leftTopShadow.setSelected(false);
		leftBottomShadow.setSelected(false);
		rightTopShadow.setSelected(false);
		rightBottomShadow.setSelected(false);
		topShadow.setSelected(false);
		bottomShadow.setSelected(false);
	}
	// 忽略首次回调
	protected boolean colorReady;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Same sizing as the gallery in the basic color panel: the item size is a fifth of the
		// converted height, and the second size is four items.
		int height =DimensionUtils.pxToDp(mContext, mContext.getResources().getDimension(R.dimen.bd));
		android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w,
				DimensionUtils.toHeight(mContext, height), Gravity.TOP);
		colorGallery.setLayoutParams(lp);
		int itemWidth = height/5;
	
		colorGallery.setGalleryItemSize(itemWidth, 4 * itemWidth, 0, true);
		
		// Runs only on the first size pass, when both old sizes are zero, so index 29 is set once.
		if(oldw == 0 && oldh ==0){
			colorGallery.setPointTo(29);
		}
	}

	public void setFixedView(TextFixedView fixedView) {
		// Each call installs a new listener. colorReady is a field of the panel, though, so only
		// the first callback in the panel's lifetime is skipped, not the first one after each
		// call.
		this.fixedView = fixedView;
		colorGallery.setListener(new ColorSelectListener() {
			
			@Override
			public void onColorSelected(int color) {
				// The listener reads the fixedView field at callback time. The drawer check and
				// colorReady sit in the loop condition. The first palette entry equal to the color
				// sets the side traces color and its index, redraws, and stops the scan.
				for (int i = 0; OnlineBasicShadowView.this.fixedView.getTextDrawer() != null && colorReady && i < ColorPalette.COUNT; i++) {
					if (color == ColorPalette.getColor(i)) {
						OnlineBasicShadowView.this.fixedView.setSideTracesColor(color);
						OnlineBasicShadowView.this.fixedView.getTextDrawer().setSideColorIndex(i);
						OnlineBasicShadowView.this.fixedView.invalidate();
						break;
					} 
				}
				// Set after the loop, so the callback that flips it never applies a color.
				if (!colorReady){
					colorReady = true;
				}
			}
		});
	}

	public TextFixedView getFixedView() {
		return fixedView;
	}
	
	public void setTextFixedView(TextFixedView textFixedView) {
		// Only stores the reference; the controls change to match it when updateState runs.
		this.textFixedView = textFixedView;
	}

	public TextFixedView getTextFixedView() {
		return textFixedView;
	}

	
}

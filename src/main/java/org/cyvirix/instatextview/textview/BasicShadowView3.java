/*
 * Builds a text-shadow settings panel by inflating a toolbar layout and binding alignment buttons,
 * six shadow-direction buttons, a side-traces toggle, a color gallery and an opacity seek bar.
 * Each control's listener writes straight into the TextFixedView3 given to setFixedView.
 * refreshSelection reads the one given to setTextFixedView and copies its alignment, shadow
 * direction, side-traces flag, opacity and color index back onto the controls. setFixedView must
 * be called before any user input, because the listeners use fixedView without checking it. The
 * direction buttons act as a radio group that can also be fully cleared, and clearAllSelections
 * keeps that group consistent.
 */
package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.instatextview.edit.TextFixedView3;
import org.cyvirix.instatextview.utils.SelectorImageView;
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

import unnamed.StringDecoder;
import unnamed.DimensionUtils;
import unnamed.TextStyle;
import unnamed.ColorSelectListener;
import unnamed.ColorPalette;

/**
 * 投影修改界面
 */
public class BasicShadowView3 extends FrameLayout {
	
	/**
	 * 对齐方式控件
	 */
	public LinearLayout alignLeftLayout, alignRightLayout, alignCenterLayout;
	/**
	 * 对齐方式
	 */
	private SelectorImageView alignLeftIcon, alignCenterIcon, alignRightIcon;
	/**
	 * 投影方向控件
	 */
	public LinearLayout leftTopLayout, leftBottomLayout, topLayout,
			rightTopLayout, rightBottomLayout, bottomLayout, sideTracesToggle;
	/**
	 * 投影方向图标
	 */
	private SelectorImageView leftTopIcon, leftBottomIcon, topIcon,
			rightTopIcon, bottomRightIcon, bottomIcon;
	/**
	 * Starts false and is set by the first color-gallery callback; that first callback is ignored,
	 * so only later color changes reach the text view.
	 */
	protected boolean colorReady;
	/**
	 * 颜色选择器
	 */
	public ColorGalleryView colorGalleryView;
	/**
	 * 不透明度调节
	 */
	private SeekBar alphaSeekBar;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * Source that refreshSelection reads, separate from fixedView, which the listeners write to;
	 * both setters need calling for the panel to show state and also change it.
	 */
	private TextFixedView3 textFixedView;
	/**
	 * fixview
	 */
	public TextFixedView3 fixedView;

	/**
	 * All three constructors end in initViews, so every child control exists as soon as
	 * construction returns.
	 */
	public BasicShadowView3(Context context) {
		super(context);
		initViews(context);
	}

	public BasicShadowView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BasicShadowView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Inflates the layout, looks up each control by id, loads each icon's normal and pressed
	 * images, and installs the listeners; left alignment starts selected without writing anything
	 * to a text view.
	 */
	private void initViews(Context context) {
		this.context = context;
		// The service name comes from StringDecoder and the result is cast to LayoutInflater, so
		// the name must resolve to an inflater service or the cast fails.
		String infService = StringDecoder.decode("");
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				infService);
		// Inflated with a null parent, then added as the single child of this FrameLayout.
		View toolbarView = li.inflate(R.layout.ee, null);
		addView(toolbarView);
		// 左对齐
		alignLeftLayout = (LinearLayout) toolbarView
				.findViewById(R.id.v7);
		alignLeftIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.v8);
		alignLeftIcon.setImgPath(StringDecoder.decode(""));
		alignLeftIcon.setImgPressedPath(StringDecoder.decode(""));
		// Both image paths are set before loadImages, and every icon below follows the same order.
		alignLeftIcon.loadImages();
		// 中对齐
		alignCenterLayout = (LinearLayout) toolbarView
				.findViewById(R.id.v5);
		alignCenterIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.v6);
		alignCenterIcon.setImgPath(StringDecoder.decode(""));
		alignCenterIcon.setImgPressedPath(StringDecoder.decode(""));
		alignCenterIcon.loadImages();
		// 右对齐
		alignRightLayout = (LinearLayout) toolbarView
				.findViewById(R.id.v9);
		alignRightIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.v_);
		alignRightIcon.setImgPath(StringDecoder.decode(""));
		alignRightIcon.setImgPressedPath(StringDecoder.decode(""));
		alignRightIcon.loadImages();
		// 左上
		leftTopLayout = (LinearLayout) toolbarView
				.findViewById(R.id.dd);
		leftTopIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.de);
		leftTopIcon.setImgPath(StringDecoder.decode(""));
		leftTopIcon.setImgPressedPath(StringDecoder.decode(""));
		leftTopIcon.loadImages();
		// 左下
		leftBottomLayout = (LinearLayout) toolbarView
				.findViewById(R.id.db);
		leftBottomIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.dc);
		leftBottomIcon.setImgPath(StringDecoder.decode(""));
		leftBottomIcon.setImgPressedPath(StringDecoder.decode(""));
		leftBottomIcon.loadImages();
		// 顶部
		topLayout = (LinearLayout) toolbarView
				.findViewById(R.id.dj);
		topIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.dk);
		topIcon.setImgPath(StringDecoder.decode(""));
		topIcon.setImgPressedPath(StringDecoder.decode(""));
		topIcon.loadImages();		
		// 右侧顶部
		rightTopLayout = (LinearLayout) toolbarView
				.findViewById(R.id.dh);
		rightTopIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.di);
		rightTopIcon.setImgPath(StringDecoder.decode(""));
		rightTopIcon.setImgPressedPath(StringDecoder.decode(""));
		rightTopIcon.loadImages();
//右下
		rightBottomLayout = (LinearLayout) toolbarView
				.findViewById(R.id.df);
		bottomRightIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.dg);
		bottomRightIcon.setImgPath(StringDecoder.decode(""));
		bottomRightIcon.setImgPressedPath(StringDecoder.decode(""));
		bottomRightIcon.loadImages();
//底下
		bottomLayout = (LinearLayout) toolbarView
				.findViewById(R.id.d8);
		bottomIcon = (SelectorImageView) toolbarView
				.findViewById(R.id.d9);
		bottomIcon.setImgPath(StringDecoder.decode(""));
		bottomIcon.setImgPressedPath(StringDecoder.decode(""));// selected
		bottomIcon.loadImages();
//侧轨
		sideTracesToggle = (LinearLayout) toolbarView
				.findViewById(R.id.d7);
		colorGalleryView = (ColorGalleryView) toolbarView
				.findViewById(R.id.wi);
		// Starts focusable; the side-traces toggle later ties focusability to whether traces are
		// shown.
		colorGalleryView.setFocusable(true);
		alphaSeekBar = (SeekBar) toolbarView.findViewById(R.id.uk);//不透明度调节

		// Only a visual default; refreshSelection overwrites it from the text view's actual
		// alignment.
		alignLeftLayout.setSelected(true);

		// 按钮监听器
		alignLeftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fixedView.setTextAlign(TextStyle.Align.LEFT);
				alignLeftLayout.setSelected(true);
				alignCenterLayout.setSelected(false);
				alignRightLayout.setSelected(false);
			}
		});

		alignCenterLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fixedView.setTextAlign(TextStyle.Align.CENTER);
				alignLeftLayout.setSelected(false);
				alignCenterLayout.setSelected(true);
				alignRightLayout.setSelected(false);
			}
		});

		alignRightLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fixedView.setTextAlign(TextStyle.Align.RIGHT);
				alignLeftLayout.setSelected(false);
				alignCenterLayout.setSelected(false);
				alignRightLayout.setSelected(true);
			}
		});

		// All six direction buttons share this pattern: clear every direction button, then if the
		// text already uses this direction the shadow becomes NONE and the button stays
		// unselected, otherwise the direction is applied and the button selected. Tapping TOP
		// twice gives TOP, then NONE.
		topLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAllSelections();
						if(fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.TOP)
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
							topLayout.setSelected(false);
						}else
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.TOP);
							topLayout.setSelected(true);
						}

					}
				});

		rightTopLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAllSelections();
						if(fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.RIGHT_TOP)
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
							rightTopLayout.setSelected(false);
						}else
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.RIGHT_TOP);
							rightTopLayout.setSelected(true);
						}
					}
				});

		rightBottomLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAllSelections();
						if(fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.RIGHT_BOTTOM)
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
							rightBottomLayout.setSelected(false);
						}else
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.RIGHT_BOTTOM);
							rightBottomLayout.setSelected(true);
						}
					}
				});

		leftTopLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAllSelections();
						if(fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.LEFT_TOP)
						{
							leftTopLayout.setSelected(false);
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
						}else
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.LEFT_TOP);
							leftTopLayout.setSelected(true);
						}
					}
				});

		leftBottomLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAllSelections();
						if(fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.LEFT_BOTTOM)
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
							leftBottomLayout.setSelected(false);
							
						}else
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.LEFT_BOTTOM);
							leftBottomLayout.setSelected(true);
						}
					}
				});

		bottomLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAllSelections();
						if(fixedView.getPaintShadowLayer() == TextStyle.ShadowLayer.BOTTOM)
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.NONE);
							bottomLayout.setSelected(false);
						}else
						{
							fixedView.setPaintShadowLayer(TextStyle.ShadowLayer.BOTTOM);
							bottomLayout.setSelected(true);
						}
					}
				});

		// Flips the side-traces flag on the text view, copies the new value onto the toggle and
		// onto the color gallery's focusability, then redraws.
		sideTracesToggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean selected;
				if (fixedView.isShowSideTraces())
				{
					fixedView.setShowSideTraces(false);
					selected = false;
				}
				else
				{
					fixedView.setShowSideTraces(true);
					selected = true;
				}

				sideTracesToggle.setSelected(selected);

				colorGalleryView.setFocusable(selected);

				if(fixedView != null){
					fixedView.invalidate();
				}
			}
		});

		// 设置透明度,
		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress is inverted into alpha, so more progress means more transparent text:
				// progress 0 gives 255 and progress 55 gives 200.
				fixedView.setTextAlpha(255 - progress);
				// Redraws on every change, including changes set from code by refreshSelection.
				fixedView.invalidate();
			}

		});

	}

	/**
	 * 刷新设置界面
	 */
	public void refreshSelection() {
		// Resets all direction and alignment buttons first, so if the early return below is taken
		// every one of them is left unselected.
		clearAllSelections();
		alignLeftLayout.setSelected(false);
		alignCenterLayout.setSelected(false);
		alignRightLayout.setSelected(false);
		if (textFixedView == null || textFixedView.getTextDrawer() == null) {
			return;
		}
		LinearLayout tempAlignLayout = null;
		// Any alignment other than the three handled cases leaves all alignment buttons
		// unselected.
		switch (textFixedView.getTextAlign()) {
		case LEFT:
			tempAlignLayout = alignLeftLayout;
			break;
		case CENTER:
			tempAlignLayout = alignCenterLayout;
			break;
		case RIGHT:
			tempAlignLayout = alignRightLayout;
			break;
		default:
			break;
		}
		if (tempAlignLayout != null) {
			tempAlignLayout.setSelected(true);
		}
		sideTracesToggle.setSelected(textFixedView.getTextDrawer().isShowSideTraces());

		LinearLayout tempLayout = null;
		switch (textFixedView.getTextDrawer().getPaintShadowLayer()) {
		case LEFT_TOP:
			tempLayout = leftTopLayout;
			break;
		case LEFT_BOTTOM:
			tempLayout = leftBottomLayout;
			break;
		case RIGHT_TOP:
			tempLayout = rightTopLayout;
			break;
		case RIGHT_BOTTOM:
			tempLayout = rightBottomLayout;
			break;
		case TOP:
			tempLayout = topLayout;
			break;
		case BOTTOM:
			tempLayout = bottomLayout;
			break;
		default:
			break;

		}
		// 无投影时没有对应的控件
		if (tempLayout != null) {
			tempLayout.setSelected(true);
		}
		// Reverses the seek bar's mapping: alpha 200 restores progress 55.
		alphaSeekBar.setProgress(255-fixedView.getTextAlpha());
		
		int selectColorIndex = textFixedView.getTextDrawer().getSideTracesColorIndex();
		// A negative index means no palette color has been stored, so the gallery keeps its
		// current position.
		if(selectColorIndex >= 0)
		{
			colorGalleryView.setPointTo(selectColorIndex);
		}
	}

	public TextFixedView3 getFixedView() {
		return fixedView;
	}

	public TextFixedView3 getTextFixedView() {
		return textFixedView;
	}

	/**
	 * Deselects only the six direction buttons; the alignment buttons and the side-traces toggle
	 * keep their state.
	 */
	public void clearAllSelections() {
		leftTopLayout.setSelected(false);
		leftBottomLayout.setSelected(false);
		rightTopLayout.setSelected(false);
		rightBottomLayout.setSelected(false);
		topLayout.setSelected(false);
		bottomLayout.setSelected(false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The gallery height is read in pixels and converted to dip; it goes back to pixels for
		// the layout params, while the item sizes use the dip value.
		float galleryHeightPx = context.getResources().getDimension(R.dimen.bd);
		final int galleryHeight = DimensionUtils.px2dip(context, galleryHeightPx);
		
		LayoutParams params = new LayoutParams(w, DimensionUtils.dip2px(context, galleryHeight),
		        Gravity.TOP);
		colorGalleryView.setLayoutParams(params);
		// The item sizes use integer division: a 52 dip height gives 52/5 = 10 and 10*4 = 40, so
		// together they can come to less than the height.
		colorGalleryView.setGalleryItemSize(galleryHeight/5, galleryHeight/5*4, 0, true); 
		// An old size of 0x0 marks the first sizing, the only time the gallery is pointed at index
		// 29; later resizes keep the current choice.
		if(oldw == oldh && oldh == 0)
		{
			colorGalleryView.setPointTo(29);
		}
	}

	/**
	 * Stores the target and replaces the gallery listener, so calling it again redirects color
	 * changes to the new view.
	 */
	public void setFixedView(TextFixedView3 fixedView) {
		this.fixedView = fixedView;
		colorGalleryView.setListener(new ColorSelectListener() {
			@Override
			public void onColorChanged(int color) {
				// The loop condition rechecks the drawer and colorReady on every pass, so a null
				// drawer or an unset flag runs no iteration. Otherwise the palette is scanned for
				// the first entry equal to the color, and a color not found in the palette changes
				// nothing.
				for (int i = 0; BasicShadowView3.this.fixedView.getTextDrawer() != null && colorReady && i < ColorPalette.colorCount; i++) {
					if (color == ColorPalette.getColor(i)) {
						BasicShadowView3.this.fixedView.setSideTracesColor(color);
						// Stores the palette index as well as the color so that refreshSelection
						// can point the gallery back at it.
						BasicShadowView3.this.fixedView.getTextDrawer().setSideTracesColorIndex(i);
						BasicShadowView3.this.fixedView.invalidate();
						break;
					}
				}
				// Set after the first callback, so the flag blocks only that one.
				if (!colorReady) {
					colorReady = true;
				}
			}
		});
	}

	/**
	 * Only stores the reference; the controls reflect it on the next refreshSelection call.
	 */
	public void setTextFixedView(TextFixedView3 textFixedView) {
		this.textFixedView = textFixedView;
	}
}

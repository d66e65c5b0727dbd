/*
 * Builds a text-styling panel that inflates its layout and wires the controls to a TextFixedView
 * supplied from outside. Each of the two seek bars passes its progress through
 * DimensionUtils.dip2px, stores the result as the letter or line spacing offset, and redraws the
 * text. The three underline rows work as exclusive toggles. Clicking the active row sets the style
 * to NONE, and clicking another row switches to that row's style. setFixedView must run before the
 * user touches any control, because every listener dereferences fixedView.
 */
package org.cyvirix.lib.text.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.text.util.SelectorImageView;

import unnamed.BitmapLoader;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;
import unnamed.TextRenderer;

public class BasicStokeView extends FrameLayout {

	private Context context;
	private SeekBar letterSpaceSeekBar, lineSpaceSeekBar;

	private SelectorImageView firstSelectorImage, secondSelectorImage,
			thirdSelectorImage;

	/**
	 * Target of every control in this panel, null until setFixedView or direct assignment.
	 */
	public TextFixedView fixedView;
	/**
	 * Selected state of these rows mirrors the underline style last set from this panel, with at
	 * most one selected after any click.
	 */
	public LinearLayout doubleUnderlineLayout, singleUnderlineLayout,
			dashedUnderlineLayout;

	public BasicStokeView(Context context) {
		super(context);
		initView(context);
	}

	public BasicStokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BasicStokeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Shared by all three constructors, so the child tree is built exactly once per instance.
	 */
	private void initView(Context context) {

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(StringDecoder.decode(""));

		// With a null root the inflated view's own layout attributes are not applied, so addView
		// gives it this FrameLayout's default parameters.
		View v = inflater.inflate(R.layout.e4, null);

		addView(v);
		letterSpaceSeekBar = (SeekBar) v.findViewById(R.id.uw);
		lineSpaceSeekBar = (SeekBar) v.findViewById(R.id.ux);

		letterSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				fixedView.setTextSpaceOffset(DimensionUtils.dip2px(
						getContext(),
						progress));
				// Requests a redraw so the new spacing shows while the thumb is still moving.
				fixedView.invalidate();
			}
		});

		lineSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Same path as letter spacing, but the value goes to the line spacing offset.
				fixedView.setLineSpaceOffset(DimensionUtils.dip2px(getContext(), progress));
				fixedView.invalidate();
			}
		});

		singleUnderlineLayout = (LinearLayout) v.findViewById(R.id.dn);
		doubleUnderlineLayout = (LinearLayout) v.findViewById(R.id.dm);
		dashedUnderlineLayout = (LinearLayout) v.findViewById(R.id.dl);

		singleUnderlineLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle rule, for example: if the style is SINGLE, this click sets NONE; if it is
				// DOUBLE, all rows are cleared and SINGLE is selected, so the double row loses its
				// highlight.
				if (fixedView.getTextUnderlinesStyle() == TextRenderer.LineStyle.SINGLE) {
					// Clearing first keeps the previously highlighted row from staying selected
					// beside the new one.
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextRenderer.LineStyle.NONE);
					singleUnderlineLayout.setSelected(false);
				} else {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextRenderer.LineStyle.SINGLE);
					singleUnderlineLayout.setSelected(true);
				}
			}
		});

		doubleUnderlineLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rule as the single row, keyed on DOUBLE.
				if (fixedView.getTextUnderlinesStyle() == TextRenderer.LineStyle.DOUBLE) {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextRenderer.LineStyle.NONE);
					doubleUnderlineLayout.setSelected(false);
				} else {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextRenderer.LineStyle.DOUBLE);
					doubleUnderlineLayout.setSelected(true);
				}
			}
		});

		dashedUnderlineLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rule again, keyed on DASHED.
				if (fixedView.getTextUnderlinesStyle() == TextRenderer.LineStyle.DASHED) {
					clearUnderlineSelection();
					fixedView
							.setTextUnderlinesStyle(TextRenderer.LineStyle.NONE);
					dashedUnderlineLayout.setSelected(false);
				} else {
					clearUnderlineSelection();

					fixedView
							.setTextUnderlinesStyle(TextRenderer.LineStyle.DASHED);
					dashedUnderlineLayout.setSelected(true);
				}
			}
		});

		// Each selector image takes its normal and pressed paths before loadImage, so the load
		// sees both.
		firstSelectorImage = (SelectorImageView) v.findViewById(R.id.ii);
		firstSelectorImage.setImgPath(StringDecoder
				.decode(""));
		firstSelectorImage.setImgPressedPath(StringDecoder
				.decode(""));
		firstSelectorImage.loadImage();

		secondSelectorImage = (SelectorImageView) v.findViewById(R.id.ij);
		secondSelectorImage.setImgPath(StringDecoder
				.decode(""));
		secondSelectorImage.setImgPressedPath(StringDecoder
				.decode(""));
		secondSelectorImage.loadImage();

		thirdSelectorImage = (SelectorImageView) v.findViewById(R.id.ik);
		thirdSelectorImage.setImgPath(StringDecoder
				.decode(""));
		thirdSelectorImage
				.setImgPressedPath(StringDecoder
						.decode(""));
		thirdSelectorImage.loadImage();

		// Looked up on this view rather than v, which works only because v was added as a child
		// above.
		ImageView letterSpaceImagePreview = (ImageView) findViewById(R.id.il);
		letterSpaceImagePreview.setImageBitmap(BitmapLoader.loadBitmap(getResources(),
				StringDecoder.decode("")));

		ImageView lineSpaceImagePreview = (ImageView) findViewById(R.id.im);
		lineSpaceImagePreview.setImageBitmap(BitmapLoader.loadBitmap(getResources(),
				StringDecoder.decode("")));

	}

	public TextFixedView getFixedView() {
		return fixedView;
	}

	/**
	 * Clears the highlight only and leaves fixedView's underline style unchanged, so callers must
	 * set the style separately.
	 */
	public void clearUnderlineSelection() {
		singleUnderlineLayout.setSelected(false);
		doubleUnderlineLayout.setSelected(false);
		dashedUnderlineLayout.setSelected(false);
	}

	/**
	 * Must be called before the user touches any control, or the listeners throw on the null
	 * field.
	 */
	public void setFixedView(TextFixedView fixedView) {
		this.fixedView = fixedView;
	}
}

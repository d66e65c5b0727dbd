/*
 * Hosts the spacing and underline controls for a text view and pushes every change straight into
 * the attached TextFixedView. setupViews inflates the layout, wires two seek bars to the text and
 * line space offsets, and wires three underline options that act as a toggle group of which at
 * most one is selected. The listeners read fixedView only when they fire, so setFixedView must be
 * called before the user touches any control. refreshUnderlineSelection goes the other way,
 * copying the view's current offsets and underline style back into the controls.
 */
package org.cyvirix.instatextview.online;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.instatextview.edit.TextFixedView;
import org.cyvirix.instatextview.utils.SelectorImageView;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;
import unnamed.TextStyle;

public class OnlineBasicStokeView extends FrameLayout {
	private Context context;
	private SeekBar textSpaceSeekBar, lineSpaceSeekBar;

	/**
	 * Target of every control; each listener dereferences it when fired, so it must be set through
	 * setFixedView before any control is used.
	 */
	public TextFixedView fixedView;

	public LinearLayout singleUnderlineOption, doubleUnderlineOption, dashedUnderlineOption;
	private SelectorImageView firstStyleIcon, secondStyleIcon, thirdStyleIcon;

	public OnlineBasicStokeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews(context);
	}

	public OnlineBasicStokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	public OnlineBasicStokeView(Context context) {
		super(context);
		setupViews(context);
	}

	private void setupViews(final Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(""));
		View viewcontent = inflater.inflate(R.layout.ey, null);
		// The layout is inflated with no parent and attached here as this frame's child, so it
		// takes default FrameLayout layout parameters.
		this.addView(viewcontent);

		// initialize the text space and line space seekbars
		textSpaceSeekBar = (SeekBar) viewcontent.findViewById(R.id.uw);
		lineSpaceSeekBar = (SeekBar) viewcontent.findViewById(R.id.ux);

		textSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
				// Seek bar progress is treated as dip and converted to pixels before being stored,
				// so the text view keeps pixel offsets; refreshUnderlineSelection converts them
				// back to dip for the bar.
				OnlineBasicStokeView.this.fixedView.setTextSpaceOffset(DimensionUtils.dip2px(getContext(), progress));
				// Requests a redraw so the new letter spacing shows while the thumb is still
				// moving.
				OnlineBasicStokeView.this.fixedView.invalidate();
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
			public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
				// Same dip-to-pixel conversion as the text space bar, applied to the spacing
				// between lines.
				OnlineBasicStokeView.this.fixedView.setLineSpaceOffset(DimensionUtils.dip2px(getContext(), progress));
				OnlineBasicStokeView.this.fixedView.invalidate();
			}
		});

		// initialize the underline option buttons
		singleUnderlineOption = (LinearLayout) viewcontent.findViewById(R.id.dn);
		doubleUnderlineOption = (LinearLayout) viewcontent.findViewById(R.id.dm);
		dashedUnderlineOption = (LinearLayout) viewcontent.findViewById(R.id.dl);

		singleUnderlineOption.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // Tapping the option that is already active turns underlining off; tapping it
                // while another style or none is active switches to it, e.g. DOUBLE then tap
                // single gives SINGLE with only this option selected.
                if (fixedView.getTextUnderlinesStyle() == TextStyle.UnderlineStyle.SINGLE) {
					// Clearing all three options first keeps at most one of them selected
					// whichever branch runs.
					clearUnderlineSelection();
					fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.NONE);
					singleUnderlineOption.setSelected(false);
				} else {
					clearUnderlineSelection();
					fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.SINGLE);
					singleUnderlineOption.setSelected(true);
				}
			}
		});

		doubleUnderlineOption.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // Same toggle rule as the single option, for the double style.
                if (fixedView.getTextUnderlinesStyle() == TextStyle.UnderlineStyle.DOUBLE) {
					clearUnderlineSelection();
					fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.NONE);
					doubleUnderlineOption.setSelected(false);
				} else {
					clearUnderlineSelection();
					fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.DOUBLE);
					doubleUnderlineOption.setSelected(true);
				}
			}
		});

		dashedUnderlineOption.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // Same toggle rule again, for the dashed style.
                if (fixedView.getTextUnderlinesStyle() == TextStyle.UnderlineStyle.DASHED) {
					clearUnderlineSelection();
					fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.NONE);
					dashedUnderlineOption.setSelected(false);
				} else {
					clearUnderlineSelection();
					fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.DASHED);
					dashedUnderlineOption.setSelected(true);
				}
			}
		});

		// initialize the selector icons
		firstStyleIcon = (SelectorImageView) viewcontent.findViewById(R.id.ii);
		// Both the normal and pressed image paths are set before applySelector is called, since
		// the selector is built from the two paths.
		firstStyleIcon.setImgPath(StringDecoder.decode(""));
		firstStyleIcon.setImgPressedPath(StringDecoder.decode(""));
		firstStyleIcon.applySelector();

		secondStyleIcon = (SelectorImageView) viewcontent.findViewById(R.id.ij);
		secondStyleIcon.setImgPath(StringDecoder.decode(""));
		secondStyleIcon.setImgPressedPath(StringDecoder.decode(""));
		secondStyleIcon.applySelector();

		thirdStyleIcon = (SelectorImageView) viewcontent.findViewById(R.id.ik);
		thirdStyleIcon.setImgPath(StringDecoder.decode(""));
		thirdStyleIcon.setImgPressedPath(StringDecoder.decode(""));
		thirdStyleIcon.applySelector();
	}

	/**
	 * Pulls the current state of fixedView into the controls, for use after the view has been
	 * attached or changed elsewhere.
	 */
	public void refreshUnderlineSelection() {
		int lineOffset = this.fixedView.getLineSpaceOffset();
		int textOffset = this.fixedView.getTextSpaceOffset();

		// setProgress fires the bar's onProgressChanged when the value changes, which writes the
		// converted value back into fixedView and invalidates it.
		lineSpaceSeekBar.setProgress(DimensionUtils.px2dip(getContext(), lineOffset));
		textSpaceSeekBar.setProgress(DimensionUtils.px2dip(getContext(), textOffset));

		clearUnderlineSelection();

        // Only one option is reselected; NONE matches no case, so all three stay cleared.
        switch (fixedView.getTextUnderlinesStyle()) {
            case DASHED:
                dashedUnderlineOption.setSelected(true);
                break;
            case DOUBLE:
                doubleUnderlineOption.setSelected(true);
                break;
            case SINGLE:
                singleUnderlineOption.setSelected(true);
                break;
        }
	}

	public TextFixedView getFixedView() {
		return fixedView;
	}

	public void clearUnderlineSelection() {
		singleUnderlineOption.setSelected(false);
		doubleUnderlineOption.setSelected(false);
		dashedUnderlineOption.setSelected(false);
	}

	/**
	 * No rewiring is needed here because the listeners look up fixedView each time they fire.
	 */
	public void setFixedView(TextFixedView fixedView) {
		this.fixedView = fixedView;
	}

}

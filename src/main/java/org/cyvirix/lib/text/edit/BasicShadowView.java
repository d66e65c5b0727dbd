/*
 * Builds a panel for styling an attached TextFixedView: three alignment buttons, six
 * shadow-position buttons, a side-traces toggle with its color gallery, and an alpha seek bar.
 * initView, run by every constructor, inflates the layout, loads each button icon and installs
 * listeners that all act on the textView field. That field is filled only by setFixedView, which
 * also wires the gallery, so setFixedView must be called before the user touches any control. The
 * click handlers themselves keep the buttons' selected states in line with the text view's
 * alignment, shadow position and side-traces flag.
 */
package org.cyvirix.lib.text.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.text.util.SelectorImageView;
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorPalette;
import unnamed.ColorSelectListener;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;
import unnamed.TextRenderer.ShadowPosition;
import unnamed.TextRenderer;

public class BasicShadowView extends FrameLayout {

    private Context context;

    public LinearLayout leftAlign;

    private SelectorImageView leftAlignIcon;

    public LinearLayout centerAlign;

    private SelectorImageView centerAlignIcon;

    public LinearLayout rightAlign;

    private SelectorImageView rightAlignIcon;

    public LinearLayout leftTopShadow;

    private SelectorImageView leftTopIcon;

    public LinearLayout leftBottomShadow;

    private SelectorImageView leftBottomIcon;

    public LinearLayout topShadow;

    private SelectorImageView topIcon;

    public LinearLayout rightTopShadow;

    private SelectorImageView rightTopIcon;

    public LinearLayout rightBottomShadow;

    private SelectorImageView rightBottomIcon;

    public LinearLayout bottomShadow;

    private SelectorImageView bottomIcon;

    public LinearLayout sideTracesToggle;

    public ColorGalleryView shadowColorGallery;

    /**
     * Target of every listener in this panel; set by setFixedView and returned by getFixedView.
     */
    public TextFixedView textView;

    /**
     * Held apart from textView and touched only by setTextFixedView and getTextFixedView; no
     * listener here reads it.
     */
    private TextFixedView textFixedView;

    private SeekBar alphaSeekBar;

    public BasicShadowView(Context context) {
        super(context);
        initView(context);
    }

    public BasicShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasicShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) getContext()
                .getSystemService(StringDecoder.decode(""));
        // Inflated without a parent and then attached to this frame through addView.
        View view = inflate.inflate(R.layout.e3, null);
        addView(view);
        leftAlign = (LinearLayout)view.findViewById(R.id.v7);
        leftAlignIcon = (SelectorImageView)view.findViewById(R.id.v8);
        // Each icon gets a normal and a pressed image path before loadImage; the same three steps
        // repeat for all nine icon buttons below.
        leftAlignIcon.setImgPath(StringDecoder.decode(""));
        leftAlignIcon.setImgPressedPath(StringDecoder.decode(""));
        leftAlignIcon.loadImage();

        centerAlign = (LinearLayout)view.findViewById(R.id.v5);
        centerAlignIcon = (SelectorImageView)view.findViewById(R.id.v6);
        centerAlignIcon.setImgPath(StringDecoder.decode(""));
        centerAlignIcon.setImgPressedPath(StringDecoder.decode(""));
        centerAlignIcon.loadImage();

        rightAlign = (LinearLayout)view.findViewById(R.id.v9);
        rightAlignIcon = (SelectorImageView)view.findViewById(R.id.v_);
        rightAlignIcon.setImgPath(StringDecoder.decode(""));
        rightAlignIcon.setImgPressedPath(StringDecoder.decode(""));
        rightAlignIcon.loadImage();

        leftTopShadow = (LinearLayout)view.findViewById(R.id.dd);
        leftTopIcon = (SelectorImageView)view.findViewById(R.id.de);
        leftTopIcon.setImgPath(StringDecoder.decode(""));
        leftTopIcon.setImgPressedPath(StringDecoder.decode(""));
        leftTopIcon.loadImage();

        leftBottomShadow = (LinearLayout)view.findViewById(R.id.db);
        leftBottomIcon = (SelectorImageView)view.findViewById(R.id.dc);
        leftBottomIcon.setImgPath(StringDecoder.decode(""));
        leftBottomIcon.setImgPressedPath(StringDecoder.decode(""));
        leftBottomIcon.loadImage();

        topShadow = (LinearLayout)view.findViewById(R.id.dj);
        topIcon = (SelectorImageView)view.findViewById(R.id.dk);
        topIcon.setImgPath(StringDecoder.decode(""));
        topIcon.setImgPressedPath(StringDecoder.decode(""));
        topIcon.loadImage();

        rightTopShadow = (LinearLayout)view.findViewById(R.id.dh);
        rightTopIcon = (SelectorImageView)view.findViewById(R.id.di);
        rightTopIcon.setImgPath(StringDecoder.decode(""));
        rightTopIcon.setImgPressedPath(StringDecoder.decode(""));
        rightTopIcon.loadImage();

        rightBottomShadow = (LinearLayout)view.findViewById(R.id.df);
        rightBottomIcon = (SelectorImageView)view.findViewById(R.id.dg);
        rightBottomIcon.setImgPath(StringDecoder.decode(""));
        rightBottomIcon.setImgPressedPath(StringDecoder.decode(""));
        rightBottomIcon.loadImage();

        bottomShadow = (LinearLayout)view.findViewById(R.id.d8);
        bottomIcon = (SelectorImageView)view.findViewById(R.id.d9);
        bottomIcon.setImgPath(StringDecoder.decode(""));
        bottomIcon.setImgPressedPath(StringDecoder.decode(""));
        bottomIcon.loadImage();

        // Unlike the other buttons, this row gets no icon setup; its selected state is driven only
        // by its click handler.
        sideTracesToggle = (LinearLayout)view.findViewById(R.id.d7);

        shadowColorGallery = (ColorGalleryView)view.findViewById(R.id.wi);
        shadowColorGallery.setFocusable(true);
        // Same sizing as the color panel: integer division of the converted dimension, so 252
        // yields 50 and a gallery call with 50 and 200.
        int size = DimensionUtils.px2dip(context, context.getResources().getDimension(R.dimen.bd));
        size = size/5;
        shadowColorGallery.initGallery(size, size * 4, 0, true);
        shadowColorGallery.setPointTo(29);

        alphaSeekBar = (SeekBar)view.findViewById(R.id.uk);

        // Left alignment starts marked without consulting the text view, which is not attached yet
        // at this point.
        leftAlign.setSelected(true);

        // The three alignment handlers set the text alignment first and then mark exactly one of
        // the three buttons as selected.
        leftAlign.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textView.setTextAlign(TextRenderer.TextAlignment.LEFT);
                leftAlign.setSelected(true);
                centerAlign.setSelected(false);
                rightAlign.setSelected(false);
            }
        });
        centerAlign.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textView.setTextAlign(TextRenderer.TextAlignment.CENTER);
                leftAlign.setSelected(false);
                centerAlign.setSelected(true);
                rightAlign.setSelected(false);
            }
        });
        rightAlign.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textView.setTextAlign(TextRenderer.TextAlignment.RIGHT);
                leftAlign.setSelected(false);
                centerAlign.setSelected(false);
                rightAlign.setSelected(true);
            }
        });

        // Each of the six shadow handlers clears every shadow mark and then toggles. If the text
        // view already uses this position, it falls back to NONE and stays unmarked; otherwise it
        // takes this position and is marked. So clicking TOP twice goes TOP then NONE, while
        // clicking TOP then BOTTOM moves straight to BOTTOM.
        topShadow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectAll();
                if (textView.getPaintShadowLayer() == ShadowPosition.TOP) {
                    textView.setPaintShadowLayer(ShadowPosition.NONE);
                    topShadow.setSelected(false);
                } else {
                    textView.setPaintShadowLayer(ShadowPosition.TOP);
                    topShadow.setSelected(true);
                }
            }
        });

        rightTopShadow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectAll();
                if (textView.getPaintShadowLayer() == ShadowPosition.RIGHT_TOP) {
                    textView.setPaintShadowLayer(ShadowPosition.NONE);
                    rightTopShadow.setSelected(false);
                } else {
                    textView.setPaintShadowLayer(ShadowPosition.RIGHT_TOP);
                    rightTopShadow.setSelected(true);
                }
            }
        });
        
        rightBottomShadow.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                deselectAll();
                if (textView.getPaintShadowLayer() == ShadowPosition.RIGHT_BOTTOM) {
                    textView.setPaintShadowLayer(ShadowPosition.NONE);
                    rightBottomShadow.setSelected(false);
                } else {
                    textView.setPaintShadowLayer(ShadowPosition.RIGHT_BOTTOM);
                    rightBottomShadow.setSelected(true);
                }
            }
        });
        
        leftTopShadow.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                deselectAll();
                if (textView.getPaintShadowLayer() == ShadowPosition.LEFT_TOP) {
                    leftTopShadow.setSelected(false);
                    textView.setPaintShadowLayer(ShadowPosition.NONE);
                } else {
                    textView.setPaintShadowLayer(ShadowPosition.LEFT_TOP);
                    leftTopShadow.setSelected(true);
                }
            }
        });

        leftBottomShadow.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                deselectAll();
                if (textView.getPaintShadowLayer() == ShadowPosition.LEFT_BOTTOM) {
                    textView.setPaintShadowLayer(ShadowPosition.NONE);
                    leftBottomShadow.setSelected(false);
                } else {
                    textView.setPaintShadowLayer(ShadowPosition.LEFT_BOTTOM);
                    leftBottomShadow.setSelected(true);
                }
            }
        });

        bottomShadow.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                deselectAll();
                if (textView.getPaintShadowLayer() == ShadowPosition.BOTTOM) {
                    textView.setPaintShadowLayer(ShadowPosition.NONE);
                    bottomShadow.setSelected(false);
                } else {
                    textView.setPaintShadowLayer(ShadowPosition.BOTTOM);
                    bottomShadow.setSelected(true);
                }
            }
        });
        // Flips side traces based on the text view's current flag, and makes the shadow color
        // gallery focusable only while traces are shown.
        sideTracesToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView.isShowSideTraces()) {
                    textView.setShowSideTraces(false);
                    sideTracesToggle.setSelected(false);
                    shadowColorGallery.setFocusable(false);
                } else {
                    textView.setShowSideTraces(true);
                    sideTracesToggle.setSelected(true);
                    shadowColorGallery.setFocusable(true);
                }
                if (textView != null) {
                    textView.invalidate();
                }
            }
        });
        // Only progress changes matter here; the start and stop tracking callbacks do nothing.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is inverted into the alpha value: progress 0 gives 255, and progress
                // 100 gives 155. The view is repainted right after.
                textView.setTextAlpha(255 - progress);
                textView.invalidate();
            }
        });
    }

    /**
     * Returns the listener target set by setFixedView, not the separate field set by
     * setTextFixedView.
     */
    public TextFixedView getFixedView() {
        return textView;
    }

    public TextFixedView getTextFixedView() {
        return textFixedView;
    }

    /**
     * Clears only the six shadow marks. Alignment and side-traces marks are left alone, and the
     * text view's shadow setting is not changed.
     */
    public void deselectAll() {
        leftTopShadow.setSelected(false);
        leftBottomShadow.setSelected(false);
        rightTopShadow.setSelected(false);
        rightBottomShadow.setSelected(false);
        topShadow.setSelected(false);
        bottomShadow.setSelected(false);
    }

    /**
     * Stores the target for all listeners and installs the shadow color gallery listener. A color
     * is applied only once the text drawer exists, galleryReady is set and the color equals a
     * ColorPalette entry. The first match sets the side-traces color and index, repaints and
     * breaks out of the loop.
     */
    public void setFixedView(final TextFixedView textFixedView) {
        textView = textFixedView;
        shadowColorGallery.setListener(new ColorSelectListener() {

            @Override
            public void onColorChanged(int color) {
                for (int i = 0; textView.getTextDrawer() != null && galleryReady && i < ColorPalette.colorCount; i++) {
                    if (color == ColorPalette.getColor(i)) {
                        textView.setSideTracesColor(color);
                        textView.getTextDrawer().setSideTracesColorIndex(i);
                        textView.invalidate();
                        break;
                    }
                }
                // galleryReady belongs to the panel, not to this listener. Once any callback has
                // run, a listener installed by a later setFixedView call does not skip its first
                // color.
                if (!galleryReady) {
                    galleryReady = true;
                }
            }
        });
    }
    
    /**
     * Only stores the reference; nothing else in this class reads it except getTextFixedView.
     */
    public void setTextFixedView(TextFixedView textFixedView){
    	this.textFixedView = textFixedView;
    }

    // The first color callback is skipped until this is set.
    protected boolean galleryReady;

    /**
     * Only forwards to FrameLayout and adds no sizing logic of its own.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

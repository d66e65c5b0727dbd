/*
 * Builds a text-style panel from an inflated layout: three alignment buttons, six shadow-direction
 * buttons, a side-traces toggle, a color gallery and an alpha seek bar. initView wires each
 * control to write its choice straight into the TextFixedView given to setFixedView. The layouts'
 * selected state mirrors the edited text: the alignment buttons act as a one-of-three group, and
 * the shadow buttons toggle one of six directions or none. syncState rebuilds that state from the
 * view given to setTextFixedView. onSizeChanged sizes the gallery and points it at a starting
 * entry on first layout, and the gallery listener applies a picked color only once galleryReady is
 * set.
 */
package org.cyvirix.instatextview.textview;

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
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorPalette;
import unnamed.ColorSelectListener;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;
import unnamed.TextStyle.Align;
import unnamed.TextStyle.ShadowLayer;

public class BasicShadowView extends FrameLayout {

    /**
     * Kept so onSizeChanged can read resources and convert dimensions.
     */
    private Context context;
    /**
     * View that every click, seek and color handler writes to; the handlers use it without null
     * checks, so it must be set before the user touches any control.
     */
    public TextFixedView fixedView;
    /**
     * View that syncState reads alignment, shadow, side traces and color index from; set only by
     * setTextFixedView.
     */
    private TextFixedView textFixedView;

    /**
     * All three constructors defer to initView, so inflation and listener wiring are the same
     * however the view is created.
     */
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

    /**
     * Clickable alignment rows whose selected state marks the current alignment; each wraps one of
     * the SelectorImageViews below.
     */
    public LinearLayout leftAlignLayout;
    public LinearLayout centerAlignLayout;
    public LinearLayout rightAlignLayout;
    private SelectorImageView leftAlignImage;
    private SelectorImageView rightAlignImage;
    private SelectorImageView centerAlignImage;

    /**
     * At most one of the six direction rows ends up selected, because every direction click clears
     * them all first; sideTracesLayout toggles independently.
     */
    public LinearLayout leftTopLayout;
    public LinearLayout leftBottomLayout;
    public LinearLayout topLayout;
    public LinearLayout rightTopLayout;
    public LinearLayout rightBottomLayout;
    public LinearLayout bottomLayout;
    public LinearLayout sideTracesLayout;

    private SelectorImageView leftTopImage;
    private SelectorImageView leftBottomImage;
    private SelectorImageView topImage;
    private SelectorImageView rightTopImage;
    private SelectorImageView rightBottomImage;
    private SelectorImageView bottomImage;


    /**
     * Its progress is the inverse of the text alpha, alpha = 255 - progress.
     */
    private SeekBar alphaSeekBar;

    public ColorGalleryView colorGallery;

    /**
     * Inflates and attaches the layout, binds every control by id and installs all listeners;
     * nothing here reads the edited view, so the panel shows left alignment until syncState runs.
     */
    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(""));

        // Inflated with no parent, so the root's layout attributes are dropped and addView gives
        // it default FrameLayout params.
        View view = inflater.inflate(R.layout.ee, null);
        addView(view);


        leftAlignLayout = (LinearLayout) view.findViewById(R.id.v7);
        leftAlignImage = (SelectorImageView) view.findViewById(R.id.v8);
        // Each SelectorImageView gets a normal and a pressed image path, and applyImages is called
        // only after both are set.
        leftAlignImage.setImgPath(StringDecoder.decode(""));
        leftAlignImage.setImgPressedPath(StringDecoder.decode(""));
        leftAlignImage.applyImages();

        centerAlignLayout = (LinearLayout) view.findViewById(R.id.v5);
        centerAlignImage = (SelectorImageView) view.findViewById(R.id.v6);
        centerAlignImage.setImgPath(StringDecoder.decode(""));
        centerAlignImage.setImgPressedPath(StringDecoder.decode(""));
        centerAlignImage.applyImages();

        rightAlignLayout = (LinearLayout) view.findViewById(R.id.v9);
        rightAlignImage = (SelectorImageView) view.findViewById(R.id.v_);
        rightAlignImage.setImgPath(StringDecoder.decode(""));
        rightAlignImage.setImgPressedPath(StringDecoder.decode(""));
        rightAlignImage.applyImages();


        leftTopLayout = (LinearLayout) view.findViewById(R.id.dd);
        leftTopImage = (SelectorImageView) view.findViewById(R.id.de);
        leftTopImage.setImgPath(StringDecoder.decode(""));
        leftTopImage.setImgPressedPath(StringDecoder.decode(""));
        leftTopImage.applyImages();

        leftBottomLayout = (LinearLayout) view.findViewById(R.id.db);
        leftBottomImage = (SelectorImageView) view.findViewById(R.id.dc);
        leftBottomImage.setImgPath(StringDecoder.decode(""));
        leftBottomImage.setImgPressedPath(StringDecoder.decode(""));
        leftBottomImage.applyImages();

        topLayout = (LinearLayout) view.findViewById(R.id.dj);
        topImage = (SelectorImageView) view.findViewById(R.id.dk);
        topImage.setImgPath(StringDecoder.decode(""));
        topImage.setImgPressedPath(StringDecoder.decode(""));
        topImage.applyImages();

        rightTopLayout = (LinearLayout) view.findViewById(R.id.dh);
        rightTopImage = (SelectorImageView) view.findViewById(R.id.di);
        rightTopImage.setImgPath(StringDecoder.decode(""));
        rightTopImage.setImgPressedPath(StringDecoder.decode(""));
        rightTopImage.applyImages();

        rightBottomLayout = (LinearLayout) view.findViewById(R.id.df);
        rightBottomImage = (SelectorImageView) view.findViewById(R.id.dg);
        rightBottomImage.setImgPath(StringDecoder.decode(""));
        rightBottomImage.setImgPressedPath(StringDecoder.decode(""));
        rightBottomImage.applyImages();

        bottomLayout = (LinearLayout) view.findViewById(R.id.d8);
        bottomImage = (SelectorImageView) view.findViewById(R.id.d9);
        bottomImage.setImgPath(StringDecoder.decode(""));
        bottomImage.setImgPressedPath(StringDecoder.decode(""));
        bottomImage.applyImages();

        sideTracesLayout = (LinearLayout) view.findViewById(R.id.d7);

        colorGallery = (ColorGalleryView) view.findViewById(R.id.wi);
        // This focusable flag is later switched together with the side-traces state by the
        // side-traces click handler.
        colorGallery.setFocusable(true);
        alphaSeekBar = (SeekBar) view.findViewById(R.id.uk);


        // Left is marked selected before any view is bound; syncState clears and replaces this.
        leftAlignLayout.setSelected(true);
        // Each alignment handler sets the alignment on fixedView, then selects only its own row,
        // keeping the three rows a radio group.
        leftAlignLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fixedView.setTextAlign(Align.LEFT);
                leftAlignLayout.setSelected(true);
                centerAlignLayout.setSelected(false);
                rightAlignLayout.setSelected(false);
            }
        });
        centerAlignLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fixedView.setTextAlign(Align.CENTER);
                leftAlignLayout.setSelected(false);
                centerAlignLayout.setSelected(true);
                rightAlignLayout.setSelected(false);
            }
        });
        rightAlignLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fixedView.setTextAlign(Align.RIGHT);
                leftAlignLayout.setSelected(false);
                centerAlignLayout.setSelected(false);
                rightAlignLayout.setSelected(true);
            }
        });
        topLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing all six first means only the tapped direction can stay selected. If
                // fixedView already uses TOP, the tap sets NONE and leaves nothing selected;
                // otherwise TOP replaces any other direction. Tapping TOP twice goes TOP, then
                // NONE.
                clearSelections();
                if (fixedView.getPaintShadowLayer() == ShadowLayer.TOP) {
                    fixedView.setPaintShadowLayer(ShadowLayer.NONE);
                    topLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(ShadowLayer.TOP);
                    topLayout.setSelected(true);
                }
            }
        });
        // Same toggle pattern as the top row, for RIGHT_TOP; the other direction handlers follow
        // it too.
        rightTopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelections();
                if (fixedView.getPaintShadowLayer() == ShadowLayer.RIGHT_TOP) {
                    fixedView.setPaintShadowLayer(ShadowLayer.NONE);
                    rightTopLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(ShadowLayer.RIGHT_TOP);
                    rightTopLayout.setSelected(true);
                }
            }
        });
        rightBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelections();
                if (fixedView.getPaintShadowLayer() == ShadowLayer.RIGHT_BOTTOM) {
                    fixedView.setPaintShadowLayer(ShadowLayer.NONE);
                    rightBottomLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(ShadowLayer.RIGHT_BOTTOM);
                    rightBottomLayout.setSelected(true);
                }
            }
        });
        leftTopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelections();
                if (fixedView.getPaintShadowLayer() == ShadowLayer.LEFT_TOP) {
                    leftTopLayout.setSelected(false);
                    fixedView.setPaintShadowLayer(ShadowLayer.NONE);
                } else {
                    fixedView.setPaintShadowLayer(ShadowLayer.LEFT_TOP);
                    leftTopLayout.setSelected(true);
                }
            }
        });
        leftBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelections();
                if (fixedView.getPaintShadowLayer() == ShadowLayer.LEFT_BOTTOM) {
                    fixedView.setPaintShadowLayer(ShadowLayer.NONE);
                    leftBottomLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(ShadowLayer.LEFT_BOTTOM);
                    leftBottomLayout.setSelected(true);
                }
            }
        });
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelections();
                if (fixedView.getPaintShadowLayer() == ShadowLayer.BOTTOM) {
                    fixedView.setPaintShadowLayer(ShadowLayer.NONE);
                    bottomLayout.setSelected(false);
                } else {
                    fixedView.setPaintShadowLayer(ShadowLayer.BOTTOM);
                    bottomLayout.setSelected(true);
                }
            }
        });


        sideTracesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the side-traces flag on fixedView and copies the new value to both the
                // row's selected state and the gallery's focusability.
                boolean selected = false;
                if (fixedView.isShowSideTraces()) {
                    selected = false;
                    fixedView.setShowSideTraces(false);

                } else {
                    selected = true;
                    fixedView.setShowSideTraces(true);
                }
                sideTracesLayout.setSelected(selected);
                colorGallery.setFocusable(selected);
                if (fixedView != null) {
                    // Redraws so the change shows at once.
                    fixedView.invalidate();
                }
            }
        });


        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Inverted mapping: progress 0 gives alpha 255 and progress 55 gives 200;
                // invalidate redraws with the new alpha.
                fixedView.setTextAlpha(255 - progress);
                fixedView.invalidate();
            }
        });
    }

    /**
     * Clears every selection, then reapplies state from textFixedView. If there is no view or no
     * drawer it returns right after clearing, leaving all buttons unselected.
     */
    public void syncState() {

        clearSelections();
        leftAlignLayout.setSelected(false);
        centerAlignLayout.setSelected(false);
        rightAlignLayout.setSelected(false);
        if (textFixedView == null || textFixedView.getTextDrawer() == null) {
            return;
        }
        Align align = textFixedView.getTextAlign();
        // A value outside the three cases leaves all alignment rows unselected.
        switch (align) {
            case LEFT:
                leftAlignLayout.setSelected(true);
                break;
            case CENTER:
                centerAlignLayout.setSelected(true);
                break;
            case RIGHT:
                rightAlignLayout.setSelected(true);
                break;
        }
        sideTracesLayout.setSelected(textFixedView.getTextDrawer().isShowSideTraces());
        ShadowLayer shadowLayer = textFixedView.getTextDrawer().getPaintShadowLayer();
        // Stays null for NONE or any layer not listed, so no direction row is selected.
        LinearLayout shadow = null;
        switch (shadowLayer) {
            case LEFT_BOTTOM:
                shadow = leftBottomLayout;
                break;
            case LEFT_TOP:
                shadow = leftTopLayout;
                break;
            case BOTTOM:
                shadow = bottomLayout;
                break;
            case RIGHT_BOTTOM:
                shadow = rightBottomLayout;
                break;
            case RIGHT_TOP:
                shadow = rightTopLayout;
                break;
            case TOP:
                shadow = topLayout;
                break;
        }
        if (shadow != null) {
            shadow.setSelected(true);
        }
        // Reverse of the seek handler, with the alpha read from fixedView: alpha 200 gives
        // progress 55.
        alphaSeekBar.setProgress(255 - fixedView.getTextAlpha());
        int color = textFixedView.getTextDrawer().getSideTracesColorIndex();
        // A negative index skips moving the gallery, so it keeps its current position.
        if (color >= 0) {
            colorGallery.setPointTo(color);
        }
    }

    public TextFixedView getFixedView() {
        return fixedView;
    }

    public TextFixedView getTextFixedView() {
        return textFixedView;
    }


    /**
     * Deselects only the six direction rows; the alignment and side-traces rows are left as they
     * are.
     */
    public void clearSelections() {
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
        // 颜色面板
        int galleryHeight = DimensionUtils.pxToDp(context, context.getResources().getDimension(R.dimen.bd));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
                DimensionUtils.scaleHeight(context, galleryHeight), 48);
        colorGallery.setLayoutParams(params);
        // Item width is one fifth of galleryHeight and the second metric is four times that: a
        // galleryHeight of 50 gives 10 and 40.
        int itemWidth = galleryHeight / 5;
        colorGallery.setItemMetrics(itemWidth, itemWidth * 4, 0, true);
        // oldw and oldh are both zero only on the first size pass, so the gallery is pointed at
        // index 29 once, not on later resizes.
        if (oldw == 0 && oldh == 0) {
            colorGallery.setPointTo(29);
        }
    }

    /**
     * Each call installs a new gallery listener; the listener reads the fixedView field when it
     * fires, not the argument.
     */
    public void setFixedView(TextFixedView view) {
        this.fixedView = view;
        colorGallery.setListener(new ColorSelectListener() {

            @Override
            public void onColorChanged(int color) {
                // Linear search of the palette for the first entry equal to the picked color. The
                // loop condition also ends it at once if the drawer is null or the gallery is not
                // ready, and a color with no match changes nothing.
                for (int i = 0; fixedView.getTextDrawer() != null && galleryReady && i < ColorPalette.COUNT; i++) {
                    if (color == ColorPalette.colorAt(i)) {
                        fixedView.setSideTracesColor(color);
                        // The index is stored along with the color so syncState can later point
                        // the gallery back at it.
                        fixedView.getTextDrawer().setSideTracesColorIndex(i);
                        fixedView.invalidate();
                        break;
                    }
                }
                // the first callback only marks the gallery as ready
                if (!galleryReady) {
                    galleryReady = true;
                }
            }

        });
    }

    public void setTextFixedView(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }

    /**
     * Starts false as a field default; while it is false, onColorChanged skips applying the color.
     */
    protected boolean galleryReady;
}

/*
 * Holds a TextStyle created in init with empty text at 30 dp, and a CursorBlinker tied to this
 * view. Each setter forwards one style value to the TextStyle and calls invalidate, and each
 * getter reads it back, so the TextStyle is the only store of the text's style. onDraw places the
 * text's total bounds in the middle of the view through getProperRect, draws the text there, then
 * draws the caret on top.
 */
package org.cyvirix.instatextview.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CursorBlinker;
import unnamed.DimensionUtils;
import unnamed.TextStyle;

/**
 * Shows one TextStyle centred in the view, with a caret; the text panels edit its style through
 * this view.
 */
public class TextFixedView extends View {

    private TextStyle textDrawer;
    private CursorBlinker cursor;
    /**
     * Reused by getProperRect on every call, so callers get the same object back and should copy
     * it before keeping it.
     */
    private final RectF properRect = new RectF();

    public TextFixedView(Context context) {
        super(context);
        init();
    }

    public TextFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextFixedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor ends here, so textDrawer and cursor are never null once the view exists.
     */
    private void init() {
        textDrawer = new TextStyle(getContext(), "");
        // The starting size, 30 dp converted to pixels for this screen.
        textDrawer.setTextSize(DimensionUtils.dpToPx(getContext(), 30));
        cursor = new CursorBlinker(this);
    }

    public TextStyle getTextDrawer() {
        return textDrawer;
    }

    public void setText(String text) {
        textDrawer.setText(text);
        invalidate();
    }

    public void setTextColor(int color) {
        textDrawer.setTextColor(color);
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        textDrawer.setTypeface(typeface);
        invalidate();
    }

    public void setTextAlign(TextStyle.Align align) {
        textDrawer.setAlignment(align);
        invalidate();
    }

    public TextStyle.Align getTextAlign() {
        return textDrawer.getAlignment();
    }

    public void setPaintShadowLayer(TextStyle.ShadowLayer layer) {
        textDrawer.setShadowPosition(layer);
        invalidate();
    }

    public TextStyle.ShadowLayer getPaintShadowLayer() {
        return textDrawer.getShadowPosition();
    }

    /**
     * The side traces map onto TextStyle's shadow flag, not its stroke, while their colour is set
     * as the stroke colour.
     */
    public void setShowSideTraces(boolean show) {
        textDrawer.setShadowEnabled(show);
        invalidate();
    }

    public boolean isShowSideTraces() {
        return textDrawer.isShadowEnabled();
    }

    public void setSideTracesColor(int color) {
        textDrawer.setStrokeColor(color);
        invalidate();
    }

    public void setTextAlpha(int alpha) {
        textDrawer.setAlpha(alpha);
        invalidate();
    }

    public int getTextAlpha() {
        return textDrawer.getAlpha();
    }

    public void setTextSpaceOffset(int pixels) {
        textDrawer.setLetterSpacing(pixels);
        invalidate();
    }

    public int getTextSpaceOffset() {
        return textDrawer.getLetterSpacing();
    }

    public void setLineSpaceOffset(int pixels) {
        textDrawer.setLineGap(pixels);
        invalidate();
    }

    public int getLineSpaceOffset() {
        return textDrawer.getLineGap();
    }

    public void setTextUnderlinesStyle(TextStyle.UnderlineStyle style) {
        textDrawer.setLineStyle(style);
        invalidate();
    }

    public TextStyle.UnderlineStyle getTextUnderlinesStyle() {
        return textDrawer.getLineStyle();
    }

    public String[] getTextLines() {
        return textDrawer.getLines();
    }

    public Paint getTextPaint() {
        return textDrawer.getTextPaint();
    }

    /** Glyph rectangles as laid out, relative to getProperRect()'s corner. */
    public Rect[] getDrawTextRects() {
        return textDrawer.getAlignedBounds();
    }

    public Rect getContentRects() {
        return textDrawer.getTotalBounds();
    }

    /** Where the text sits in this view: its bounds centred. */
    public RectF getProperRect() {
        Rect bounds = textDrawer.getTotalBounds();
        float left = (getWidth() - bounds.width()) / 2f;
        float top = (getHeight() - bounds.height()) / 2f;
        properRect.set(left, top, left + bounds.width(), top + bounds.height());
        return properRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getProperRect();
        // The corner is truncated to whole pixels; the caret is drawn after the text so it stays
        // on top.
        textDrawer.draw(canvas, (int) rect.left, (int) rect.top);
        cursor.draw(canvas);
    }
}

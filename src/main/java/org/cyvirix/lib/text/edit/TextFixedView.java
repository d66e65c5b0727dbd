/*
 * Holds a TextRenderer with empty text at 30 dp, plus a TextCursor and a TouchSelector built on
 * this view in init. Style setters forward to the TextRenderer and invalidate, and getters read it
 * back. Touch events go entirely to the TouchSelector, whose return value becomes this view's.
 * setSelection records the offset here, sets the renderer's selection start and end to it and
 * moves the cursor. onDraw centres the text's bounds through getProperRect, draws the text there,
 * then the cursor.
 */
package org.cyvirix.lib.text.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DimensionUtils;
import unnamed.TextCursor;
import unnamed.TextRenderer;
import unnamed.TouchSelector;

/**
 * Shows one TextRenderer centred in the view with a caret that a touch moves, like an EditText.
 */
public class TextFixedView extends View {

    private TextRenderer textDrawer;
    private TextCursor cursor;
    private TouchSelector touchSelector;
    private final RectF properRect = new RectF();
    /**
     * Only setSelection writes this field, so getSelection reports the last offset passed through
     * it.
     */
    private int selection;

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

    private void init() {
        textDrawer = new TextRenderer(getContext(), "");
        textDrawer.setTextSize(DimensionUtils.dpToPx(getContext(), 30));
        cursor = new TextCursor(this);
        touchSelector = new TouchSelector(this);
    }

    public TextRenderer getTextDrawer() {
        return textDrawer;
    }

    public void setText(String text) {
        textDrawer.setText(text);
        invalidate();
    }

    /** Puts the caret before the character at offset (line breaks count). */
    public void setSelection(int offset) {
        selection = offset;
        // Start and end get the same offset, giving an empty range: a caret rather than a
        // highlight.
        textDrawer.setSelectionStart(offset);
        textDrawer.setSelectionEnd(offset);
        cursor.moveCursor(offset);
    }

    public int getSelection() {
        return selection;
    }

    public void setTextColor(int color) {
        textDrawer.setColor(color);
        invalidate();
    }

    public void setTextAlign(TextRenderer.TextAlignment align) {
        textDrawer.setAlignment(align);
        invalidate();
    }

    public TextRenderer.TextAlignment getTextAlign() {
        return textDrawer.getAlignment();
    }

    public void setPaintShadowLayer(TextRenderer.ShadowPosition position) {
        textDrawer.setShadowPosition(position);
        invalidate();
    }

    public TextRenderer.ShadowPosition getPaintShadowLayer() {
        return textDrawer.getShadowPosition();
    }

    /**
     * Side traces are the renderer's stroke flag here, and setSideTracesColor sets that stroke's
     * colour.
     */
    public void setShowSideTraces(boolean show) {
        textDrawer.setStroked(show);
        invalidate();
    }

    public boolean isShowSideTraces() {
        return textDrawer.isStroked();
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
        textDrawer.setCharSpacing(pixels);
        invalidate();
    }

    public int getTextSpaceOffset() {
        return textDrawer.getCharSpacing();
    }

    public void setLineSpaceOffset(int pixels) {
        textDrawer.setLineSpacing(pixels);
        invalidate();
    }

    public int getLineSpaceOffset() {
        return textDrawer.getLineSpacing();
    }

    public void setTextUnderlinesStyle(TextRenderer.LineStyle style) {
        textDrawer.setLineStyle(style);
        invalidate();
    }

    public TextRenderer.LineStyle getTextUnderlinesStyle() {
        return textDrawer.getLineStyle();
    }

    public String[] getTextLines() {
        return textDrawer.getLines();
    }

    public Paint getTextPaint() {
        return textDrawer.getPaint();
    }

    /** Glyph rectangles as laid out, relative to getProperRect()'s corner. */
    public Rect[] getDrawTextRects() {
        return textDrawer.getLineRects();
    }

    /** Each glyph's own bounds around its drawing origin. */
    public Rect[] getBoundsTextRects() {
        return textDrawer.getCharRects();
    }

    public Rect getContentRects() {
        return textDrawer.getTextBounds();
    }

    /**
     * Example: a 320×240 view with 120×40 bounds gives left 100, top 100, right 220, bottom 140;
     * the returned RectF is a reused field, so copy it before keeping it.
     */
    public RectF getProperRect() {
        Rect bounds = textDrawer.getTextBounds();
        float left = (getWidth() - bounds.width()) / 2f;
        float top = (getHeight() - bounds.height()) / 2f;
        properRect.set(left, top, left + bounds.width(), top + bounds.height());
        return properRect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is handed to the TouchSelector; the click and long-press handling in
        // View.onTouchEvent is not run.
        return touchSelector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getProperRect();
        // Corner truncated to ints; the cursor is drawn last so it sits above the glyphs.
        textDrawer.draw(canvas, (int) rect.left, (int) rect.top);
        cursor.drawCursor(canvas);
    }
}

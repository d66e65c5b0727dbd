/*
 * Custom view that wraps a string onto as many lines as fit its width, breaking between any two
 * characters rather than at word boundaries. setText stores the characters and requests a layout.
 * onMeasure splits them into lines and records each line's text bounds, and onDraw paints the
 * lines top to bottom using those bounds. With an AT_MOST height spec the view sizes itself to the
 * wrapped text; otherwise it keeps the height it was given.
 */
package com.miroro.snappic.rate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.spcam.pic.cam.editor.R;

public class AutoWrapTextView extends View {

    private List<String> lines;

    /**
     * One rectangle per entry in lines, built together in layoutLines; drawing reads the first one
     * to place the first baseline.
     */
    private Rect[] lineBounds = null;

    private Context context;

    private TextPaint paint;

    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private String text;

    /**
     * Stays null until setText receives non-empty text.
     */
    private char[] textChars;

    private int textColor;

    private int textSize;

    private int availableWidth;

    private int lineSpacing;

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapTextViewStyle);
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.AutoWrapTextViewStyle_paddingLeft, 0);
        paddingRight = typedArray.getDimensionPixelSize(R.styleable.AutoWrapTextViewStyle_paddingRight, 0);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.AutoWrapTextViewStyle_paddingTop, 0);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.AutoWrapTextViewStyle_paddingBottom, 0);

        text = typedArray.getString(R.styleable.AutoWrapTextViewStyle_text);
        textColor = typedArray.getColor(R.styleable.AutoWrapTextViewStyle_textColor, Color.BLACK);
        textSize = typedArray.getDimensionPixelSize(R.styleable.AutoWrapTextViewStyle_textSize, 50);
        // Read as a plain integer, not a dimension, so the spacing is not scaled for screen
        // density.
        lineSpacing = typedArray.getInteger(R.styleable.AutoWrapTextViewStyle_lineSpacing, 12);// 12px line space by default

        typedArray.recycle();
    }

    /**
     * Distance from the vertical centre of the text to its baseline. Ascent is negative, so ascent
     * -40 and descent 10 give (10 + 40) / 2 - 10 = 15.
     */
    private int getFontSpace() {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        return (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt
                .descent;
    }

    /**
     * Centres the first line's text within its bounds height below the top padding: paddingTop 8,
     * bounds height 30 and offset 15 give 38. lineBounds must hold at least one entry.
     */
    private int getTopTextMarginTop() {
        return paddingTop + lineBounds[0].height() / 2 + getFontSpace();
    }

    private void initPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Greedy character wrap: widths are summed one character at a time. Once the sum exceeds the
     * width left after padding, the line is closed and the overflowing character starts the next
     * one. With width 100 and characters 30 wide, "abcd" becomes "abc" and "d".
     */
    private void layoutLines(int specMode) {
        if (textChars == null) {
            return;
        }
        lines = new ArrayList<>();

        // Reads the width already set by super.onMeasure, so this must run after it.
        availableWidth = getMeasuredWidth() - paddingLeft - paddingRight;

        int end;
        int start = 0;
        StringBuffer line = new StringBuffer();

        int measureWidth = 0;
        int count = textChars.length;
        float currentMeasureValue;
        for (int i = start; i < count; ++i) {
            char character = textChars[i];

            currentMeasureValue = measureCharWidth(character);

            measureWidth = (int) (measureWidth + currentMeasureValue);
            // A character wider than the whole line still goes on a line of its own
            if (measureWidth > availableWidth && line.length() > 0) {
                end = i - 1;
                lines.add(line.toString());
                // Setting i to i - 1 makes the loop's ++i revisit the character that did not fit.
                i = end;
                line = new StringBuffer();
                measureWidth = 0;
            } else {
                line.append(character);
                // The last character closes the final line, since no overflow will flush it.
                if (i == count - 1) {
                    lines.add(line.toString());
                }
            }
        }

        count = lines.size();
        lineBounds = new Rect[count];
        Rect bound;
        int height = 0;
        for (int i = 0; i < count; ++i) {
            String lineText = lines.get(i);
            bound = new Rect();
            paint.getTextBounds(lineText, 0, lineText.length(), bound);

            if (specMode == MeasureSpec.AT_MOST) {
                height = height + bound.height() + lineSpacing;

                if (i == count - 1) {
                    height = height + paddingBottom + paddingTop;
                }
            } else {
                if (height == 0) {
                    // Other modes keep the height super.onMeasure already set.
                    height = getMeasuredHeight();
                }
            }
            lineBounds[i] = bound;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        readStyleAttributes(context, attrs);
        initPaint();
        setText(text);
    }

    public float measureCharWidth(char c) {
        float[] widths = new float[1];
        paint.getTextWidths(new char[] { c }, 0, 1, widths);
        return widths[0];
    }

    public AutoWrapTextView(Context context) {
        super(context);
        this.context = context;
        initFromAttributes(context, null);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFromAttributes(context, attrs);
    }

    public AutoWrapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFromAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoWrapTextView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initFromAttributes(context, attrs);
    }

    /**
     * Each later baseline drops by the previous line's bounds height plus lineSpacing. Returns
     * early when nothing has been laid out.
     */
    public void drawLines(Canvas c) {
        if (lines == null || lines.size() == 0) {
            return;
        }
        int top = getTopTextMarginTop();
        for (int i = 0, j = lines.size(); i < j; ++i) {
            c.drawText(lines.get(i), paddingLeft, top, paint);
            top = top + lineBounds[i].height() + lineSpacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutLines(MeasureSpec.getMode(heightMeasureSpec));
    }

    /**
     * Null or empty text is ignored, keeping the previous text. Otherwise the characters are
     * wrapped on the measure pass that requestLayout triggers.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.textChars = text.toCharArray();
            requestLayout();
        }
    }
}

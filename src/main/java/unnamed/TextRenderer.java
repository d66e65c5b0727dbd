/*
 * Holds a piece of styled text with its paints and measures it for layout and drawing. Setters
 * that change geometry (text, size, typeface, alignment, line or character spacing, a non-null
 * shader) call refresh. refresh splits the lines, lays out per-glyph rectangles, computes overall
 * bounds, collects raw glyph bounds and updates the decoration group's bounds. Drawing delegates
 * to the decoration group and then to the outline renderer, both built with a reference back to
 * this object. Colour, alpha, shadow, stroke, bold, line style and selection setters only store
 * values or adjust a paint, without remeasuring.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A text data class, renderer.
 */
public class TextRenderer {
    public enum LineStyle{
        NONE,
        SINGLE,
        DOUBLE,
        DASHED,
        POINT_DASHED
    }

    public enum TextAlignment {
        LEFT,RIGHT,CENTER
    }

    public enum ShadowPosition{
        NONE,LEFT_TOP,LEFT_BOTTOM,BOTTOM,RIGHT_TOP,RIGHT_BOTTOM,TOP
    }

    private TextDecorationRenderer outline;

    private TextAlignment alignment;

    private Context context;

    /**
     * Its bounds feed getDrawBounds, and refresh updates them after all text metrics are
     * recomputed.
     */
    private ElementGroup decorations;

    /**
     * Each entry is a character's tight getTextBounds result at its own origin; in multi-line mode
     * the newlines get no entries.
     */
    private Rect[] charRects;

    /**
     * Pixel sizes read from dimension resources; setShadowPosition uses them as the shadow offset
     * magnitudes and blur radius.
     */
    private int shadowOffsetX, shadowOffsetY, shadowRadius;

    /**
     * Glyph rectangles in text space: x follows the advance along the line, and y moves down one
     * line step per line.
     */
    private Rect[] lineRects;

    private String[] lines;

    private LineStyle lineStyle;

    private String text;

    private int color;

    private Paint paint;

    private ShadowPosition shadowPosition;

    /**
     * Owned once it is passed to setShaderBitmap, which recycles it when it is replaced.
     */
    private Bitmap shaderBitmap;

    /**
     * Always starts at 0,0 after computeBounds, so only its width and height carry information.
     */
    private Rect textBounds;

    private Typeface typeface;

    /**
     * When true, newlines are measured as ordinary characters and the text is laid out as one
     * line.
     */
    private boolean singleLine;

    /**
     * Set by computeBounds to record whether the last measurement took the multi-line path.
     */
    private boolean multiLine;

    private boolean stroked;

    private boolean autoSize;

    private int lineOffset;

    /**
     * Black stroke paint with fake bold, kept in step with the main paint's size and typeface.
     */
    private TextPaint strokePaint;

    private int strokeWidth;

    private int paddingLeft;

    private int paddingTop;

    private int lineSpacing;

    private int charSpacing;

    private int offsetX;
    private int offsetY;

    private int shadowAlpha;

    private boolean bold;

    /**
     * Both start at -1 and are only stored by their setters here.
     */
    private int selectionEnd;
    private int selectionStart;

    /**
     * Passes 2, which is non-negative and so turns off single-line mode.
     */
    public TextRenderer(Context context, String text)
    {
        this(context, text, 2);
    }

    public TextRenderer(Context context, String text, int autoSize)
    {
        alignment = TextAlignment.LEFT;
        shadowPosition = ShadowPosition.NONE;
        lineStyle = LineStyle.NONE;
        this.text = "";
        paint = new Paint();
        color = Color.WHITE;
        shaderBitmap = null;
        textBounds = new Rect();
        singleLine = true;
        multiLine = false;
        stroked = false;
        this.autoSize = false;
        lineOffset = 0;
        strokePaint = new TextPaint();
        paddingLeft = 0;
        paddingTop = 0;
        lineSpacing = 0;
        charSpacing = 0;
        offsetX = 0;
        offsetY = 0;
        shadowAlpha = 0;
        bold = false;
        selectionEnd = -1;
        selectionStart = -1;
        this.context = context;
        this.text = text;
        paint.setAntiAlias(true);
        paint.setDither(true);
        typeface = Typeface.DEFAULT;
        paint.setColor(color);
        paint.setTypeface(typeface);
        // Zero or more lets newlines split the text into lines, while a negative value keeps
        // singleLine true. The autoSize field itself stays false either way.
        if (autoSize >= 0)
        {
            singleLine = false;
        }
        // The int cast truncates dimension resources to whole pixels.
        strokeWidth = (int)context.getResources().getDimension(R.dimen.dj);
        strokePaint.setFakeBoldText(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(strokeWidth);
        outline = new TextDecorationRenderer(this);
        decorations = new ElementGroup(this);
        shadowOffsetX = (int)context.getResources().getDimension(R.dimen.dh);
        shadowOffsetY = (int)context.getResources().getDimension(R.dimen.df);
        shadowRadius = (int)context.getResources().getDimension(R.dimen.dg);
        // refresh runs last because it needs the decoration group, which is created just above.
        refresh();
    }

    /**
     * The rectangles carry no advance or character spacing, so each one sits at its own origin.
     */
    private Rect[] measureChars(String text)
    {
        ArrayList<Rect> list = new ArrayList<Rect>();
        for (char c : text.toCharArray())
        {
            Rect rect = new Rect();
            paint.getTextBounds(c + "", 0, 1, rect);
            list.add(rect);
        }
        return list.toArray(new Rect[list.size()]);
    }

    private Rect computeBounds()
    {
        int n = 0;
        Rect result = new Rect();
        if (this.text.contains("\n") && !this.singleLine)
        {
            this.multiLine = true;
        	int m = 0;
            for (String s : this.getLines())
            {
                Rect rect = new Rect();
                this.paint.getTextBounds(s, 0, s.length(), rect);
                int width = rect.right - rect.left + this.getCharSpacing() * (s.length() - 1);
                if (m < width)
                {
                    m = width;
                }
                n = (int)(n + this.paint.getFontSpacing() + this.getLineSpacing());
            }
            result.set(0, 0, m, n);
        }
        else
        {
            this.multiLine = false;
            Rect rect = new Rect();
            this.paint.getTextBounds(this.text, 0, this.text.length(), rect);
            // Spacing is counted once per gap; for example, 5 characters with spacing 3 add 12
            // pixels to the ink width.
            result.set(0, 0, rect.right - rect.left + this.getCharSpacing() * (this.text.length() - 1), rect.height());
        }
        return result;
    }

    /**
     * String.split drops trailing empty strings, so trailing newlines are counted and added back
     * as empty lines. For example, "ab\n\n" splits to ["ab"] and becomes ["ab", "", ""].
     */
    private String[] splitLines()
    {
        String[] source = this.getText().split("\n");
        char[] array = this.getText().toCharArray();
        int index = array.length - 1;
        int length = 0;
        while (index >= 0 && array[index] == '\n')
        {
            --index;
            ++length;
        }
        String[] copy = Arrays.copyOf(source, source.length + length);
        // Arrays.copyOf pads the array with nulls, which this loop turns into empty strings.
        for (index = 0; index < copy.length; ++index)
        {
            if (copy[index] == null)
            {
                copy[index] = "";
            }
        }
        return copy;
    }

    /**
     * The origin comes from the bounds of the whole text, not this line alone, so every line
     * shares one baseline offset and left inset.
     */
    private Rect[] measureLine(String line)
    {
        Rect rect = new Rect();
        Rect textRect = new Rect();
        this.getPaint().getTextBounds(this.getText(), 0, this.getText().length(), textRect);
        float originX = (float)(-textRect.left);
        float originY = (float)(-textRect.top);
        int n = (int)originX;
        char[] chars = line.toCharArray();
        Rect[] lineRects = new Rect[chars.length];
        int charLeft = n;
        for (int i = 0; i < chars.length; ++i)
        {
            this.paint.getTextBounds(chars[i] + "", 0, 1, rect);
            lineRects[i] = new Rect(rect.left + charLeft, (int)originY + rect.top, rect.left + charLeft + rect.width(), rect.bottom + (int)originY);
            if (i + 1 < chars.length)
            {
                // The next glyph starts where the advance of all characters up to the current one
                // ends. For "ab" with advances 10 and 12 at i = 0, j is 22 and k is 12, so b
                // starts at n + 10.
                int j = (int)this.paint.measureText(line, 0, i + 1 + 1);
                int k = (int)this.paint.measureText(line, i + 1, i + 1 + 1);
                charLeft = n + j - k;
            }
        }
        int spacing = 0;
        // Spacing accumulates, so glyph i moves right by i times charSpacing.
        for (Rect charRect : lineRects)
        {
            charRect.left += spacing;
            charRect.right += spacing;
            spacing += this.getCharSpacing();
        }
        return lineRects;
    }

    /**
     * Splits with String.split, so trailing newlines add no entries here, unlike in splitLines.
     */
    private Rect[] collectCharRects()
    {
        ArrayList<Rect> list = new ArrayList<Rect>();
        if (this.text.contains("\n") && !this.singleLine)
        {
            for (String s : this.text.split("\n"))
            {
                for (Rect e : this.measureChars(s))
                {
                    list.add(e);
                }
            }
        }
        else
        {
            for (Rect l : this.measureChars(this.text))
            {
                list.add(l);
            }
        }
        return list.toArray(new Rect[list.size()]);
    }

    private Rect[] layoutLines()
    {
    	int xoffset = 0;
    	int totalHeight = 0;
    	int maxLineWidth = 0;
        ArrayList<Rect> arrayList = new ArrayList<Rect>();
        if (!this.text.contains("\n") || this.singleLine)
        {
            for (Rect rect : this.measureLine(this.text))
            {
                arrayList.add(rect);
            }
        }
        else
        {
            String[] splitLines = this.text.split("\n");
            // Alignment only affects multi-line text; a single line keeps its measured x
            // positions.
            switch (this.alignment)
            {
                case LEFT:
                {
                    int i;
                    Rect[][] measured = new Rect[splitLines.length][];
                    for (i = 0; i < splitLines.length; ++i)
                    {
                        measured[i] = this.measureLine(splitLines[i]);
                    }
                    totalHeight = 0;
                    for (Rect[] rects : measured)
                    {
                        for (Rect rect : rects)
                        {
                            rect.top += totalHeight;
                            rect.bottom += totalHeight;
                            arrayList.add(rect);
                        }
                        // Each following line moves down by one font spacing plus line spacing,
                        // cast to int.
                        totalHeight += (int)this.paint.getFontSpacing() + this.getLineSpacing();
                    }
                    break;
                }
                case RIGHT:
                {
                    Rect[][] measured = new Rect[splitLines.length][];
                    int[] lineWidths = new int[splitLines.length];
                    int lineIndex = 0;
                    for (String line : splitLines)
                    {
                        Rect bounds = new Rect();
                        this.paint.getTextBounds(line, 0, line.length(), bounds);
                        int lineLen = bounds.right - bounds.left + (this.getCharSpacing() * line.length() - 1);
                        lineWidths[lineIndex++] = lineLen;
                        if (maxLineWidth < lineLen)
                        {
                            maxLineWidth = lineLen;
                        }
                    }
                    for (int n = 0; n < splitLines.length; ++n)
                    {
                        measured[n] = this.measureLine(splitLines[n]);
                    }
                    lineIndex = 0;
                    totalHeight = 0;
                    for (Rect[] rects : measured)
                    {
                        xoffset = maxLineWidth - lineWidths[lineIndex];
                        for (Rect rect : rects)
                        {
                            rect.left += xoffset;
                            rect.right += xoffset;
                            rect.top += totalHeight;
                            rect.bottom += totalHeight;
                            arrayList.add(rect);
                        }
                        totalHeight += (int)this.paint.getFontSpacing() + this.getLineSpacing();
                        lineIndex++;
                    }
                    break;
                }
                case CENTER:
                {
                    Rect[][] measured = new Rect[splitLines.length][];
                    int[] lineWidths = new int[splitLines.length];
                    int lineIndex = 0;
                    for (String line : splitLines)
                    {
                        Rect bounds = new Rect();
                        this.paint.getTextBounds(line, 0, line.length(), bounds);
                        int lineLen = bounds.right - bounds.left + (this.getCharSpacing() * line.length() - 1);
                        lineWidths[lineIndex++] = lineLen;
                        if (maxLineWidth < lineLen)
                        {
                            maxLineWidth = lineLen;
                        }
                    }
                    for (int m = 0; m < splitLines.length; ++m)
                    {
                        measured[m] = this.measureLine(splitLines[m]);
                    }
                    lineIndex = 0;
                    totalHeight = 0;
                    for (Rect[] rects : measured)
                    {
                        xoffset = ((maxLineWidth - lineWidths[lineIndex]) / 2);
                        for (Rect rect : rects)
                        {
                            rect.left += xoffset;
                            rect.right += xoffset;
                            rect.top += totalHeight;
                            rect.bottom += totalHeight;
                            arrayList.add(rect);
                        }
                        totalHeight += (int)this.paint.getFontSpacing() + this.getLineSpacing();
                        lineIndex++;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return arrayList.toArray(new Rect[arrayList.size()]);
    }

    public boolean isBold()
    {
        return this.bold;
    }

    public int getShadowAlpha()
    {
        return this.shadowAlpha;
    }

    public void setSelectionStart(int selectionStart)
    {
        this.selectionStart = selectionStart;
    }

    /**
     * Left and top come from the decoration group's top-left corner, while right and bottom
     * measure how far the text extends past the decorations' right and bottom edges. Each start is
     * clamped so it does not pass its end. For example, text 200 by 50 with decorations at (-10,
     * 0, 150, 40) gives left -10, so the result is 220 by 50.
     */
    public Rect getDrawBounds()
    {
        int left = this.decorations.getBounds().left;
        int top = this.decorations.getBounds().top;
        int right = this.textBounds.right - this.decorations.getBounds().right;
        int bottom = this.textBounds.bottom - this.decorations.getBounds().bottom;

        if (left >= right)
        {
        	left = right;
        }

        if (top >= bottom)
        {
        	top = bottom;
        }

        int newWidth = this.textBounds.width();
        int newHeight = this.textBounds.height();

        // grow symmetrically when decorations stick out of the text
        int width = left < 0 ? newWidth + left * -2 : newWidth;
        int height = top < 0 ? newHeight + top * -2 : newHeight;

        return new Rect(0, 0, width, height);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }

    public int getCharSpacing()
    {
        return this.charSpacing;
    }

    public Paint getPaint()
    {
        return this.paint;
    }

    public int getColor()
    {
        // Returns the stored colour rather than the paint's, so a later setAlpha on the paint is
        // not reflected here.
        return this.paint != null ? this.color : Color.WHITE;
    }

    public LineStyle getLineStyle()
    {
        return this.lineStyle;
    }

    public int getLineSpacing()
    {
        return this.lineSpacing;
    }

    public int getDecorationAlpha()
    {
        return this.decorations.getAlpha();
    }

    public Rect getTextBounds()
    {
        return this.textBounds;
    }

    public void setBold(boolean bold)
    {
        this.bold = bold;
    }

    public void setColor(int color)
    {
        this.color = color;
        this.paint.setColor(this.color);
    }

    public void setLineSpacing(int spacing)
    {
        this.lineSpacing = spacing;
        this.refresh();
    }

    /**
     * Returns the array itself, which every refresh replaces with a new one.
     */
    public Rect[] getCharRects()
    {
        return this.charRects;
    }

    public float getTextSize()
    {
        return this.paint.getTextSize();
    }

    public Context getContext()
    {
        return this.context;
    }

    public String getText()
    {
        return this.text;
    }

    public void setDecorationAlpha(int alpha)
    {
        this.decorations.setAlpha(alpha);
    }

    /**
     * Refresh metrics of this text data.
     */
    public void refresh()
    {
        // computeBounds reads this.lines through getLines, so splitting must come first.
        this.lines = splitLines();
        this.lineRects = layoutLines();
        this.textBounds = computeBounds();
        this.charRects = collectCharRects();
        this.decorations.updateBounds();
    }

    public void setCharSpacing(int pixels)
    {
        this.charSpacing = pixels;
        refresh();
    }

    public void setAlpha(int alpha)
    {
        this.paint.setAlpha(alpha);
    }

    public String[] getLines()
    {
        return this.lines;
    }

    public ShadowPosition getShadowPosition()
    {
        return this.shadowPosition;
    }

    public Paint getStrokePaint()
    {
        return this.strokePaint;
    }

    public Rect[] getLineRects()
    {
        return this.lineRects;
    }

    /**
     * Recycles the previous bitmap, so a replaced bitmap must not be used again. The new bitmap
     * tiles mirrored in both directions. Passing null only clears the shader and skips
     * remeasuring.
     */
    public void setShaderBitmap(Bitmap bitmap)
    {
        this.paint.setShader(null);
        if (this.shaderBitmap != null)
        {
            this.shaderBitmap.recycle();
            this.shaderBitmap = null;
        }
        this.shaderBitmap = bitmap;
        if (this.shaderBitmap != null)
        {
            this.paint.setShader(new BitmapShader(this.shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
            this.refresh();
        }
    }

    /**
     * Decorations are drawn first, so the outline renderer paints on top of them.
     */
    public void draw(Canvas canvas, int x, int y)
    {
        this.decorations.draw(canvas, x, y);
        this.outline.draw(canvas, x, y);
    }

    public void setLineStyle(LineStyle lineStyle)
    {
        this.lineStyle = lineStyle;
    }

    public void setText(String text)
    {
        this.text = text;
        this.refresh();
    }

    public void setTypeface(Typeface typeface)
    {
        this.typeface = typeface;
        this.paint.setTypeface(this.typeface);
        this.strokePaint.setTypeface(this.typeface);
        this.refresh();
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
        this.refresh();
    }

    public void setStroked(boolean isStroked) {
        stroked = isStroked;
    }

    public void setTextSize(float size)
    {
        this.paint.setTextSize(size);
        // Both paints get the size so the stroke outline matches the filled glyphs.
        this.strokePaint.setTextSize(size);
        this.refresh();
    }

    public void setShadowAlpha(int alpha)
    {
        this.shadowAlpha = alpha;
    }

    /**
     * NONE clears the paint's shadow; another position casts it toward that side, offset by the
     * shadow dimensions.
     */
    public void setShadowPosition(ShadowPosition position)
    {
        this.shadowPosition = position;
        switch (position)
        {
            case NONE:
                this.paint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                break;
            default:
                // Left positions shift the shadow left and right positions shift it right, while
                // TOP and BOTTOM keep it horizontally centred. Positions naming the top shift it
                // up and all others shift it down; for example, LEFT_BOTTOM gives (-shadowOffsetX,
                // shadowOffsetY).
                int dx = position == ShadowPosition.LEFT_TOP || position == ShadowPosition.LEFT_BOTTOM ? -shadowOffsetX
                        : position == ShadowPosition.RIGHT_TOP || position == ShadowPosition.RIGHT_BOTTOM ? shadowOffsetX : 0;
                int dy = position == ShadowPosition.LEFT_TOP || position == ShadowPosition.RIGHT_TOP || position == ShadowPosition.TOP
                        ? -shadowOffsetY : shadowOffsetY;
                this.paint.setShadowLayer((float) shadowRadius, (float) dx, (float) dy, 0x99000000);
                break;
        }
    }

    public int getAlpha()
    {
        return this.paint.getAlpha();
    }

    /**
     * Returns the same field as getShadowPosition.
     */
    public ShadowPosition getShadowPlacement()
    {
        return this.shadowPosition;
    }

    public boolean isStroked()
    {
        return this.stroked;
    }

    public TextAlignment getAlignment()
    {
        return this.alignment;
    }

    public void setSelectionEnd(int selectionEnd)
    {
        this.selectionEnd = selectionEnd;
    }

    public void setTextColorIndex(int index)
    {
        // Only stored here; the value stays -1 until it is set.
        this.textColorIndex = index;
    }

    public int getTextColorIndex()
    {
        return this.textColorIndex;
    }

    public void setSideTracesColorIndex(int index)
    {
        this.sideTracesColorIndex = index;
    }

    /**
     * Both start at -1; field initializers run before the constructor body, wherever the fields
     * are declared.
     */
    private int textColorIndex = -1;
    private int sideTracesColorIndex = -1;
}

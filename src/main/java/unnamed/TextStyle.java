/*
 * Holds a text item's string, fill and outline paints, shadow, background and layout settings, and
 * keeps per-character layout rects in step with them. refresh rebuilds the padded line list, the
 * aligned character rects, the overall text bounds and the raw glyph bounds in that order, then
 * has the ItemContainer update its bounds. Setters for size, text, spacing, alignment, line gap,
 * typeface, texture and render items call it; color, shadow, line style, single-line and
 * background setters only store values. draw paints the background drawable, then the
 * ItemContainer's items, then the EmojiTextRenderer's text.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.spcam.pic.cam.editor.R;

import java.util.ArrayList;
import java.util.Arrays;

public class TextStyle {

    /**
     * Positioned ink rect for each drawn character, flattened across lines without the newline
     * characters, as built by measureAligned.
     */
    private Rect[] alignedBounds;
    private TextStyle.Align alignment;
    /**
     * Background margins and size: getBounds uses all of them, and getWidth and getHeight return
     * bgWidth and bgHeight directly when a background is set.
     */
    public int bgBottom;
    public int bgHeight;
    public int bgLeft;
    public int bgRight;
    public int bgTop;
    public int bgWidth;
    public BackgroundEntry backgroundMode;
    public Drawable background;
    public boolean hasBackground;

    /**
     * Each character's ink rect relative to its own origin, in the same order as alignedBounds, as
     * built by measureGlyphs.
     */
    private Rect[] glyphBounds;
    /**
     * Lines from splitLines, which keeps one empty entry per trailing newline.
     */
    private String[] lines;
    private Rect totalBounds;
    private int maxWidth;

    private boolean enabled = false;
    private boolean multiLine;
    private boolean shadowEnabled;
    private boolean singleLine;
    private Context context;
    private int textOffset;

    private ItemContainer renderer;
    private ShadowLayer shadowPosition;
    private UnderlineStyle lineStyle;
    private Typeface typeface;
    private EmojiTextRenderer decoration;

    private String text;
    private int padding;

    private Paint textPaint;
    private TextPaint strokePaint;
    private int strokeWidth;

    private int extraSpace;
    private int lineGap;
    private int letterSpacing;
    private int shadowRadius;
    private int shadowOffset;
    private int shadowDx;
    private int shadowDy;
    private int shadowBlur;

    public static enum Align {
        LEFT,
        RIGHT,
        CENTER;
    }

    public enum UnderlineStyle {
        NONE,
        SINGLE,
        DOUBLE,
        DASHED,
        POINT_DASHED
    }

    public enum ShadowLayer {
        NONE,
        LEFT_TOP,
        LEFT_BOTTOM,
        BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
        TOP
    }


    public TextStyle(Context ctx, String s){
        this(ctx,s,2);

    }
    /**
     * Any left of 0 or more turns single-line mode off, so the two-argument constructor, which
     * passes 2, allows multi-line layout; only a negative value keeps it single-line.
     */
    public TextStyle(Context ctx, String text, int left) {
        this.alignment = Align.LEFT;
        this.shadowPosition = ShadowLayer.NONE;
        this.lineStyle = UnderlineStyle.NONE;
        this.text = "";

        this.textPaint = new Paint();
        // -1 is opaque white as an ARGB int, matching the fill color set below.
        this.textColor = -1;

        this.textureBitmap = null;
        this.totalBounds = new Rect();
        this.singleLine = true;
        this.multiLine = false;
        this.shadowEnabled = false;
        this.pendingRefresh = false;
        this.padding = 0;
        this.strokePaint = new TextPaint();
        this.leftOffset = 0;
        this.topOffset = 0;
        this.lineGap = 0;
        this.letterSpacing = 0;
        this.strokeOffset = 0;
        this.shadowOffset = 0;
        this.shadowRadius = 0;
        this.enabled = false;
        this.textOffset = -1;
        this.maxWidth = -1;
        this.background = null;
        this.hasBackground = false;
        this.backgroundMode = null;
        this.bgWidth = 0;
        this.bgHeight = 0;
        this.context = ctx;
        this.text = text;
        this.textPaint.setAntiAlias(true);
        this.textPaint.setDither(true);
        this.typeface = Typeface.DEFAULT;
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTypeface(this.typeface);
        if (left >= 0) {
            this.singleLine = false;
        }
        this.strokeWidth = (int) ctx.getResources().getDimension(R.dimen.dj);
        this.strokePaint.setFakeBoldText(true);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The outline paint starts opaque black; the fill paint starts white.
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        // The decoration and the ItemContainer are created before refresh, because refresh ends by
        // calling renderer.updateBounds.
        this.decoration = new EmojiTextRenderer(this);
        this.background = null;
        this.renderer = new ItemContainer(this);
        // Shadow offsets and blur come from dimension resources truncated to whole pixels, and
        // setShadowPosition applies them.
        this.shadowDx = (int) ctx.getResources().getDimension(R.dimen.dh);
        this.shadowDy = (int) ctx.getResources().getDimension(R.dimen.df);
        this.shadowBlur = (int) ctx.getResources().getDimension(R.dimen.dg);
        refresh();
    }

    /**
     * Also sets multiLine. Multi-line width is the widest line's ink width plus
     * letterSpacing*(length-1), and height adds fontSpacing+lineGap once per entry of lines,
     * truncating after each add: two lines with spacing 20.5 and gap 3 give 23, then 46. It reads
     * getLines, so splitLines must have run first, and trailing newlines add height as empty
     * lines. Single-line height is the ink height only.
     */
    private Rect computeBounds() {
        Rect bounds = new Rect();
        if (this.text.contains("\n") && !this.singleLine) {
            this.multiLine = true;
            String[] lines = getLines();
            int curWidth = 0;
            int h = 0;
            for (String line : lines) {
                Rect bound = new Rect();
                this.textPaint.getTextBounds(line, 0, line.length(), bound);
                int w = (bound.right - bound.left) + (getLetterSpacing() * (line.length() - 1));
                if (curWidth < w) {
                    curWidth = w;
                }
                h = (int) (((float) h) + (this.textPaint.getFontSpacing() + ((float) getLineGap())));
            }
            bounds.set(0, 0, curWidth, h);
        } else {
            this.multiLine = false;
            Rect bound = new Rect();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), bound);
            bounds.set(0, 0, (bound.right - bound.left) + (getLetterSpacing() * (this.text.length() - 1)), bound.height());
        }
        return bounds;
    }

    /**
     * Each char is measured alone, so every rect is relative to that char's own origin and carries
     * no position.
     */
    private Rect[] measureChars(String chunk) {
        ArrayList<Rect> bounds = new ArrayList<>();
        for (char ch : chunk.toCharArray()) {
            Rect rect = new Rect();
            this.textPaint.getTextBounds("" + ch, 0, 1, rect);
            bounds.add(rect);
        }
        return bounds.toArray(new Rect[bounds.size()]);
    }

    /**
     * String.split drops trailing empty strings, so trailing newlines are counted and restored as
     * empty entries: "a\n\n" splits to ["a"], two newlines are found, and the result is
     * ["a","",""].
     */
    private String[] splitLines() {
        String[] lines = getText().split("\n");
        char[] textArr = getText().toCharArray();
        int trailingNewlines = 0;
        for (int n = textArr.length - 1; n >= 0; n--) {
            if (textArr[n] != '\n') {
                break;
            }
            trailingNewlines++;
        }
        String[] lines_n = Arrays.copyOf(lines, lines.length + trailingNewlines);
        for (int i = 0; i < lines_n.length; i++) {
            if (lines_n[i] == null) {
                lines_n[i] = "";
            }
        }
        return lines_n;
    }


    /**
     * Lays out one line's characters. The offsets come from the whole text's ink bounds, not this
     * line's, so every line gets the shift that moves the text's ink top-left to 0,0.
     */
    private Rect[] measureLine(String line) {
        Rect rect = new Rect();
        Rect totalRect = new Rect();
        getTextPaint().getTextBounds(getText(), 0, getText().length(), totalRect);
        float xOffset = (float) (-totalRect.left);
        float yOffset = (float) (-totalRect.top);
        int initialXOffset  = (int) xOffset;
        char[] lineArr = line.toCharArray();
        Rect[] lineBounds = new Rect[lineArr.length];
        int accumulatedX = initialXOffset ;
        for (int i = 0; i < lineArr.length; i++) {
            this.textPaint.getTextBounds("" + lineArr[i], 0, 1, rect);
            int baseline = (int) yOffset;
            lineBounds[i] = new Rect(
                    rect.left + accumulatedX,
                    rect.top + baseline,
                    rect.left + accumulatedX + rect.width(),
                    rect.bottom + baseline
            );
            if (i + 1 < lineArr.length) {
                // next glyph starts where the advance of the text up to it ends
                int width = (int) this.textPaint.measureText(line, 0, i + 2) + initialXOffset  - (int) this.textPaint.measureText(line, i + 1, i + 2);
                // With 'a' 10 and 'b' 12 wide, 22 minus 12 puts 'b' 10 past the first character's
                // start.
                accumulatedX = width;
            }
        }
        // Letter spacing is added per index: with spacing 4, the third character moves 8 to the
        // right.
        int shift = 0;
        for (Rect b : lineBounds) {
            b.left += shift;
            b.right += shift;
            shift += getLetterSpacing();
        }
        return lineBounds;
    }

    /**
     * Splits and skips newlines the same way as measureAligned, so index i here and index i in
     * alignedBounds refer to the same character.
     */
    private Rect[] measureGlyphs() {
        ArrayList<Rect> bounds = new ArrayList<>();
        boolean multiLine = this.text.contains("\n") && !this.singleLine;
        if (multiLine) {
            String[] lines = this.text.split("\n");
            for (String line : lines) {
                for (Rect rect : measureChars(line)) {
                    bounds.add(rect);
                }
            }
        } else {
            for (Rect rect : measureChars(this.text)) {
                bounds.add(rect);
            }
        }
        return bounds.toArray(new Rect[bounds.size()]);
    }

    private Rect[] measureAligned() {
        Rect[][] lineRects;
        ArrayList<Rect> bounds = new ArrayList<>();
        boolean multiLine = this.text.contains("\n") && !this.singleLine;
        if (multiLine) {
            String[] lines = this.text.split("\n");
            switch (this.alignment) {
                case RIGHT:
                    int maxWidth = 0;
                    lineRects = new Rect[lines.length][];
                    int[] lineWidths = new int[lines.length];
                    int rightShift = 0;
                    for (String line : lines) {
                        Rect bound = new Rect();
                        this.textPaint.getTextBounds(line, 0, line.length(), bound);
                        int width = (bound.right - bound.left) + ((getLetterSpacing() * line.length()) - 1);
                        lineWidths[rightShift] = width;
                        if (maxWidth < width) {
                            maxWidth = width;
                        }
                        rightShift++;
                    }
                    for (rightShift = 0; rightShift < lines.length; rightShift++) {
                        lineRects[rightShift] = measureLine(lines[rightShift]);
                    }
                    int yOffset = 0;
                    rightShift = 0;
                    for (Rect[] arr_r : lineRects) {
                        int xShift = maxWidth - lineWidths[rightShift];
                        for (Rect r : arr_r) {
                            r.left += xShift;
                            r.right += xShift;
                            r.top += yOffset;
                            r.bottom += yOffset;
                            bounds.add(r);
                        }
                        yOffset += ((int) this.textPaint.getFontSpacing()) + getLineGap();
                        rightShift++;
                    }
                    break;
                // In this case left holds the running vertical offset, and lines get no horizontal
                // shift.
                case LEFT:
                    int left = 0;
                    lineRects = new Rect[lines.length][];
                    for (int i = 0; i < lines.length; i++) {
                        lineRects[i] = measureLine(lines[i]);
                    }
                    for (Rect[] arr_r : lineRects) {
                        for (Rect r : arr_r) {
                            r.top += left;
                            r.bottom += left;
                            bounds.add(r);
                        }
                        left += ((int) this.textPaint.getFontSpacing()) + getLineGap();
                    }
                    break;
                case CENTER:
                    maxWidth = 0;
                    lineRects = new Rect[lines.length][];
                    lineWidths = new int[lines.length];
                    left = 0;

                    for (String line : lines) {
                        Rect bound = new Rect();
                        this.textPaint.getTextBounds(line, 0, line.length(), bound);
                        int width = (bound.right - bound.left) + ((getLetterSpacing() * line.length()) - 1);
                        lineWidths[left] = width;
                        if (maxWidth < width) {
                            maxWidth = width;
                        }
                        left++;
                    }
                    for (int i = 0; i < lines.length; i++) {
                        lineRects[i] = measureLine(lines[i]);
                    }
                    yOffset = 0;
                    left = 0;
                    for (Rect[] arr_r : lineRects) {
                        int xShift = (maxWidth - lineWidths[left]) / 2;
                        for (Rect r : arr_r) {
                            r.left += xShift;
                            r.right += xShift;
                            r.top += yOffset;
                            r.bottom += yOffset;
                            bounds.add(r);
                        }
                        yOffset += ((int) this.textPaint.getFontSpacing()) + getLineGap();
                        left++;
                    }
                    break;
            }
        } else {
            // Single-line text is laid out as one line, with any newlines included when singleLine
            // is forced.
            for (Rect r : measureLine(this.text)) {
                bounds.add(r);
            }
        }
        return bounds.toArray(new Rect[bounds.size()]);
    }

    /**
     * Both paints take the size so that the outline matches the fill.
     */
    public void setTextSize(float f) {
        this.textPaint.setTextSize(f);
        this.strokePaint.setTextSize(f);
        refresh();
    }

    public float getTextSize() {
        return this.textPaint.getTextSize();
    }

    /**
     * Only the fill paint's alpha changes, and no refresh runs.
     */
    public void setAlpha(int n) {
        this.textPaint.setAlpha(n);
    }

    public int getAlpha() {
        return this.textPaint.getAlpha();
    }

    /**
     * The value goes to the ItemContainer's setAlpha; neither paint changes.
     */
    public void setEffectSize(int a) {
        this.renderer.setAlpha(a);
    }

    public void setLineGap(int gap) {
        this.lineGap = gap;
        refresh();
    }

    public int getLineGap() {
        return this.lineGap;
    }


    public void setTextOffset(int offset) {
        this.textOffset = offset;
    }

    public int getTextOffset() {
        return this.textOffset;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
        refresh();
    }

    public int getLetterSpacing() {
        return this.letterSpacing;
    }

    public void setAlignment(TextStyle.Align a) {
        this.alignment = a;
        refresh();
    }

    public TextStyle.Align getAlignment() {
        return this.alignment;
    }

    public void setLineStyle(UnderlineStyle s) {
        this.lineStyle = s;
    }

    public UnderlineStyle getLineStyle() {
        return this.lineStyle;
    }

    public void setMaxWidth(int width) {
        this.maxWidth = width;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public void setExtraSpace(int s) {
        this.extraSpace = s;
    }

    public int getExtraSpace() {
        return this.extraSpace;
    }

    /**
     * Stored without a refresh, so the layout changes only at the next refresh.
     */
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    /**
     * NONE removes the shadow layer by setting radius 0. Other positions put a shadow with the
     * blur radius, in black at alpha 0x99, on the fill paint only: RIGHT_BOTTOM with dx 4 and dy 6
     * gives an offset of (4, 6), and TOP gives (0, -6).
     */
    public void setShadowPosition(ShadowLayer position) {
        this.shadowPosition = position;
        switch (position) {
            case NONE:
                this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                return;
            default:
                // the shadow falls toward the named side: LEFT_TOP offsets it left and up
                int dx = 0;
                int dy = 0;
                switch (position) {
                    case LEFT_TOP: dx = -this.shadowDx; dy = -this.shadowDy; break;
                    case LEFT_BOTTOM: dx = -this.shadowDx; dy = this.shadowDy; break;
                    case BOTTOM: dy = this.shadowDy; break;
                    case RIGHT_TOP: dx = this.shadowDx; dy = -this.shadowDy; break;
                    case RIGHT_BOTTOM: dx = this.shadowDx; dy = this.shadowDy; break;
                    case TOP: dy = -this.shadowDy; break;
                    default: break;
                }
                this.textPaint.setShadowLayer((float) this.shadowBlur, (float) dx, (float) dy, 0x99000000);
                return;
        }
    }

    public ShadowLayer getShadowPosition() {
        return this.shadowPosition;
    }

    /**
     * Like getPaintShadowLayer and getShadowLayer, this returns the same shadowPosition as
     * getShadowPosition.
     */
    public ShadowLayer getShadowAnchor() {
        return this.shadowPosition;
    }

    public ShadowLayer getPaintShadowLayer() {
        return this.shadowPosition;
    }

    public ShadowLayer getShadowLayer() {
        return this.shadowPosition;
    }

    /** Side traces: the outline drawn with the stroke paint under each glyph. */
    public boolean isShowSideTraces() {
        // Reads the same shadowEnabled flag as isShadowEnabled and isSideTracesEnabled.
        return this.shadowEnabled;
    }

    public boolean isSideTracesEnabled() {
        return this.shadowEnabled;
    }

    /**
     * Color and typeface indexes are only stored and change neither paint. setColorIndex and
     * setSideColorIndex, with their getters, forward to these accessors.
     */
    public void setTextColorIndex(int index) {
        this.textColorIndex = index;
    }

    public int getTextColorIndex() {
        return this.textColorIndex;
    }

    public void setColorIndex(int index) {
        setTextColorIndex(index);
    }

    public int getColorIndex() {
        return getTextColorIndex();
    }

    public void setSideTracesColorIndex(int index) {
        this.sideTracesColorIndex = index;
    }

    public int getSideTracesColorIndex() {
        return this.sideTracesColorIndex;
    }

    public void setSideColorIndex(int index) {
        setSideTracesColorIndex(index);
    }

    public int getSideColorIndex() {
        return getSideTracesColorIndex();
    }

    public void setTypefaceIndex(int index) {
        this.typefaceIndex = index;
    }

    public int getTypefaceIndex() {
        return this.typefaceIndex;
    }

    /**
     * Field initializers run before any constructor body wherever they appear, so these are -1
     * until a setter runs.
     */
    private int textColorIndex = -1;
    private int sideTracesColorIndex = -1;
    private int typefaceIndex = -1;

    /**
     * Both paints take the typeface, keeping the outline aligned with the fill.
     */
    public void setTypeface(Typeface t) {
        this.typeface = t;
        this.textPaint.setTypeface(this.typeface);
        this.strokePaint.setTypeface(this.typeface);
        refresh();
    }

    /**
     * Only the outline paint changes. No refresh is needed because all measuring uses the fill
     * paint.
     */
    public void setStrokeColor(int color) {
        this.strokePaint.setColor(color);
    }

    public boolean isBackground() {
        return this.hasBackground;
    }

    /**
     * Hands the five items to the ItemContainer, then refreshes so updateBounds runs with them in
     * place.
     */
    public void setRenderConfig(ItemContainer.ImageItem imageItem, ItemContainer.RotatedTextItem rotatedTextItem, ItemContainer.ReflectionAbove reflectionAbove, ItemContainer.TextItem textItem, ItemContainer.ReflectionBelow reflectionBelow) {
        this.renderer.addItems(imageItem, rotatedTextItem, reflectionAbove, textItem, reflectionBelow);
        refresh();
    }

    public void addItem(ItemContainer.FitImageItem fitImageItem) {
        this.renderer.addItem(fitImageItem);
        refresh();
    }

    public void redraw() {
        this.renderer.release();
    }

    /**
     * hasBackground is true exactly when background is non-null, and the margins are stored
     * without a refresh.
     */
    public void setBackground(Drawable background, BackgroundEntry backgroundMode, int bgWidth, int bgHeight, int bgLeft, int bgTop, int bgRight, int bgBottom) {
        boolean z = true;
        if (background == null) {
            z = false;
        }
        this.hasBackground = z;
        this.backgroundMode = backgroundMode;
        this.background = background;
        this.bgWidth = bgWidth;
        this.bgHeight = bgHeight;
        this.bgLeft = bgLeft;
        this.bgTop = bgTop;
        this.bgRight = bgRight;
        this.bgBottom = bgBottom;
    }

    /**
     * lines must be built first because computeBounds reads them, and the ItemContainer's
     * updateBounds runs only after all four results are stored.
     */
    public void refresh() {
        this.lines = splitLines();
        this.alignedBounds = measureAligned();
        this.totalBounds = computeBounds();
        this.glyphBounds = measureGlyphs();
        this.renderer.updateBounds();
    }

    public Rect[] getAlignedBounds() {
        return this.alignedBounds;
    }

    public Rect[] getGlyphBounds() {
        return this.glyphBounds;
    }

    public Rect getTotalBounds() {
        return this.totalBounds;
    }

    /**
     * With a background, width is text width + bgLeft + (bgWidth - bgLeft - bgRight), which equals
     * text width + bgWidth - bgRight: 100, 40, 10 and 12 give 128. Height is built the same way.
     */
    public Rect getBounds() {
        if (this.background != null) {
            return new Rect(0, 0, this.totalBounds.width() + this.bgLeft + ((this.bgWidth - this.bgLeft) - this.bgRight), this.totalBounds.height() + this.bgTop + ((this.bgHeight - this.bgTop) - this.bgBottom));
        }
        // Without a background, the smaller margin between the renderer bounds and the text bounds
        // on each axis is used. If it is negative, the size grows by twice that amount so the
        // overflow fits on both sides: text 100 wide with renderer left -5 and right 103 gives
        // margins -5 and -3, so width 110.
        int l = this.renderer.getBounds().left;
        int t = this.renderer.getBounds().top;
        int r = this.totalBounds.right - this.renderer.getBounds().right;
        int ummm = this.totalBounds.bottom - this.renderer.getBounds().bottom;
        if (l >= r) {
            l = r;
        }
        if (t >= ummm) {
            t = ummm;
        }
        int bgWidth = this.totalBounds.width();
        int bgHeight = this.totalBounds.height();
        if (l < 0) {
            bgWidth += l * -2;
        }
        if (t < 0) {
            bgHeight += t * -2;
        }
        return new Rect(0, 0, bgWidth, bgHeight);
    }

    /**
     * With a background the stored bgWidth is returned as is, not the result of getBounds.
     */
    public int getWidth() {
        return this.hasBackground ? this.bgWidth : getBounds().width();
    }

    public int getHeight() {
        return this.hasBackground ? this.bgHeight : getBounds().height();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.textPaint.setColor(this.textColor);
    }

    /**
     * Returns the stored color rather than the paint's, so alpha set through setAlpha does not
     * show here.
     */
    public int getTextColor() {
        if (this.textPaint != null) {
            return this.textColor;
        }
        return -1;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Paint getStrokePaint() {
        return this.strokePaint;
    }

    public Paint getTextPaint() {
        return this.textPaint;
    }

    public Context getContext() {
        return this.context;
    }

    public int getRendererAlpha() {
        return this.renderer.getAlpha();
    }

    public String[] getLines() {
        return this.lines;
    }

    /**
     * Takes ownership of the bitmap: the previous texture bitmap is recycled here, so callers must
     * not draw it afterwards. A new bitmap tiles the fill paint, mirrored in both directions.
     * Passing null only removes the shader and does not refresh.
     */
    public void setTextureBitmap(Bitmap bitmap) {
        this.textPaint.setShader(null);
        if (this.textureBitmap != null) {
            this.textureBitmap.recycle();
            this.textureBitmap = null;
        }
        this.textureBitmap = bitmap;
        if (bitmap != null) {
            this.textPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
            refresh();
        }
    }

    public void setShadowRadius(int radius) {
        this.shadowRadius = radius;
    }

    public int getShadowRadius() {
        return this.shadowRadius;
    }

    /**
     * A background whose bitmap was recycled is skipped, because drawing a recycled bitmap throws.
     * The order sets the stacking: background first, then the ItemContainer's items, then the
     * decoration's text on top.
     */
    public void draw(Canvas canvas, int x, int y) {
        if (!(this.background == null || ((this.background instanceof BitmapDrawable) && ((BitmapDrawable) this.background).getBitmap().isRecycled()))) {
            this.background.draw(canvas);
        }
        ItemContainer renderer = this.renderer;
        renderer.draw(canvas, x, y);
        this.decoration.drawText(canvas, x, y);
    }

    private Bitmap textureBitmap;
    private int textColor;

    private int strokeOffset;

    private boolean pendingRefresh;
    private int leftOffset;
    private int topOffset;

}

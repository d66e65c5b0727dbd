/*
 * Maps touches to colours and draws the picker from the same geometry. top() is the height of the
 * hex header and fieldBottom() is the top of the alpha strip; each band is either zero or 24 dp,
 * depending on its flag. onDraw builds a 90x90 hue and brightness bitmap once and stretches it
 * between those two edges. onTouchEvent turns the touched point into a colour with colorAt, stores
 * it, redraws the view and notifies the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour field: hue across, brightness down (full saturation), an optional alpha strip below it
 * and the colour's hex value on top. A touch picks the colour under the finger.
 */
public class ColorPickerView extends View {
    /**
     * Side of the cached gradient bitmap in pixels; it is scaled to the view when drawn, so
     * building it takes 8100 setPixel calls.
     */
    private static final int FIELD = 90;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap field;
    private int color;
    private boolean alphaSlider = true;
    private boolean hexValue = true;
    private ColorSelectListener listener;

    public ColorPickerView(Context context, int color) {
        super(context);
        this.color = color;
        setMinimumHeight(DimensionUtils.dpToPx(context, 240));
    }

    public void setOnColorChangedListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSlider = visible;
        invalidate();
    }

    public void setHexValueEnabled(boolean enabled) {
        hexValue = enabled;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private int top() {
        return hexValue ? DimensionUtils.dpToPx(getContext(), 24) : 0;
    }

    private int fieldBottom() {
        return getHeight() - (alphaSlider ? DimensionUtils.dpToPx(getContext(), 24) : 0);
    }

    /** The colour at a point: hue from x, brightness from y; in the alpha strip, x sets alpha. */
    protected int colorAt(float x, float y) {
        // Math.max(1, ...) avoids dividing by zero before layout, and clamping to 0..1 makes
        // touches outside the view give an edge colour.
        float fx = Math.max(0f, Math.min(1f, x / Math.max(1, getWidth())));
        if (y >= fieldBottom()) {
            // Keeps the RGB part and replaces only alpha. For example, a touch at half width gives
            // round(0.5 * 255) = 128, which is alpha 0x80.
            return (color & 0x00FFFFFF) | (Math.round(fx * 255) << 24);
        }
        float fy = Math.max(0f, Math.min(1f, (y - top()) / Math.max(1, fieldBottom() - top())));
        // For example, fx 0.5 and fy 0.25 give hue 180 and value 0.75 at full saturation, keeping
        // the current alpha.
        return Color.HSVToColor(Color.alpha(color), new float[]{fx * 360f, 1f, 1f - fy});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Built only on the first draw and then kept, since its pixels depend on neither the view
        // size nor the current colour.
        if (field == null) {
            field = Bitmap.createBitmap(FIELD, FIELD, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < FIELD; x++) {
                for (int y = 0; y < FIELD; y++) {
                    field.setPixel(x, y, Color.HSVToColor(new float[]{x * 360f / FIELD, 1f, 1f - y / (float) FIELD}));
                }
            }
        }
        canvas.drawBitmap(field, null, new Rect(0, top(), getWidth(), fieldBottom()), paint);
        paint.setColor(color);
        if (alphaSlider) {
            // The strip fills from the left in proportion to alpha, so alpha 128 covers about half
            // the width.
            canvas.drawRect(0, fieldBottom(), getWidth() * Color.alpha(color) / 255f, getHeight(), paint);
        }
        if (hexValue) {
            canvas.drawRect(0, 0, getWidth(), top(), paint);
            // Uses black text on light colours and white on dark ones so the hex stays legible
            // against the header fill.
            paint.setColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
            paint.setTextSize(top() * 0.6f);
            // %08X prints all four bytes with alpha first, e.g. #FF2196F3.
            canvas.drawText(String.format("#%08X", color), 8, top() * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, including moves and the final lift, picks a colour, so dragging
        // updates continuously; returning true keeps the whole gesture here.
        color = colorAt(event.getX(), event.getY());
        invalidate();
        if (listener != null) {
            listener.onColorSelected(color);
        }
        return true;
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One emoji of the EmojiCache, drawn on demand at the size asked.
 */
public class EmojiBitmap {

    private final String glyph;

    public EmojiBitmap(String glyph) {
        this.glyph = glyph;
    }

    /** A new width x height bitmap with the emoji filling it, centred (the caller may recycle it). */
    public Bitmap getBitmap(int width, int height) {
        // Sizes below 1 are raised to 1 because createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The glyph is measured at size 100 first, then the size is rescaled so the glyph just
        // fits both sides.
        paint.setTextSize(100f);
        Rect bounds = new Rect();
        paint.getTextBounds(glyph, 0, glyph.length(), bounds);
        if (bounds.isEmpty()) {
            return bitmap;
        }
        // Example: bounds of 120 x 100 drawn into 60 x 60 give min(0.5, 0.6), so the scale is 0.5
        // and the text size is 50.
        float scale = Math.min(bitmap.getWidth() / (float) bounds.width(), bitmap.getHeight() / (float) bounds.height());
        paint.setTextSize(100f * scale);
        paint.getTextBounds(glyph, 0, glyph.length(), bounds);
        Canvas canvas = new Canvas(bitmap);
        // Subtracting bounds.left and bounds.top centres the glyph's box rather than its baseline.
        canvas.drawText(glyph, (bitmap.getWidth() - bounds.width()) / 2f - bounds.left,
                (bitmap.getHeight() - bounds.height()) / 2f - bounds.top, paint);
        return bitmap;
    }
}

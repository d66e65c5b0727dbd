/*
 * Draws an image view that can clip its bitmap to a circle, to a rounded rectangle of a chosen
 * radius, or to fixed 10-pixel fillet corners. When no usable bitmap is set, it instead draws a
 * filled circle or rounded rectangle in imageColor. setImageBitmap records the bitmap in image.
 * onDraw then builds a fresh clipped copy on every pass, scales it into a centred square of the
 * view's shorter side, and recycles the copy. After the image, onDraw draws an optional overlay
 * over the whole view and, outside circle mode, a stroked border whose alpha can ramp up over
 * time. The color, width, circle, fillet, radius and border-visibility setters do not invalidate,
 * so a redraw must be triggered separately.
 */
package cyleno.all.cameralibs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import org.cyvirix.lib.view.image.IgnoreRecycleImageView;

public class BorderImageView extends IgnoreRecycleImageView {
    int borderColor = 0;
    float borderWidth = 5.0f;
    /**
     * Shared by the mask helpers and onDraw, so its color and xfermode carry over between calls;
     * makeFilletBitmap and onDraw reset it before relying on it.
     */
    Paint          paint       = new Paint();
    RectF          borderRect  = new RectF();
    boolean        showBorder  = false;
    /**
     * Last bitmap given to setImageBitmap, or null when that bitmap was null or recycled; onDraw
     * clips copies of it and never recycles it.
     */
    Bitmap         image       = null;
    boolean        circleState = false;
    boolean        filletState = false;
    int            imageColor  = 0;
    /**
     * Used only in circle mode: 0 selects the centred circle crop, any other value selects a
     * rounded rectangle with that corner radius.
     */
    int            radius      = 0;

    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public BorderImageView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the input's size where only pixels inside a rounded
     * rectangle keep the input's colors. It paints an opaque mask, then draws the input with
     * SRC_IN so it lands only where the mask has alpha; SRC_IN stays set on the shared paint
     * afterwards.
     */
    private Bitmap makeRoundedBitmap(Bitmap bitmap1) {

        Bitmap output = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect rect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // SRC_IN keeps only the mask's alpha, so this grey never shows in the result.
        paint.setColor(0xff424242);
        int width   = bitmap1.getWidth();
        RectF rectf = new RectF(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        canvas.drawRoundRect(rectf, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap1, rect, rect, paint);

        return output;

    }

    /** A square of the image's shorter side, its centre cut into a circle, so no side is stretched. */
    private Bitmap makeCircleBitmap(Bitmap bitmap1) {

        // For a 400x300 input, side is 300 and the crop is shifted by (50, 0), taking the central
        // 300x300 square.
        int side = Math.min(bitmap1.getWidth(), bitmap1.getHeight());
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect rect = new Rect(0, 0, side, side);
        Rect crop = new Rect(rect);
        crop.offset((bitmap1.getWidth() - side) / 2, (bitmap1.getHeight() - side) / 2);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Centre and radius are both half the side, so the circle touches all four edges of the
        // square.
        float f = side / 2f;
        canvas.drawCircle(f, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap1, crop, rect, paint);

        return output;

    }

    /**
     * Same masking as makeRoundedBitmap, but the corner radius is a fixed 10 pixels whatever
     * radius holds, and the shared paint is reset first so an earlier xfermode cannot affect the
     * mask.
     */
    private Bitmap makeFilletBitmap(Bitmap bitmap1) {

        Bitmap output = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect rect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());

        paint.reset();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        RectF rectf = new RectF(rect);
        canvas.drawRoundRect(rectf, 10, 10, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap1, rect, rect, paint);

        return output;

    }

    public boolean getCircleState() {
        return circleState;
    }

    public boolean getFilletState() {
        return filletState;
    }

    public int getImageColor() {
        return imageColor;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Chooses one path: circle mode, which wins over fillet mode; the superclass drawing when
     * neither mode is on; or fillet mode. The overlay and then the border are drawn on top.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        Bitmap bitmap = null;
        if (circleState) {
            if (image != null && !image.isRecycled()) {
                if (radius == 0) {
                    bitmap = makeCircleBitmap(image);
                } else {
                    bitmap = makeRoundedBitmap(image);
                }
            } else {
                bitmap = null;
                // Without a usable bitmap, a nonzero imageColor becomes a filled circle centred in
                // the view with the shorter side as its diameter; a color of 0 draws nothing.
                if (imageColor != 0) {
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(imageColor);
                    int l = getWidth();
                    int i1 = getHeight();
                    if (l > i1) {
                        l = i1;
                    }
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, l / 2, paint);
                }
            }
            if (bitmap != null) {
                Rect rect  = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Destination is a square of the shorter view side, centred along the longer axis.
                // For example, a 300x200 view gives left 50, top 0, right 250, bottom 200.
                Rect rect1 = new Rect(0, 0, getWidth(), getWidth());
                if (getWidth() > getHeight()) {
                    rect1.left = (getWidth() - getHeight()) / 2;
                    rect1.top = 0;
                    rect1.right = rect1.left + getHeight();
                    rect1.bottom = getHeight();
                } else {
                    rect1.left = 0;
                    rect1.top = (getHeight() - getWidth()) / 2;
                    rect1.right = getWidth();
                    rect1.bottom = rect1.top + getWidth();
                }
                // Clears the SRC_IN xfermode left by the circle and rounded helpers, so the
                // clipped copy draws normally onto the view.
                paint.reset();
                canvas.drawBitmap(bitmap, rect, rect1, paint);
                // The copy is built anew on every draw, so it is recycled at once.
                if (bitmap != image && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else if (!filletState) {
            // With neither mode set, only a usable bitmap is drawn; imageColor has no fallback
            // here.
            if(image!=null && !image.isRecycled()){
                super.onDraw(canvas);
            }
        } else {
            if (image != null && !image.isRecycled()) {
                bitmap = makeFilletBitmap(image);
            } else {
                bitmap = null;
                // The fallback fills the whole view, not a square, with 10-pixel rounded corners
                // in imageColor.
                if (imageColor != 0) {
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(imageColor);
                    RectF rectf = new RectF(
                            new Rect(0, 0, getWidth(), getHeight()));
                    canvas.drawRoundRect(rectf, 10, 10, paint);
                }
            }

            if (bitmap != null) {
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Same centred square as circle mode, so the fillet copy is also fitted into the
                // shorter view side.
                Rect rect2 = new Rect(0, 0, getWidth(), getHeight());
                if (getWidth() > getHeight()) {
                    rect2.left = (getWidth() - getHeight()) / 2;
                    rect2.top = 0;
                    rect2.right = rect2.left + getHeight();
                    rect2.bottom = getHeight();
                } else {
                    rect2.left = 0;
                    rect2.top = (getHeight() - getWidth()) / 2;
                    rect2.right = getWidth();
                    rect2.bottom = rect2.top + getWidth();
                }
                paint.reset();
                canvas.drawBitmap(bitmap, rect, rect2, paint);
                if (bitmap != image && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        // The overlay is drawn in every mode, stretched over the full view bounds with no paint.
        if (overlay && overlayBitmap != null && !overlayBitmap.isRecycled()) {
            borderRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(overlayBitmap, null, borderRect, null);
        }
        // the border is only drawn outside circle mode; with the animation it fades in
        if (!circleState && showBorder) {
            borderPaint.reset();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            if (borderAnimation) {
                // Fraction of the fade elapsed since setBorderAnimation, clamped to 1. For
                // example, 250 ms into a 500 ms fade gives 0.5, so an opaque border color is drawn
                // at alpha 127.
                float done = Math.min(1f, (System.currentTimeMillis() - borderStart) / borderDuration);
                borderPaint.setAlpha((int) (Color.alpha(borderColor) * done));
                if (done < 1f) {
                    // Frames keep being requested until the fade completes; after that the border
                    // redraws only when something else invalidates.
                    postInvalidateOnAnimation();
                }
            }
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // stroke inside the view.
            borderRect.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
            canvas.drawRect(borderRect, borderPaint);
        }
    }

    boolean overlay = false;
    Bitmap overlayBitmap = null;
    boolean borderAnimation = false;
    float borderDuration = 500f;
    /**
     * Wall-clock milliseconds of the last setBorderAnimation call; the fade is measured from it.
     */
    long borderStart;
    /**
     * Kept apart from paint so border settings never reach the masking paint; it is reset on each
     * border draw.
     */
    final Paint borderPaint = new Paint();

    /** A picture drawn over the image (when shown), e.g. a selection mark. */
    public void setOverlay(boolean show, Bitmap bitmap) {
        overlay = show;
        overlayBitmap = bitmap;
        invalidate();
    }

    /** Lets the border fade in over duration milliseconds, from now. */
    public void setBorderAnimation(boolean animate, float duration) {
        borderAnimation = animate;
        borderDuration = duration;
        borderStart = System.currentTimeMillis();
        invalidate();
    }

    public void setBorderColor(int i) {
        borderColor = i;
    }

    public void setBorderWidth(float i) {
        borderWidth = i;
    }

    public void setCircleState(boolean flag) {
        circleState = flag;
    }

    public void setFilletState(boolean flag) {
        filletState = flag;
    }

    /**
     * A null or recycled bitmap clears image and is passed on as null, so onDraw falls back to
     * imageColor in circle and fillet modes.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            image = bitmap;
        } else {
            image = null;
            bitmap = null;
        }
        super.setImageBitmap(bitmap);
        invalidate();
    }

    public void setImageColor(int i) {
        imageColor = i;
    }

    public void setRadius(int i) {
        radius = i;
    }

    public void setShowBorder(boolean flag) {
        showBorder = flag;
    }
}

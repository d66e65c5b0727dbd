/*
 * Restyles a ProgressBar's drawables read from its XML attributes. Every bitmap found inside them
 * is redrawn as a repeating bitmap shader on a rounded rectangle, and progress layers are wrapped
 * so they fill horizontally with the level. applyAttributes is the entry point: it passes the
 * indeterminate animation frame by frame through wrapAnimationDrawable and the progress drawable
 * through the recursive wrapDrawable. The first bitmap met is kept and returned by getBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressDrawableHelper {

    /**
     * Order matters: applyAttributes reads index 0 as the indeterminate drawable and index 1 as
     * the progress drawable.
     */
    private static final int[] progressAttrs = new int[]{
            android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable
    };

    private final ProgressBar progressBar;
    /**
     * Set once, to the first bitmap wrapDrawable meets. The indeterminate drawable is processed
     * first, so its frames win over the progress drawable.
     */
    private Bitmap sampleBitmap;

    ProgressDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private Shape createRoundRectShape() {
        final float r = 5;
        // The eight values are the x and y radii of the four corners, so every corner is rounded
        // by 5 pixels; null inset and inner radii give a solid shape.
        float[] outSide = {r, r, r, r, r, r, r, r};
        return new RoundRectShape(outSide, null, null);
    }

    private Drawable wrapAnimationDrawable(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable d = (AnimationDrawable) drawable;
            int count = d.getNumberOfFrames();
            AnimationDrawable result = new AnimationDrawable();
            result.setOneShot(d.isOneShot());
            for (int i = 0; i < count; i++) {
                // Each frame is wrapped with clip on, then set to level 10000, the maximum. At the
                // default level 0 its ClipDrawable would show nothing, so this makes it show the
                // full width.
                Drawable frameDrawable = wrapDrawable(d.getFrame(i), true);
                frameDrawable.setLevel(10000);
                result.addFrame(frameDrawable, d.getDuration(i));
            }
            result.setLevel(10000);
            return result;
        }
        return drawable;
    }

    private Drawable wrapDrawable(Drawable drawable, boolean clip) {
        // Wrappers are edited in place by swapping in the processed child, while layer lists are
        // rebuilt as new objects.
        if (drawable instanceof DrawableWrapper) {
            DrawableWrapper wrapper = (DrawableWrapper) drawable;
            Drawable inner = wrapper.getDrawable();
            if (inner != null) {
                Drawable contentDrawable = wrapDrawable(inner, clip);
                wrapper.setDrawable(contentDrawable);
            }
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable d = (LayerDrawable) drawable;
            int layerCount = d.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[layerCount];
            for (int i = 0; i < layerCount; i++) {
                int id = d.getId(i);
                Drawable layerDrawable = d.getDrawable(i);
                // Only layers with the progress or secondaryProgress id are clipped. The
                // background layer stays full width, and the bar's level decides how much of the
                // progress layers shows.
                outDrawables[i] = wrapDrawable(layerDrawable, id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(outDrawables);
            for (int i = 0; i < layerCount; i++) {
                // Ids are copied onto the new layers so the ProgressBar can still find its
                // progress layers by id.
                result.setId(i, d.getId(i));
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (sampleBitmap == null) {
                sampleBitmap = bitmap;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
            // REPEAT tiles the bitmap along the bar's length, and CLAMP extends its edge pixels
            // vertically. The original paint's color filter is carried over.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // With gravity LEFT and HORIZONTAL orientation the clip reveals the shape from the
            // left as the level rises; for example, level 5000 shows half the width.
            return (clip) ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        }
        // Drawables of any other type pass through unchanged.
        return drawable;
    }

    Bitmap getBitmap() {
        return sampleBitmap;
    }

    void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        ThemeTypedArray styledAttrs = ThemeTypedArray.obtain(progressBar.getContext(), attrs, progressAttrs, defStyleAttr, 0);
        Drawable drawable = styledAttrs.getDrawable(0);
        if (drawable != null) {
            progressBar.setIndeterminateDrawable(wrapAnimationDrawable(drawable));
        }
        drawable = styledAttrs.getDrawable(1);
        if (drawable != null) {
            progressBar.setProgressDrawable(wrapDrawable(drawable, false));
        }
        // Recycled only after both drawables have been read.
        styledAttrs.recycle();
    }
}

package unnamed;

import android.graphics.Canvas;

/**
 * The bottom layer of an EditorCanvas. width x height is the size the canvas renders at (toBitmap);
 * scaleX x scaleY is the size its items are laid out in (the view), so toBitmap scales by
 * width / scaleX.
 */
public class BackgroundRenderer {
    private int width;
    private int height;
    private final float scaleX;
    private final float scaleY;
    private int color;

    public BackgroundRenderer(int layoutWidth, int layoutHeight) {
        this.width = layoutWidth;
        this.height = layoutHeight;
        // Scale is fixed at the layout size. setWidth and setHeight change only the render size,
        // so rendering at width 2160 over a 1080 layout scales by 2.
        this.scaleX = layoutWidth;
        this.scaleY = layoutHeight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void draw(Canvas canvas) {
        if (color != 0) {
            canvas.drawColor(color);
        }
    }
}

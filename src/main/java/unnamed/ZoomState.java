/*
 * Keeps view settings for a bitmap, among them offsets, horizontal scale, rotation, padding, tile
 * count, visibility and a zoom scale. Instances come from the nested Builder, whose build passes
 * it to the public constructor to copy its fields. The zoom scale starts at 0.2, grows in 0.2
 * steps through zoomIn and returns to 0.2 through resetScale. Tile count and the animated flag
 * have no setters, so they stay as built.
 */
package unnamed;

import android.graphics.Bitmap;

public class ZoomState {
    public final float baseScale;
    /**
     * Public, so callers can write it directly and skip the 3.0 limit that zoomIn applies.
     */
    public float scale;
    private float offsetX;
    private float scaleX;
    private float offsetY;
    private int tileCount;
    private float padding;
    private Bitmap bitmap;
    private float rotation;
    private boolean visible;
    private boolean flipped;
    private int quality;
    private boolean animated;
    private int frameCount;

    private ZoomState() {
        this.baseScale = 0.2F;
        this.scale = 0.2F;
        this.flipped = false;
        this.rotation = 0.0F;
        this.quality = 0;
        this.animated = false;
        this.frameCount = 0;
    }

    /**
     * Defaults are set first and builder values copied after, so the builder's rotation replaces
     * the 0.0 default. Quality, flipped and frameCount keep their defaults because the builder
     * carries no such values.
     */
    public ZoomState(Builder builder) {
        this.baseScale = 0.2F;
        this.scale = 0.2F;
        this.flipped = false;
        this.rotation = 0.0F;
        this.quality = 0;
        this.animated = false;
        this.frameCount = 0;
        this.offsetX = builder.offsetX;
        this.scaleX = builder.scaleX;
        this.offsetY = builder.offsetY;
        this.tileCount = builder.tileCount;
        this.padding = builder.padding;
        this.bitmap = builder.bitmap;
        this.rotation = builder.rotation;
        this.visible = builder.visible;
        this.animated = builder.animated;
    }

    /**
     * The limit is checked before adding, so scale can end above 3.0 but below 3.2; for example
     * 2.9 becomes 3.1 and further calls do nothing.
     */
    public void zoomIn() {
        if (this.scale < 3.0F) {
            this.scale += 0.2F;
        }

    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public float getPadding() {
        return this.padding;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Restores the starting zoom of 0.2 without touching any other setting.
     */
    public void resetScale() {
        this.scale = 0.2F;
    }

    /**
     * Holds settings in public fields with chainable setters; any field left unset keeps Java's
     * default of zero, false or null, and animated has no setter.
     */
    public static class Builder {
        public float offsetY;
        public float scaleX;
        public int tileCount;
        public float padding;
        public Bitmap bitmap;
        public float rotation;
        public boolean visible;
        public boolean animated;
        public float offsetX;

        public Builder withOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder withScaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public Builder withRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder withPadding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder withOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder withTileCount(int tileCount) {
            this.tileCount = tileCount;
            return this;
        }

        public Builder withVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /**
         * Each call makes a new ZoomState from the current values, so one builder can yield
         * several instances.
         */
        public ZoomState build() {
            return new ZoomState(this);
        }
    }
}

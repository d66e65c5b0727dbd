/*
 * Holds the settings of one background as plain fields on top of StickerMaterial: image and
 * thumbnail paths, a name, a sort order and integer codes for position, mode, scale type, fill
 * mode and opacity, each set and read through simple accessors.
 */
package unnamed;

public  class BackgroundEntry extends StickerMaterial {
    private String imagePath;
    private String name;
    private int position;
    private String thumbPath;
    private int mode;
    private int scaleType;
    private int fillMode;
    /**
     * Opacity and the other integer codes are stored as given; no setter here checks a range or
     * rejects negative values.
     */
    private int opacity;

    public int getOpacity() {
        return opacity;
    }

    public int getMode() {
        return mode;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Sort order is kept apart from position; the two are set and read independently and nothing
     * here links them.
     */
    private int sortOrder;

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getName() {
        return name;
    }
    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getPosition() {
        return position;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getScaleType() {
        return scaleType;
    }


}

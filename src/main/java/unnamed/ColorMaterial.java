package unnamed;

/** A plain colour tile (backgrounds). */
public class ColorMaterial extends FilterItem {
    /**
     * Stays 0 until setColor; nothing else in this class sets it.
     */
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}

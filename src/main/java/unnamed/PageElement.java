package unnamed;

/**
 * What every item on an EditorCanvas has: its size before any transform (the pose), whether it is
 * drawn and hit, and a translation.
 */
public class PageElement implements Cloneable {
    public float poseWidth;
    public float poseHeight;
    /**
     * Elements start visible; poseWidth, poseHeight and both translations start at 0 until set.
     */
    public boolean visible = true;
    public float translateX;
    public float translateY;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

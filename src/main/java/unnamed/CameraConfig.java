/*
 * Maps a CameraMode to a cell count, and for two modes an extra count, through computeLayout,
 * which writes both results into instance fields that the int getters then read. configure and
 * setup are plain entry points into computeLayout. getCellCount, getCaptureMode, getCameraId,
 * getMode and getPreviewType all return that same count. The fields persist between calls, so a
 * mode whose case assigns nothing reports whatever an earlier call left, starting from 0.
 */
package unnamed;

public class CameraConfig {

    /**
     * Zero until computeLayout runs a case that assigns it; each later call either overwrites it
     * or leaves it untouched.
     */
    int count;
    /**
     * Assigned only by NINE_SQUARE (9) and THIN_MIRROR (1). After NINE_SQUARE followed by
     * ONE_SINGLE it still reads 9 while count reads 1.
     */
    int extraCount;

    /**
     * FrameListProvider tags each frame with one of these as its layout type.
     */
    public enum CameraMode {
        ONE_SINGLE,
        TWO_HORIZONTAL,
        TWO_VERTICAL,
        THREE_HORIZONTAL,
        THREE_VERTICAL,
        FOUR_HORIZONTAL,
        FOUR_VERTICAL,
        FOUR_SQUARE,
        NINE_SQUARE,
        TWO_HORIZONTAL_SQUARE,
        TWO_VERTICAL_SQUARE,
        THREE_HORIZONTAL_SQUARE,
        THREE_VERTICAL_SQUARE,
        SIX_HORIZONTAL_SQUARE,
        SIX_VERTICAL_SQUARE,
        THIN_MIRROR,
        ONE_RECTANGLE,
        TWO_HORIZONTAL_RECTANGLE,
        TWO_VERTICAL_RECTANGLE,
        THREE_HORIZONTAL_RECTANGLE,
        THREE_VERTICAL_RECTANGLE,
        SIX_HORIZONTAL_RECTANGLE,
        SIX_VERTICAL_RECTANGLE,
        THREE_LEFT_SQUARE,
        THREE_TOP_SQUARE,
        FOUR_RIGHTTOP_SMALL_SQUARE,
        THREE_LEFTTBOTTOM_SMALL_SQUARE,
        TWO_BOTTOM_SMALL_SQUARE,
        THREE_LEFT_RECTANGLE,
        THREE_TOP_RECTANGLE,
        FOUR_RIGHTTOP_SMALL_RECTANGLE,
        THREE_LEFTTBOTTOM_SMALL_RECTANGLE,
        TWO_BOTTOM_SMALL_RECTANGLE
    }


    public int getCount()
    {
        return count;
    }

    public int getExtraCount()
    {
        return extraCount;
    }

    /**
     * Only mode decides the result. A null mode makes the enum switch throw NullPointerException
     * before any field changes. Example: TWO_VERTICAL sets count to 3, FOUR_SQUARE to 6,
     * NINE_SQUARE to 7 with extraCount 9.
     */
    public void computeLayout(int photos, int containerSize, CameraMode mode)
    {
        switch (mode)
        {
            case ONE_SINGLE:
                count = 1;
                break;
            case TWO_HORIZONTAL:
                count = 2;
                break;
            case TWO_VERTICAL:
                count = 3;
                break;
            case THREE_HORIZONTAL:
                count = 4;
                break;
            // THREE_VERTICAL and FOUR_HORIZONTAL assign nothing and keep the prior count.
            case THREE_VERTICAL:
                break;
            case FOUR_HORIZONTAL:
                break;
            case FOUR_VERTICAL:
                count = 9;
                break;
            case FOUR_SQUARE: {
                count = 6;
                break;
            }
            case NINE_SQUARE:
                count = 7;
                extraCount = 9;
                break;
            case THIN_MIRROR:
                count = 16;
                extraCount = 1;
                break;
            // These five labels fall through to TWO_HORIZONTAL_SQUARE's break. Like every square
            // and rectangle case below, they leave both fields unchanged.
            case THREE_TOP_SQUARE:
            case THREE_LEFT_SQUARE:
            case THREE_LEFTTBOTTOM_SMALL_SQUARE:
            case TWO_BOTTOM_SMALL_SQUARE:
            case FOUR_RIGHTTOP_SMALL_SQUARE:

            case TWO_HORIZONTAL_SQUARE:
                break;
            case TWO_VERTICAL_SQUARE:
                break;
            case THREE_HORIZONTAL_SQUARE:
                break;
            case THREE_VERTICAL_SQUARE:
                break;
            case SIX_HORIZONTAL_SQUARE:
                break;
            case SIX_VERTICAL_SQUARE:
                break;




            case ONE_RECTANGLE:
                break;
            case TWO_HORIZONTAL_RECTANGLE:
                break;
            case TWO_VERTICAL_RECTANGLE:
                break;
            case THREE_HORIZONTAL_RECTANGLE:
                break;
            case THREE_VERTICAL_RECTANGLE:
                break;
            case SIX_HORIZONTAL_RECTANGLE:
                break;
            case SIX_VERTICAL_RECTANGLE:
                break;
            case THREE_TOP_RECTANGLE:
            case THREE_LEFT_RECTANGLE:
            case THREE_LEFTTBOTTOM_SMALL_RECTANGLE:
            case TWO_BOTTOM_SMALL_RECTANGLE:
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:

                break;
        }
    }

    /**
     * configure and setup both just run computeLayout with the same arguments.
     */
    public void configure(int photos, int containerSize, CameraMode mode) {
        computeLayout(photos, containerSize, mode);
    }

    public void setup(int photos, int containerSize, CameraMode mode) {
        computeLayout(photos, containerSize, mode);
    }

    /**
     * Each of these getters returns count, never extraCount.
     */
    public int getCellCount() {
        return getCount();
    }

    public int getCaptureMode() {
        return getCount();
    }

    public int getCameraId() {
        return getCount();
    }

    public int getMode() {
        return getCount();
    }

    public int getPreviewType() {
        return getCount();
    }
}

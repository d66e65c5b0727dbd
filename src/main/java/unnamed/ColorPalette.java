/*
 * Holds a fixed table of 39 opaque ARGB colours, indexed from 0. COUNT and colorCount both equal
 * the table length, and getColor and colorAt return the same entry.
 */
package unnamed;

/**
 * The text colours offered by the colour gallery and grid: greys, then hues around the wheel.
 */
public class ColorPalette {

    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFE0E0E0, 0xFFBDBDBD, 0xFF9E9E9E, 0xFF757575, 0xFF424242, 0xFF212121, 0xFF000000,
            0xFFFFCDD2, 0xFFEF9A9A, 0xFFF44336, 0xFFC62828, 0xFFF8BBD0, 0xFFE91E63, 0xFFAD1457, 0xFFE1BEE7,
            0xFF9C27B0, 0xFF6A1B9A, 0xFFC5CAE9, 0xFF3F51B5, 0xFF283593, 0xFFBBDEFB, 0xFF2196F3, 0xFF1565C0,
            0xFFB2EBF2, 0xFF00BCD4, 0xFF00838F, 0xFFC8E6C9, 0xFF4CAF50, 0xFF2E7D32, 0xFFFFF9C4, 0xFFFFEB3B,
            0xFFF9A825, 0xFFFFE0B2, 0xFFFF9800, 0xFFEF6C00, 0xFFD7CCC8, 0xFF795548, 0xFF4E342E
    };

    public static final int COUNT = COLORS.length;

    public static final int colorCount = COLORS.length;

    /**
     * There is no bounds check: an index below 0 or at least COUNT throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getColor(int index) {
        return COLORS[index];
    }

    public static int colorAt(int index) {
        return getColor(index);
    }
}

/*
 * Two raw Comparators for Camera.Size that order sizes by width alone, one ascending and one
 * descending; sizes of equal width compare as equal whatever their height.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparators {

    public static class AscendingSizeComparator implements Comparator {

        @Override
        public int compare(final Object obj1, final Object obj2) {
            // Both arguments must be Camera.Size; anything else fails the cast with
            // ClassCastException.
            Camera.Size size1 = (Camera.Size) obj1;
            Camera.Size size2 = (Camera.Size) obj2;
            return compareWidths(size1, size2);
        }

        public int compareWidths(final Camera.Size size1, final Camera.Size size2) {
            if (size1.width == size2.width) {
                return 0;
            }
            return size1.width > size2.width ? 1 : -1;
        }
    }

    public static class DescendingSizeComparator implements Comparator {

        @Override
        public int compare(final Object obj1, final Object obj2) {
            Camera.Size size1 = (Camera.Size) obj1;
            Camera.Size size2 = (Camera.Size) obj2;
            return compareWidths(size1, size2);
        }

        public int compareWidths(final Camera.Size size1, final Camera.Size size2) {
            if (size1.width == size2.width) {
                return 0;
            }
            // The reversed test sorts wider sizes first, putting 1920 before 1280.
            return size1.width < size2.width ? 1 : -1;
        }

    }
}

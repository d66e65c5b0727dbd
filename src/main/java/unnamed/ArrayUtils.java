package unnamed;

import java.lang.reflect.Array;

/**
 * Helpers for appending to arrays that grow as needed.
 */
public final class ArrayUtils {

    /** Not instantiable. */
    private ArrayUtils() {}

    /**
     * Returns the new capacity for a full array: 8 for small arrays, otherwise twice the
     * current size.
     */
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    /**
     * Inserts an element to the end of an array, automatically resizing it if necessary.
     *
     * <p>The size of the array may be expanded by this method. That growth is transparent to the
     * user.
     *
     * @param array The array to which to append the element.
     * @param currentSize The number of element in the `array`.
     * @param element The element to insert.
     *
     * @return This method may return a different array than the input array to accommodate a larger
     *         size. You should therefore always use the return value.
     */
    public static int[] appendInt(int[] array, int currentSize, int element) {
        assert currentSize <= array.length;

        if (currentSize + 1 > array.length) {
            int[] newTrueArray = new int[growSize(currentSize)];
            System.arraycopy(array, 0, newTrueArray, 0, currentSize);
            array = newTrueArray;
        }
        array[currentSize] = element;
        return array;
    }

    /**
     * Same as {@link #appendInt(int[], int, int)} for arrays of objects.
     */
    public static <T> T[] appendElement(T[] array, int currentSize, T element) {
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) array.getClass().getComponentType();

        assert currentSize <= array.length;

        if (currentSize + 1 > array.length) {
            @SuppressWarnings("unchecked")
            T[] trueArray = (T[]) Array.newInstance(clazz, growSize(currentSize));
            System.arraycopy(array, 0, trueArray, 0, currentSize);

            array = trueArray;
        }
        array[currentSize] = element;
        return array;
    }
}

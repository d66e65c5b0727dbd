/*
 * Single-method callback that reports a path for a FilterItem together with current and count
 * values.
 */
package unnamed;

public interface ItemCallback {

    public void onItemResult(FilterItem materialItem, String path, int current, int count);
}

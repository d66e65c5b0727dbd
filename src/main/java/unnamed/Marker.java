/*
 * Declares no members; classes implement it purely as a type tag.
 */
package unnamed;

public interface Marker {
}

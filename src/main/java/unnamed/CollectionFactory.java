/*
 * Supplies a value of type T through its single method, construct.
 */
package unnamed;

public interface CollectionFactory<T> {
    T construct();
}

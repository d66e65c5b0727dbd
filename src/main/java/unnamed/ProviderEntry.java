/*
 * Interface with two queries: a boolean isInstance flag and a Class.
 */
package unnamed;

public interface ProviderEntry {
    boolean isInstance();

    Class<?> getType();
}

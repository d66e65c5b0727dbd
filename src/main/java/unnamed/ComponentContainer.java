/*
 * Looks up components by class, either directly or through a ValueProvider.
 */
package unnamed;

public interface ComponentContainer {
    <T> ValueProvider<T> getProvider(Class<T> cls);

    <T> T getInstance(Class<T> cls);
}

/*
 * Callback interface with a single no-argument method that callers implement and invoke.
 */
package unnamed;

@Deprecated
public interface Callback {
    void invoke();
}

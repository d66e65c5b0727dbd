package unnamed;

/**
 * Declares no methods; it only marks a type.
 */
public interface Binding {
}

/*
 * A Binding implementation that declares no members of its own.
 */
package unnamed;

public class EmptyBinding implements Binding {

}

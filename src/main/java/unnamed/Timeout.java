/*
 * Declares no members; instances carry no state.
 */
package unnamed;

public class Timeout {
}

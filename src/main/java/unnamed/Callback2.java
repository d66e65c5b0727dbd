/*
 * Declares no methods, so implementing it adds no behaviour or obligations.
 */
package unnamed;

public interface Callback2 {
}

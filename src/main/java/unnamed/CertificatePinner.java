/*
 * Declares no members; implementing types gain no methods from it.
 */
package unnamed;

public interface CertificatePinner {
}

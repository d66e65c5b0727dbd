package unnamed;

import javax.security.auth.x500.X500Principal;

/** The attributes of a certificate subject's distinguished name. */
public final class X500Name {
    private final String name;

    public X500Name(X500Principal principal) {
        this.name = principal.getName(X500Principal.RFC2253);
    }

    /** The most specific (first, in RFC 2253 order) value of the attribute type, or null. */
    public String findMostSpecific(String attributeType) {
        // Splits at commas and plus signs not preceded by a backslash, so each value of a
        // multi-valued RDN is checked on its own.
        for (String rdn : name.split("(?<!\\\\)[,+]")) {
            int eq = rdn.indexOf('=');
            if (eq > 0 && rdn.substring(0, eq).trim().equalsIgnoreCase(attributeType)) {
                // Removes backslash escapes: O=A\, B yields "A, B".
                return rdn.substring(eq + 1).trim().replaceAll("\\\\(.)", "$1");
            }
        }
        return null;
    }
}

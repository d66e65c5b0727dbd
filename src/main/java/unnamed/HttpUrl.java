/*
 * Holds a URL as five immutable parts and renders them through toString, which also drives
 * equality, hashing and uri(). Builder takes only scheme, host and an optional port, and fills in
 * the scheme's default port, the path "/" and no query. The package-private constructor accepts
 * any path and query. canonicalize is a separate static helper that percent-encodes a string code
 * point by code point.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A URL of scheme, host and port, with the path "/" and no query unless given.
 */
public final class HttpUrl {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private final String scheme;
    private final String host;
    private final int port;
    private final String encodedPath;
    private final String encodedQuery;

    HttpUrl(String scheme, String host, int port, String encodedPath, String encodedQuery) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.encodedPath = encodedPath;
        this.encodedQuery = encodedQuery;
    }

    public String host() {
        return host;
    }

    public int port() {
        return port;
    }

    public boolean isHttps() {
        // Compares exactly, so only the lower-case scheme "https" counts.
        return scheme.equals("https");
    }

    public String encodedPath() {
        return encodedPath;
    }

    public String encodedQuery() {
        return encodedQuery;
    }

    public URI uri() {
        try {
            return new URI(toString());
        } catch (URISyntaxException e) {
            // toString output that java.net.URI rejects becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        String url = scheme + "://" + (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + port + encodedPath;
        return encodedQuery != null ? url + "?" + encodedQuery : url;
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares rendered strings, so two URLs are equal exactly when they render the
        // same; hashCode uses the same string to stay consistent.
        return other instanceof HttpUrl && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Percent-encodes (UTF-8) control characters, '%' unless already encoded, non-ASCII when
     * asciiOnly, '+' when plusIsSpace, and the characters of encodeSet. strict is kept for callers.
     */
    static String canonicalize(String input, String encodeSet, boolean alreadyEncoded, boolean strict,
            boolean plusIsSpace, boolean asciiOnly) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int c = input.codePointAt(i);
            int next = i + Character.charCount(c);
            // A '%' counts as an existing escape only with alreadyEncoded set and two hex digits
            // after it: "%2F" is kept, while "%zz" or a trailing '%' becomes "%25".
            boolean encodedTriplet = c == '%' && alreadyEncoded && next + 2 <= input.length()
                    && Character.digit(input.charAt(next), 16) >= 0 && Character.digit(input.charAt(next + 1), 16) >= 0;
            // For example, with encodeSet " " the input "a b" becomes "a%20b", and with
            // plusIsSpace "1+1" becomes "1%2B1".
            if (c < 0x20 || c == 0x7f || (c >= 0x80 && asciiOnly) || encodeSet.indexOf(c) >= 0
                    || (c == '%' && !encodedTriplet) || (c == '+' && plusIsSpace)) {
                for (byte b : new String(Character.toChars(c)).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    // Each UTF-8 byte becomes a %XY triplet. Masking after the shift keeps
                    // negative bytes correct, so 'é' with asciiOnly becomes %C3%A9.
                    out.append('%').append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
                }
            } else {
                out.appendCodePoint(c);
            }
            // Steps by the code point's char count, so a surrogate pair is encoded as one
            // character.
            i = next;
        }
        return out.toString();
    }

    public static final class Builder {
        private String scheme;
        private String host;
        /**
         * -1 means no port was given.
         */
        private int port = -1;

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder port(int port) {
            // Only 1 to 65535 are accepted, so -1 can never be set explicitly.
            if (port <= 0 || port > 65535) throw new IllegalArgumentException("unexpected port: " + port);
            this.port = port;
            return this;
        }

        public HttpUrl build() {
            if (scheme == null) throw new IllegalStateException("scheme == null");
            if (host == null) throw new IllegalStateException("host == null");
            // An unset port falls back by scheme: "https" gets 443 and any other scheme 80.
            return new HttpUrl(scheme, host, port != -1 ? port : scheme.equals("https") ? 443 : 80, "/", null);
        }
    }
}

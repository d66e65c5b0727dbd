/*
 * Builds the HTTP/1.1 request line from the method, the request target and the protocol. Plain
 * HTTP requests through an HTTP proxy send the full URL as the target; all others send only the
 * path and query.
 */
package unnamed;

import java.net.Proxy;

public final class RequestLine {
    private static boolean usesHttpProxy(HttpRequest request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    public static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // Example: path /a with query x=1 gives /a?x=1, and a null query gives /a. An empty but
        // non-null query still adds the "?".
        return query != null ? path + "?" + query : path;
    }

    static String buildRequestLine(HttpRequest request, Proxy.Type proxyType) {
        StringBuilder builder = new StringBuilder();
        builder.append(request.method());
        builder.append(' ');
        if (usesHttpProxy(request, proxyType)) {
            builder.append(request.url());
        } else {
            builder.append(requestPath(request.url()));
        }
        builder.append(" HTTP/1.1");
        return builder.toString();
    }

}

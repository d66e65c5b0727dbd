/*
 * Immutable pair of an HTTP method and its HttpUrl; isHttps defers to the URL's own scheme check.
 */
package unnamed;

public final class HttpRequest {
    private final String method;
    private final HttpUrl url;

    public HttpRequest(String method, HttpUrl url) {
        this.method = method;
        this.url = url;
    }

    public String method() {
        return method;
    }

    public HttpUrl url() {
        return url;
    }

    public boolean isHttps() {
        return url.isHttps();
    }
}

/*
 * Immutable record of a failed request's details: an HTTP status code, a separate numeric error
 * code, an error type and a message. All four are set once in the constructor and read back
 * unchanged through the getters, with no checks or defaults.
 */
package unnamed;

/** The error details of a failed request. */
public final class RequestError {
    private final int httpResponseCode;
    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    public RequestError(int httpResponseCode, int errorCode, String errorType, String errorMessage) {
        this.httpResponseCode = httpResponseCode;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

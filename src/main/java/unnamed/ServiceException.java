/*
 * Pairs a message with a RequestError. toString reports that error's HTTP response code, error
 * code, error type and message in one braced line, and throws NullPointerException if the error
 * was null.
 */
package unnamed;

public class ServiceException extends BaseException {
    private final RequestError requestError;

    public ServiceException(RequestError requestError, String message) {
        super(message);
        this.requestError = requestError;
    }

    public final String toString() {
        return "{FacebookServiceException: "
                + "httpResponseCode: " + this.requestError.getHttpResponseCode()
                + ", facebookErrorCode: " + this.requestError.getErrorCode()
                + ", facebookErrorType: " + this.requestError.getErrorType()
                + ", message: " + this.requestError.getErrorMessage()
                + "}";
    }
}

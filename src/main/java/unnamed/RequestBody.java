package unnamed;

/** A request body: its content type, its length in bytes and how it writes itself. */
public abstract class RequestBody {
    public abstract MediaType contentType();

    /**
     * Must equal the number of bytes writeTo writes.
     */
    public abstract long contentLength();

    public abstract void writeTo(BufferedSink sink);
}

package unnamed;

/** A sink that writes through a buffer, which buffer() returns. */
public interface BufferedSink {
    /**
     * The interface has no write methods; all output goes through the returned Buffer.
     */
    Buffer buffer();
}

package unnamed;

/** A media type such as "text/plain". */
public final class fQb {
    private final String mediaType;

    private fQb(String mediaType) {
        this.mediaType = mediaType;
    }

    public static fQb npx(String mediaType) {
        return new fQb(mediaType);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}

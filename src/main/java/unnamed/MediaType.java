/*
 * Wraps a media type string unchanged: parse neither checks nor splits it, and toString returns
 * the same string.
 */
package unnamed;

/** A media type such as "text/plain". */
public final class MediaType {
    private final String mediaType;

    private MediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public static MediaType parse(String mediaType) {
        return new MediaType(mediaType);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}

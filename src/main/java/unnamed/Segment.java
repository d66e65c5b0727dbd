package unnamed;

/** A piece of a buffer; SegmentPool keeps detached ones for reuse. */
final class Segment {
    /**
     * Every segment holds exactly 2048 bytes, so pos and limit must stay within 0..2048.
     */
    final byte[] data = new byte[2048];
    int pos;
    int limit;
    boolean shared;
    Segment next;
    Segment prev;
}

/*
 * Keeps a global free list of Segment objects, guarded by the class lock. Each segment counts as
 * 2048 bytes against a 65536-byte cap, so at most 32 are held. obtain pops the head or allocates a
 * new segment, and recycle pushes a detached segment back with pos and limit reset.
 */
package unnamed;

public final class SegmentPool {
    static long poolSize;
    static Segment pool;

    private SegmentPool() {
    }

    static Segment obtain() {
        synchronized (SegmentPool.class) {
            if (pool != null) {
                Segment segment = pool;
                pool = segment.next;
                segment.next = null;
                poolSize -= 2048;
                return segment;
            }
        }
        return new Segment();
    }

    static void recycle(Segment segment) {
        // A segment must be unlinked before it is recycled. Shared segments are silently left out
        // of the pool.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        } else if (!segment.shared) {
            synchronized (SegmentPool.class) {
                // Example: at poolSize 63488 one more segment fits and brings it to 65536, after
                // which further segments are dropped.
                if (poolSize + 2048 > 65536) {
                    return;
                }
                poolSize += 2048;
                segment.next = pool;
                segment.limit = 0;
                segment.pos = 0;
                pool = segment;
            }
        }
    }
}

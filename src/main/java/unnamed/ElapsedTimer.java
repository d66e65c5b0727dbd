package unnamed;

/** Started when made. */
public class ElapsedTimer {
    /**
     * nanoTime is meaningful only as a difference between two readings, not as wall-clock time.
     */
    final long startNanos = System.nanoTime();
}

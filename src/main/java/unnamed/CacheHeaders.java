package unnamed;

public final class CacheHeaders {
    /** Milliseconds since the timer started. */
    public static long npx(ElapsedTimer timer) {
        return (System.nanoTime() - timer.startNanos) / 1000000L;
    }
}

package unnamed;

public final class TimerUtils {
    /** Milliseconds since the timer started. */
    public static long elapsedMillis(ElapsedTimer timer) {
        // nanoTime ignores wall-clock changes; integer division drops any partial millisecond.
        return (System.nanoTime() - timer.startNanos) / 1000000L;
    }
}

/*
 * Presents an ElapsedTimer as a TimeSpan, reading the duration through TimerUtils.elapsedMillis on
 * each call.
 */
package unnamed;

public final class DelegatingDuration extends TimeSpan {
  private final ElapsedTimer source;
  private final Clock clock;

  public DelegatingDuration(ElapsedTimer timer, Clock clock) {
    this.source = timer;
    this.clock = clock;
  }

  @Override
  public Clock getClock() {
    return clock;
  }

  @Override
  public long getDuration() {
    return TimerUtils.elapsedMillis(source);
  }
}

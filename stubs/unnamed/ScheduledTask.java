// Stand-in for the job library's job.
package unnamed;

public abstract class ScheduledTask {
    public enum Result {
        SUCCESS, FAILURE, RESCHEDULE
    }

    public static class Params {
    }

    public abstract Result onRun(Params params);
}

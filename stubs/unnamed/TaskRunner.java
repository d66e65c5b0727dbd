// Stand-in for the ad framework's pending-work runner: there is never pending ad work.
package unnamed;

public class TaskRunner {
    public static void runPending() {
    }
}

// Stand-in for the ad framework's background scheduler: schedules nothing.
package unnamed;

public class BackgroundScheduler {
    public static void start() {
    }
}

package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Routes that failed lately; the selector tries them last. */
public final class RouteDatabase {
    /**
     * Nothing here removes a route once it is added. Insertion order is kept.
     */
    private final Set<Route> failedRoutes = new LinkedHashSet<>();

    public synchronized void failed(Route failedRoute) {
        failedRoutes.add(failedRoute);
    }

    /**
     * Matches by Route.equals, so a new Route with the same three parts counts as failed.
     */
    public synchronized boolean shouldPostpone(Route route) {
        return failedRoutes.contains(route);
    }
}

/*
 * Produces connection routes for one Address, one at a time. The proxy list is prepared in the
 * constructor. Each proxy taken expands into socket addresses: an unresolved one for SOCKS, DNS
 * results otherwise. next() walks those addresses, moves to the next proxy when they run out, and
 * finally returns routes that RouteDatabase asked to postpone. Callers check hasNext() before
 * next() and report failed routes through connectFailed, which records them so later selection can
 * push them to the end.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 根据地址选择连接路由。
 */
public final class RouteSelector {
    private final Address address;
    private final RouteDatabase routeDatabase;

    /** 地址中所有可用代理服务器的列表。 */
    private List<Proxy> proxies;
    /**
     * Proxies before this index have already been expanded into socket addresses.
     */
    private int nextProxyIndex;

    /** IP地址和所选代理中所有可用的套接字地址列表。 */
    private List<InetSocketAddress> inetSocketAddresses;
    /**
     * Reset to 0 each time a new proxy is taken, so it always indexes the current proxy's
     * addresses.
     */
    private int inetSocketAddressIndex;

    /** 已知失败、推迟到最后尝试的路由。 */
    private final List<Route> postponedRoutes = new ArrayList<>();
    private InetSocketAddress lastInetSocketAddress;
    /**
     * Stays set across next() calls until its addresses are used up, so consecutive routes share
     * it.
     */
    private Proxy currentProxy;

    /**
     * Starting with an empty address list makes the first next() call go straight to nextProxy().
     */
    public RouteSelector(Address address, RouteDatabase routeDatabase) {
        this.proxies = Collections.emptyList();
        this.inetSocketAddresses = Collections.emptyList();

        this.address = address;
        this.routeDatabase = routeDatabase;

        resetNextProxy(address.getUrl(), address.getProxy());
    }

    /** 返回下一个推迟的路由。 */
    private Route nextPostponedRoute() {
        // remove(0) returns postponed routes in the order they were postponed; callers check
        // hasPostponedRoutes() first.
        return postponedRoutes.remove(0);
    }

    /** 如果还有更多的代理需要尝试，则返回true。 */
    private boolean hasNextProxy() {
        return nextProxyIndex < proxies.size();
    }

    /** 如果还有更多的inet套接字地址需要尝试，则返回true。 */
    private boolean hasNextInetSocketAddress() {
        return inetSocketAddressIndex < inetSocketAddresses.size();
    }

    /** 返回要连接的下一个inet套接字地址。 */
    private InetSocketAddress nextInetSocketAddress() throws SocketException {
        if (!hasNextInetSocketAddress()) {
            throw new SocketException("No route to " + address.getUrl().host()
                                      + "; exhausted inet socket addresses: " + inetSocketAddresses);
        }
        return inetSocketAddresses.get(inetSocketAddressIndex++);
    }

    /**
     * 返回用于连接到url的下一个代理。仅当hasNextProxy()返回true时才调用此命令。
     */
    private Proxy nextProxy() throws SocketException {
        if (!hasNextProxy()) {
            throw new SocketException("No route to " + address.getUrl().host()
                                      + "; exhausted proxy configurations: " + proxies);
        }
        Proxy result = proxies.get(nextProxyIndex++);
        // Taking a new proxy discards the previous proxy's addresses and resolves a fresh list for
        // this one.
        resetNextInetSocketAddress(result);
        return result;
    }

    /**
     * Returns the literal IP when the address is resolved and the stored name when unresolved,
     * avoiding the reverse lookup getHostName may perform on a resolved address.
     */
    static String getHostString(InetSocketAddress socketAddress) {
        InetAddress address = socketAddress.getAddress();
        if (address == null) {
            return socketAddress.getHostName();
        } else {
            return address.getHostAddress();
        }
    }

    /** 准备要尝试的代理。 */
    private void resetNextProxy(HttpUrl url, Proxy proxy) {
        // An explicit proxy is the only candidate, with no direct-connection fallback.
        if (proxy != null) {
            // 如果指定了代理，请仅尝试该代理。
            proxies = Collections.singletonList(proxy);
        } else {
            // 尝试每个代理选择程序的所有代理。
            proxies = new ArrayList<>();
            // A null result from the selector is treated as an empty list.
            List<Proxy> selectedProxies = address.getProxySelector().select(url.uri());
            if (selectedProxies != null) proxies.addAll(selectedProxies);
            // NO_PROXY is removed here and appended once below, so a direct connection appears
            // exactly once and always last; for example, a selection of [NO_PROXY, P1] becomes
            // [P1, NO_PROXY].
            proxies.removeAll(Collections.singleton(Proxy.NO_PROXY));

            // 最后试着直接连接。
            proxies.add(Proxy.NO_PROXY);
        }
        nextProxyIndex = 0;
    }

    /** 准备要尝试的inet套接字地址。 */
    private void resetNextInetSocketAddress(Proxy proxy) throws SocketException {
        // 清除每个代理状态。
        inetSocketAddresses = new ArrayList<>();

        String socketHost;
        int socketPort;
        // DIRECT and SOCKS target the origin host and port; any other proxy type targets the
        // proxy's own address.
        if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS) {
            // 要连接的地址和端口是给定地址的地址和端口。
            socketHost = address.getUrl().host();
            socketPort = address.getUrl().port();
        } else {
            // 要连接的地址和端口是代理地址和端口。
            SocketAddress proxyAddress = proxy.address();
            // A proxy address that is not an InetSocketAddress raises an unchecked
            // IllegalArgumentException rather than a SocketException.
            if (!(proxyAddress instanceof InetSocketAddress)) {
                throw new IllegalArgumentException(
                    "Proxy.address() is not an " + "InetSocketAddress: " + proxyAddress.getClass());
            }
            InetSocketAddress proxySocketAddress = (InetSocketAddress) proxyAddress;
            socketHost = getHostString(proxySocketAddress);
            socketPort = proxySocketAddress.getPort();
        }

        // Only ports 1 to 65535 pass; for example, port 0 or 70000 throws here before any lookup.
        if (socketPort < 1 || socketPort > 65535) {
            throw new SocketException(
                "No route to " + socketHost + ":" + socketPort + "; port is out of range");
        }

        // SOCKS gets one unresolved entry, so the name is handed to the proxy instead of being
        // looked up locally.
        if (proxy.type() == Proxy.Type.SOCKS) {
            inetSocketAddresses.add(InetSocketAddress.createUnresolved(socketHost, socketPort));
        } else {
            // 试着连接到每个地址。
            List<InetAddress> addresses = address.getDns().lookup(socketHost);
            for (int i = 0, size = addresses.size(); i < size; i++) {
                InetAddress inetAddress = addresses.get(i);
                inetSocketAddresses.add(new InetSocketAddress(inetAddress, socketPort));
            }
        }

        inetSocketAddressIndex = 0;
    }

    /** 如果还有推迟的路由，则返回true。 */
    private boolean hasPostponedRoutes() {
        return !postponedRoutes.isEmpty();
    }

    /**
     * 返回连接到目标URL的下一个路由。如果必要，去查代理和inet地址。
     */
    public Route next() throws SocketException {
        // 计算下一个路由以尝试。

        if (!hasNextInetSocketAddress()) {
            // Order of search: remaining addresses of the current proxy, then the next proxy, then
            // postponed routes; NoSuchElementException is thrown only when all three are empty.
            if (!hasNextProxy()) {
                if (!hasPostponedRoutes()) {
                    throw new NoSuchElementException();
                }
                // Postponed routes are returned without consulting routeDatabase again, so
                // known-failed routes are still tried last.
                return nextPostponedRoute();
            }
            currentProxy = nextProxy();
        }
        lastInetSocketAddress = nextInetSocketAddress();

        Route route = new Route(address, currentProxy, lastInetSocketAddress);
        // A flagged route is queued and next() recurses. For example, with addresses A and B where
        // A is flagged, the first call returns B; A comes back only after every proxy and address
        // is used up.
        if (routeDatabase.shouldPostpone(route)) {
            // 推迟已知失败的路由
            postponedRoutes.add(route);
            // 改为尝试下一个路由
            return next();
        }

        return route;
    }

    /**
     * 记录失败的路由，以便选择器以后避免重试该路由。
     */
    public void connectFailed(Route failedRoute, IOException failure) {
        // Only non-DIRECT failures are reported to the proxy selector, together with the origin
        // URI and the proxy's address.
        if (failedRoute.proxy().type() != Proxy.Type.DIRECT && address.getProxySelector() != null) {
            // 让代理选择器知道失败的路由。
            address.getProxySelector().connectFailed(
                address.getUrl().uri(), failedRoute.proxy().address(), failure);
        }

        // Every failure, direct or proxied, is recorded so routeDatabase.shouldPostpone can flag
        // the route in later selections.
        routeDatabase.failed(failedRoute);
    }

    /**
     * 如果还有路由可以尝试，则返回true。
     */
    public boolean hasNext() {
        // true only means some source is non-empty; next() can still throw SocketException when
        // the next proxy resolves to no addresses.
        return hasNextInetSocketAddress()
               || hasNextProxy()
               || hasPostponedRoutes();
    }
}

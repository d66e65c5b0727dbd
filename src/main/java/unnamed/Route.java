/*
 * One way to reach a server: its address, the proxy to go through and the socket address to
 * connect to, compared and hashed by all three.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Objects;

public final class Route {
    final Address address;
    final Proxy proxy;
    final InetSocketAddress socketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    public Proxy proxy() {
        return proxy;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when address, proxy and socket address all match, the same three fields
        // hashCode feeds to Objects.hash, so equal routes hash alike as set or map keys.
        return other instanceof Route && ((Route) other).address.equals(address)
                && ((Route) other).proxy.equals(proxy) && ((Route) other).socketAddress.equals(socketAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, proxy, socketAddress);
    }
}

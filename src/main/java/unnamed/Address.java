/*
 * Immutable description of how to reach one origin server. The constructor builds an HttpUrl from
 * the host and port, choosing "https" when an SSL socket factory is given and "http" otherwise. It
 * rejects null for six required collaborators with IllegalArgumentException and stores both lists
 * through Immutables.immutableList. The proxy and the three TLS-related fields stay nullable.
 * equals and hashCode cover ten of the eleven fields and leave out socketFactory, so two Addresses
 * that differ only in socket factory compare equal and share a hash.
 */
package unnamed;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 到源服务器的连接规范：主机名和端口，以及代理、socket工厂、
 * 加密配置和验证器等。
 */
public final class Address {
    /**
     * Holds only scheme, host and port; the scheme is derived from sslSocketFactory being non-null
     * rather than passed in.
     */
    final HttpUrl url;
    final Dns dns;
    final SocketFactory socketFactory;
    final Authenticator proxyAuthenticator;
    /**
     * May be null; RouteSelector then asks proxySelector for candidates instead of using a single
     * fixed proxy.
     */
    final Proxy proxy;
    final ProxySelector proxySelector;
    final List<ConnectionSpec> connectionSpecs;
    final List<Protocol> protocols;
    final HostnameVerifier hostnameVerifier;
    final CertificatePinner certificatePinner;
    /**
     * Null means the url was built with "http"; non-null means "https".
     */
    final SSLSocketFactory sslSocketFactory;

    /**
     * The url is built before any null check, so an error raised by HttpUrl.Builder for the host
     * or port surfaces before a null-argument error. The checks then run in field order, and the
     * first null found decides the message.
     */
    public Address(String uriHost, int uriPort, Dns dns, SocketFactory socketFactory,
            SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier,
            CertificatePinner certificatePinner, Authenticator proxyAuthenticator, Proxy proxy,
            List<Protocol> protocols, List<ConnectionSpec> connectionSpecs,
            ProxySelector proxySelector) {
        // For example, a non-null sslSocketFactory with port 443 yields an https url on that host
        // and port; passing null gives the same host and port under http.
        this.url = new HttpUrl.Builder().scheme(sslSocketFactory != null ? "https" : "http")
                              .host(uriHost)
                              .port(uriPort)
                              .build();

        if (dns == null) throw new IllegalArgumentException("dns == null");
        this.dns = dns;

        if (socketFactory == null) throw new IllegalArgumentException("socketFactory == null");
        this.socketFactory = socketFactory;

        if (proxyAuthenticator == null) {
            throw new IllegalArgumentException("proxyAuthenticator == null");
        }
        this.proxyAuthenticator = proxyAuthenticator;

        if (protocols == null) throw new IllegalArgumentException("protocols == null");
        // Stored through Immutables.immutableList rather than as the caller's list object, and the
        // getters return the stored lists.
        this.protocols = Immutables.immutableList(protocols);

        if (connectionSpecs == null) throw new IllegalArgumentException("connectionSpecs == null");
        this.connectionSpecs = Immutables.immutableList(connectionSpecs);

        if (proxySelector == null) throw new IllegalArgumentException("proxySelector == null");
        this.proxySelector = proxySelector;

        // These four are optional and kept exactly as given, null included; equals and hashCode
        // handle null for each of them.
        this.proxy = proxy;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
    }

    /**
     * 返回此地址的网址，包括协议、主机和端口。
     */
    public HttpUrl getUrl() {
        return url;
    }

    /**
     * 返回此地址的dns解析程序。
     */
    public Dns getDns() {
        return dns;
    }

    /**
     * 返回用于新连接的socket工厂。
     */
    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    /**
     * 返回代理服务器的身份验证程序。
     */
    public Authenticator getProxyAuthenticator() {
        return proxyAuthenticator;
    }

    /**
     * 返回此地址显式指定的代理，如果为null，则使用代理选择器。
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * 返回此地址的代理选择器，仅在未显式指定代理时使用。
     */
    public ProxySelector getProxySelector() {
        return proxySelector;
    }

    /**
     * 返回此地址的ssl socket工厂，如果此连接不启用ssl，则返回null。
     */
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * 返回此地址的主机名验证器，如果此连接不启用ssl，则返回null。
     */
    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * 返回此地址的证书锁定程序，如果此连接不启用ssl，则返回null。
     */
    public CertificatePinner getCertificatePinner() {
        return certificatePinner;
    }

    /**
     * 返回此地址支持的连接规范。
     */
    public List<ConnectionSpec> getConnectionSpecs() {
        return connectionSpecs;
    }

    /**
     * 返回此地址支持的协议列表。
     */
    public List<Protocol> getProtocols() {
        return protocols;
    }

    /**
     * The six required fields are compared directly because the constructor guarantees they are
     * non-null. The four nullable ones go through Immutables.equal. socketFactory is not compared.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Address
                && url.equals(((Address) other).url)
                && dns.equals(((Address) other).dns)
                && proxyAuthenticator.equals(((Address) other).proxyAuthenticator)
                && protocols.equals(((Address) other).protocols)
                && connectionSpecs.equals(((Address) other).connectionSpecs)
                && proxySelector.equals(((Address) other).proxySelector)
                && Immutables.equal(proxy, ((Address) other).proxy)
                && Immutables.equal(sslSocketFactory, ((Address) other).sslSocketFactory)
                && Immutables.equal(hostnameVerifier, ((Address) other).hostnameVerifier)
                && Immutables.equal(certificatePinner, ((Address) other).certificatePinner);
    }

    /**
     * Uses the usual 17/31 fold over the same ten fields that equals compares, with null
     * contributing 0, so objects equal under equals produce equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + url.hashCode();
        result = 31 * result + dns.hashCode();
        result = 31 * result + proxyAuthenticator.hashCode();
        result = 31 * result + protocols.hashCode();
        result = 31 * result + connectionSpecs.hashCode();
        result = 31 * result + proxySelector.hashCode();
        result = 31 * result + (proxy != null ? proxy.hashCode() : 0);
        result = 31 * result + (sslSocketFactory != null ? sslSocketFactory.hashCode() : 0);
        result = 31 * result + (hostnameVerifier != null ? hostnameVerifier.hashCode() : 0);
        result = 31 * result + (certificatePinner != null ? certificatePinner.hashCode() : 0);
        return result;
    }
}

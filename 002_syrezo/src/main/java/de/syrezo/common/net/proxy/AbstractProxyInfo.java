/*
 * Derives proxy answers from whatever ProxySelector a subclass supplies: string URIs are parsed
 * into URI objects, the selector is asked for the target, and only the first proxy in its list is
 * used. The static factory wraps an existing selector as a ProxyInfo.
 */
package de.syrezo.common.net.proxy;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public abstract class AbstractProxyInfo implements ProxyInfo {

    public static ProxyInfo fromSelector(final ProxySelector selector) {
        return new AbstractProxyInfo() {
            @Override
            public ProxySelector getProxySelector() {
                return selector;
            }
        };
    }

    @Override
    public String getProxyHostPort(URI targetUri) {
        InetSocketAddress proxyAddress = getProxyAddress(targetUri);
        // Proxy.NO_PROXY has a null address, so a direct choice yields null here; otherwise an
        // HTTP proxy on host h, port 3128 gives "h:3128".
        if (proxyAddress == null) {
            return null;
        }

        return proxyAddress.getHostName() + ":" + proxyAddress.getPort();
    }

    @Override
    public String getProxyHostPort(String uri) throws URISyntaxException {
        return getProxyHostPort(new URI(uri));
    }

    @Override
    public InetSocketAddress getProxyAddress(URI targetUri) {
        if (targetUri == null) {
            throw new NullPointerException("The passed URI is null.");
        }

        ProxySelector selector = getProxySelector();
        if (selector == null) {
            // Reached when a subclass, or fromSelector given null, has no selector to offer.
            throw new IllegalStateException("This ProxyInfo instance (type \"" + getClass() + "\") does not (yet) provide " +
                    "a ProxySelector via its getProxySelector method.");
        }

        List<Proxy> proxies;
        // Calls on one shared selector instance are made one at a time.
        synchronized (selector) {
            proxies = selector.select(targetUri);
        }

        // The selector must return at least one entry, since only index 0 is read.
        return (InetSocketAddress) proxies.get(0).address();
    }

    @Override
    public InetSocketAddress getProxyAddress(String uri) throws URISyntaxException {
        return getProxyAddress(new URI(uri));
    }
}

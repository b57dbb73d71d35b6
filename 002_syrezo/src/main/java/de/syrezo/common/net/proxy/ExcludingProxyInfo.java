package de.syrezo.common.net.proxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A {@link ProxyInfo} for the passed HTTP proxy address that excludes URIs if they contain one of the passed
 * <code>exclude</code> strings (the strings can just be exact substrings within the URIs).
 */
public class ExcludingProxyInfo extends AbstractProxyInfo {


    private final ProxySelector selector;

    public ExcludingProxyInfo(final String address, final int port, Collection<String> exclude) {
        // A null collection excludes nothing, so every URI goes through the proxy.
        if (exclude == null)
            exclude = Collections.emptySet();

        final Collection<String> excluded = exclude;
        // Built once; every URI that is not excluded gets this same single HTTP proxy list.
        final List<Proxy> proxies = Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address, port)));

        this.selector = new ProxySelector() {

            @Override
            public List<Proxy> select(URI uri) {
                // Case-insensitive substring match on the whole URI, so an entry like "corp"
                // matches in the host, the path or the query alike.
                String uriStr = uri.toString().toLowerCase();
                for (String e : excluded) {
                    if (uriStr.contains(e.toLowerCase()))
                        return Collections.singletonList(Proxy.NO_PROXY);
                }
                return proxies;
            }

            // Failures are not recorded, so later selections are unaffected by them.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        };
    }

    @Override
    public ProxySelector getProxySelector() {
        return selector;
    }
}

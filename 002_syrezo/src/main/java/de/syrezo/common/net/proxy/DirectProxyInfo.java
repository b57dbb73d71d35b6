/*
 * Always answers with a direct connection: every URI maps to the shared single-entry NO_PROXY
 * list, so the inherited address lookups return null.
 */
package de.syrezo.common.net.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class DirectProxyInfo extends AbstractProxyInfo {

    /**
     * Immutable and shared; ChainedProxyInfo also returns it as its direct answer.
     */
    public static final List<Proxy> noProxies = Collections.singletonList(Proxy.NO_PROXY);

    private static final ProxySelector NO_PROXY_SELECTOR = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            return noProxies;
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    };

    @Override
    public ProxySelector getProxySelector() {
        return NO_PROXY_SELECTOR;
    }
}

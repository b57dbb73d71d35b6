/*
 * Combines several ProxyInfo instances into one whose selector asks each member in list order and
 * returns the first non-direct choice. If there is none, or the chain is empty, it falls back to a
 * direct connection.
 */
package de.syrezo.common.net.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.syrezo.common.arrays.CollectionUtils;

public class ChainedProxyInfo extends AbstractProxyInfo {

    private final List<ProxyInfo> proxyInfos;

    public ChainedProxyInfo(List<ProxyInfo> proxyInfos) {
        if (CollectionUtils.isNullOrEmpty(proxyInfos)) {
            this.proxyInfos = Collections.emptyList();
        } else {
            // Copied so later changes to the caller's list do not alter the chain; a null or empty
            // list becomes an immutable empty list.
            this.proxyInfos = new ArrayList<ProxyInfo>(proxyInfos);
        }
    }

    @Override
    public ProxySelector getProxySelector() {
        return new ProxySelector() {

            @Override
            public List<Proxy> select(URI uri) {
                if (CollectionUtils.isNullOrEmpty(proxyInfos)) {
                    return DirectProxyInfo.noProxies;
                }

                // the first info whose selector picks a non-direct proxy wins
                for (ProxyInfo info : proxyInfos) {
                    List<Proxy> selected = info.getProxySelector().select(uri);
                    // Only each member's first entry is checked; with members [direct, HTTP
                    // proxy], the first is skipped and the second's list is returned whole.
                    if (selected.get(0).type() != Proxy.Type.DIRECT) {
                        return selected;
                    }
                }

                return DirectProxyInfo.noProxies;
            }

            // Connection failures are not passed on to the member selectors.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        };
    }
}

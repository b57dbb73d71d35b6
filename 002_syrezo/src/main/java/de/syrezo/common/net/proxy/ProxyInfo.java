package de.syrezo.common.net.proxy;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Indicates potential proxies to use for making requests against a URI or URL.
 */
public interface ProxyInfo {

    /**
     * The selector consulted for each target URI; AbstractProxyInfo derives the other methods from
     * it. The String overloads throw URISyntaxException when the string does not parse as a URI,
     * and a null result means no proxy address applies.
     */
    ProxySelector getProxySelector();

    /**
     * Returns the host name and port for the proxy to use to make requests to the passed URI.
     *
     * @param targetUri the URI to get the correct proxy for.
     * @return the hostname and port of the correct proxy to use or <code>null</code>.
     */
    String getProxyHostPort(URI targetUri);

    /**
     * Returns the host name and port for the proxy to use to make requests to the passed URI.
     *
     * @param targetUri the URI to get the correct proxy for.
     * @return the hostname and port of the correct proxy to use or <code>null</code>.
     */
    String getProxyHostPort(String targetUri) throws URISyntaxException;

    /**
     * Returns the proxy address for the proxy to use to make requests to the passed URI.
     *
     * @param targetUri the URI to get the correct proxy for.
     * @return the proxy address to use or <code>null</code>.
     */
    InetSocketAddress getProxyAddress(URI targetUri);

    /**
     * Returns the proxy address for the proxy to use to make requests to the passed URI.
     *
     * @param targetUrl the URI to get the correct proxy for.
     * @return the proxy address to use or <code>null</code>.
     */
    InetSocketAddress getProxyAddress(String targetUrl) throws URISyntaxException;

}

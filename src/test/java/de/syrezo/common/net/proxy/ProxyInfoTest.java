package de.syrezo.common.net.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Which proxy a request goes through: excluded addresses go direct, a chain takes the first proxy
 * that one of its parts names.
 */
class ProxyInfoTest {

    @Test
    void excludedAddressesGoDirectAndAChainTakesTheFirstProxy() throws Exception {
        ProxyInfo office = new ExcludingProxyInfo("proxy.local", 3128, Arrays.asList("Intranet.Firma"));
        assertEquals("proxy.local:3128", office.getProxyHostPort("http://updates.syrezo.test/news.xml"));
        assertNull(office.getProxyHostPort("http://wiki.intranet.firma.de/start"));

        ProxyInfo chain = new ChainedProxyInfo(Arrays.asList(new DirectProxyInfo(), office));
        assertEquals("proxy.local:3128", chain.getProxyHostPort("http://updates.syrezo.test/"));
        assertNull(chain.getProxyHostPort("http://intranet.firma/"));
        assertNull(new ChainedProxyInfo(Collections.<ProxyInfo>emptyList()).getProxyAddress("http://updates.syrezo.test/"));
    }
}

/*
 * Looks up the local machine's host name through InetAddress and logs a failed lookup instead of
 * passing it on.
 */
package de.syrezo.rubens.links;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalHost {

    private static final Logger LOG = LoggerFactory.getLogger(LocalHost.class);

    private LocalHost() {}

    public static String getLocalHostName() {
        String localHostname = null;
        try {
            localHostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException ex) {
            LOG.error(ex.getMessage(), ex);
        }
        // Null when the lookup failed, so callers must handle a missing name.
        return localHostname;
    }
}

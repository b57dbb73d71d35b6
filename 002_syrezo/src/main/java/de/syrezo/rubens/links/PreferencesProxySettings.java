/*
 * Keeps proxy settings as preferences under the child node "net" of getAppNode() and mirrors some
 * of them into JVM-wide state. The host, port and authentication setters both store the value and
 * act at once, setting the http and https proxy system properties or replacing the default
 * Authenticator; the other setters only store. apply() replays stored values through those same
 * setters, so loading settings at runtime and changing them share one path.
 */
package de.syrezo.rubens.links;

import de.syrezo.rubens.data.AbstractSettings;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class PreferencesProxySettings extends AbstractSettings implements
        ProxySettings {

    /**
     * Every key below lives in this child node, which the Preferences API creates when it is first
     * asked for.
     */
    private static final String NODE_NAME = "net";

    private static final String USE_SYSTEM_PROXY = "usesystemproxy";

    private static final String USE_PROXY = "useproxy";
    private static final String HOSTNAME = "hostname";
    private static final String PORT = "port";
    private static final String USE_AUTH = "useauth";
    private static final String USER = "user";
    private static final String PASSWORD = "password";

    /**
     * Überträgt die gespeicherten Proxy-Einstellungen in die
     * Java-Systemeigenschaften.
     */
    @Override
    public void apply() {
        // The system-proxy flag wins over the manual flag: when it is set only
        // java.net.useSystemProxies is turned on, and no host, port or Authenticator is applied.
        if (isUseSystemProxy()) {
            System.setProperty("java.net.useSystemProxies", "true");
        } else if (isUseProxy()) {
            // Passing the stored values back through the setters rewrites them unchanged and, as a
            // side effect, copies them into the system properties and installs or removes the
            // authenticator.
            setHost(getHost());
            setPort(getPort());
            setUseAuth(isUseAuth());
        }
    }

    @Override
    public String getHost() {
        // Absent keys read as the defaults given in each getter: empty host, user and password,
        // port 0, and false for the proxy and auth flags.
        return getAppNode().node(NODE_NAME).get(HOSTNAME, "");
    }

    @Override
    public void setHost(String host) {
        getAppNode().node(NODE_NAME).put(HOSTNAME, host);
        System.setProperty("http.proxyHost", host);
        System.setProperty("https.proxyHost", host);
    }

    @Override
    public String getPassword() {
        return getAppNode().node(NODE_NAME).get(PASSWORD, "");
    }

    @Override
    public void setPassword(String password) {
        // Null removes the key, so a later getPassword() returns the empty default instead of an
        // old value.
        if (password == null) {
            getAppNode().node(NODE_NAME).remove(PASSWORD);
        } else {
            getAppNode().node(NODE_NAME).put(PASSWORD, password);
        }
    }

    @Override
    public int getPort() {
        return getAppNode().node(NODE_NAME).getInt(PORT, 0);
    }

    @Override
    public void setPort(int port) {
        getAppNode().node(NODE_NAME).putInt(PORT, port);
        System.setProperty("http.proxyPort", Integer.toString(port));
        System.setProperty("https.proxyPort", Integer.toString(port));
    }

    @Override
    public String getUser() {
        return getAppNode().node(NODE_NAME).get(USER, "");
    }

    @Override
    public void setUser(String user) {
        if (user == null) {
            getAppNode().node(NODE_NAME).remove(USER);
        } else {
            getAppNode().node(NODE_NAME).put(USER, user);
        }
    }

    @Override
    public boolean isUseProxy() {
        return getAppNode().node(NODE_NAME).getBoolean(USE_PROXY, false);
    }

    @Override
    public void setUseProxy(boolean useProxy) {
        getAppNode().node(NODE_NAME).putBoolean(USE_PROXY, useProxy);
    }

    @Override
    public boolean isUseAuth() {
        return getAppNode().node(NODE_NAME).getBoolean(USE_AUTH, false);
    }

    @Override
    public void setUseAuth(boolean useAuth) {
        getAppNode().node(NODE_NAME).putBoolean(USE_AUTH, useAuth);
        if (useAuth) {
            // Replaces the JVM-wide default Authenticator; null removes it, so authentication can
            // be switched off again.
            Authenticator.setDefault(new ProxyAuthenticator());
        } else {
            // Deaktiveren
            Authenticator.setDefault(null);
        }
    }
    
    @Override
    public boolean isUseSystemProxy() {
        // Defaults to true, so with nothing stored the settings are in system-proxy mode.
        return getAppNode().node(NODE_NAME).getBoolean(USE_SYSTEM_PROXY, true);
    }

    @Override
    public void setUseSystemProxy(boolean useSystemProxy) {
        getAppNode().node(NODE_NAME).putBoolean(USE_SYSTEM_PROXY, useSystemProxy);
    }

    /**
     * Answers only proxy challenges and returns null for server ones; it builds a new settings
     * object on each request, so it reads the currently stored user and password.
     */
    private static final class ProxyAuthenticator extends Authenticator {
        @Override
        public PasswordAuthentication getPasswordAuthentication() {
            if (getRequestorType() != Authenticator.RequestorType.PROXY) {
                return null;
            }
            ProxySettings settings = new PreferencesProxySettings();
            return new PasswordAuthentication(settings.getUser(), settings
                    .getPassword().toCharArray());
        }

    }
}

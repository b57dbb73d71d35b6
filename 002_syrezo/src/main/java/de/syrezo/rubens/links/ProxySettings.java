/*
 * Declares the proxy configuration read by the settings panel and URL stream: a system-proxy flag,
 * a manual flag with host and port, an authentication flag with user and password, and apply().
 */
package de.syrezo.rubens.links;

import de.syrezo.rubens.data.SettingsMarker;

public interface ProxySettings extends SettingsMarker {
    
    void apply();

    String getHost();

    void setHost(String host);

    String getPassword();

    void setPassword(String password);

    int getPort();

    void setPort(int port);

    String getUser();

    void setUser(String user);

    boolean isUseProxy();

    void setUseProxy(boolean useProxy);

    boolean isUseAuth();

    void setUseAuth(boolean useAuth);
    
    boolean isUseSystemProxy();
    
    void setUseSystemProxy(boolean useSystemProxy);
    
}

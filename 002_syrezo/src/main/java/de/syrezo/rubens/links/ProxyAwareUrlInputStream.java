/*
 * Opens an HTTP connection to a URL and exposes the response body as an InputStream, handling
 * server and proxy credentials, a permanent redirect and optional user prompts along the way.
 * Every constructor funnels into the six-argument one, which stores the credentials and connects
 * at once, so after construction either a stream exists, or the constructor has thrown, or a
 * prompt was cancelled and no stream exists. connect() may show a dialog and call itself again
 * with new credentials; the overridden read, skip, available and close methods delegate to the
 * stored stream or throw when there is none.
 */
package de.syrezo.rubens.links;

import de.syrezo.common.crypto.Base64Utils;
import de.syrezo.common.system.OperatingSystem;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.PasswordDialog;
import de.syrezo.rubens.version.VersionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyAwareUrlInputStream extends InputStream {

    private static final Logger LOG = LoggerFactory
            .getLogger(ProxyAwareUrlInputStream.class);

    private final URL url;
    /**
     * Set only by connect() on success; stays null after a cancelled prompt, which makes every
     * delegating method throw.
     */
    private InputStream stream;
    /**
     * Whether a 401 or 407 response may open a modal PasswordDialog; when false those codes fall
     * through to the later switch cases.
     */
    private final boolean allowPrompt;
    private String serverUser;
    private String serverPassword;
    private String proxyUser;
    private String proxyPassword;

    public ProxyAwareUrlInputStream(URL url, boolean allowPrompt,
            String serverUser, String serverPassword, String proxyUser,
            String proxyPassword) throws IOException {
        if (url == null) {
            throw new IllegalArgumentException();
        }
        this.url = url;
        this.allowPrompt = allowPrompt;
        this.serverUser = serverUser;
        this.serverPassword = serverPassword;
        this.proxyUser = proxyUser;
        this.proxyPassword = proxyPassword;
        connect();
    }

    public ProxyAwareUrlInputStream(URL url, boolean allowPrompt,
            String serverUser, String serverPassword) throws IOException {
        // Proxy credentials come from the registered ProxySettings only when its authentication
        // flag is set; otherwise both are null and no Proxy-Authorization header is sent.
        this(
                url,
                allowPrompt,
                serverUser,
                serverPassword,
                getProxySettings().isUseAuth() ? getProxySettings().getUser()
                        : null,
                getProxySettings().isUseAuth() ? getProxySettings()
                        .getPassword() : null);
    }

    private static ProxySettings getProxySettings() {
        return Application.getComponent(ProxySettings.class);
    }

    public ProxyAwareUrlInputStream(String url, boolean allowPrompt)
            throws IOException {
        this(new URL(url), allowPrompt);
    }

    public ProxyAwareUrlInputStream(URL url, boolean allowPrompt)
            throws IOException {
        this(url, allowPrompt, null, null);
    }

    public ProxyAwareUrlInputStream(String url) throws IOException {
        this(url, false);
    }

    public ProxyAwareUrlInputStream(URL url) throws IOException {
        this(url, false);
    }

    /**
     * Performs one request attempt; a confirmed prompt starts a nested call with the new
     * credentials, and an IOException from that nested call is caught and wrapped once more by
     * this method's own catch.
     */
    private void connect() throws IOException {
        try {
            LOG.debug("Verbinde zu \"{}\" (Proxy-Server: \"{}\") ...", url,
                    describeProxies());
            // The cast means the URL must use a protocol whose connection is an HttpURLConnection,
            // such as http or https.
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            // The user agent has the form DPEL/version (os name; Java java-version arch), filled
            // from the version info and operating system helpers.
            String userAgent = MessageFormat.format("DPEL/{0} ({1}; Java {2} {3})",
                                    VersionInfo.getInstance().getVersion(),
                                    OperatingSystem.getOsName(),
                                    OperatingSystem.getJavaVersion(),
                                    OperatingSystem.getOsArch());
            connection
                    .setRequestProperty(
                            "User-Agent",
                            userAgent);
            // HttpURLConnection does not follow a redirect that changes protocol, for example from
            // http to https, so such a 301 still reaches the switch below.
            connection.setInstanceFollowRedirects(true);
            // A header is added only when both user and password are present; a user without a
            // password sends nothing.
            if (serverUser != null && serverPassword != null) {
                String auth = basicAuthHeader(serverUser, serverPassword);
                connection.setDoInput(true);
                connection.setRequestProperty("Authorization", auth);
            }

            if (proxyUser != null && proxyPassword != null) {
                String auth = basicAuthHeader(proxyUser, proxyPassword);
                connection.setDoInput(true);
                connection.setRequestProperty("Proxy-Authorization", auth);
            }

            connection.connect();

            // Only 200 counts as success; any other code, including other 2xx codes, goes to the
            // switch and without a matching case ends in the default error.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                this.stream = connection.getInputStream();
                LOG.debug("Verbindung zu \"{}\" erfolgreich.", url);
            } else {
                PasswordDialog dialog = null;
                // When prompting is not allowed, 401 falls through to the 407 case and then to the
                // 301 case; with no Location header the default case throws.
                switch (connection.getResponseCode()) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    if (allowPrompt) {
                        dialog = new PasswordDialog(
                                null,
                                "Der Webserver verlangt eine Authentifizierung, bitte geben Sie die Zugangsdaten ein.",
                                "Server-Authentifizierung");
                        dialog.setModal(true);
                        dialog.setVisible(true);
                        // Confirmed or not, the method returns after the dialog; a cancelled
                        // dialog leaves stream null.
                        if (dialog.isConfirmed()) {
                            serverUser = dialog.getUserName();
                            serverPassword = dialog.getPassword();
                            connect();
                        }
                        return;
                    }
                case HttpURLConnection.HTTP_PROXY_AUTH:
                    if (allowPrompt) {
                        dialog = new PasswordDialog(
                                null,
                                "Der Proxy-Server verlangt eine Authentifizierung, bitte geben Sie die Zugangsdaten ein.",
                                "Proxy-Authentifizierung");
                        dialog.setModal(true);
                        dialog.setVisible(true);
                        if (dialog.isConfirmed()) {
                            proxyUser = dialog.getUserName();
                            proxyPassword = dialog.getPassword();
                            connect();
                        }
                        return;
                    }
                case HttpURLConnection.HTTP_MOVED_PERM:
                    // Follows one Location header by hand with a fresh connection, whose body
                    // becomes the stream.
                    String location = connection.getHeaderField("Location");
                    if (null != location) {
                        HttpURLConnection redirect = (HttpURLConnection) new URL(
                                location).openConnection();
                        redirect.setInstanceFollowRedirects(true);
                        redirect.setRequestProperty("User-Agent", userAgent);
                        if (serverUser != null && serverPassword != null
                                && url.getHost().equalsIgnoreCase(
                                        redirect.getURL().getHost())) {
                            redirect.setRequestProperty("Authorization",
                                    basicAuthHeader(serverUser, serverPassword));
                        }
                        if (proxyUser != null && proxyPassword != null) {
                            redirect.setRequestProperty("Proxy-Authorization",
                                    basicAuthHeader(proxyUser, proxyPassword));
                        }
                        this.stream = redirect.getInputStream();
                        return;
                    }
                    // ...sonst: in default Fälle springen und Fehler werfen
                default:
                    // The message, e.g. "Not Found Fehlercode: 404", is caught below and passed by
                    // fail() as the description under the generic connection message.
                    throw new IOException(connection.getResponseMessage()
                            + " Fehlercode: "
                            + Integer.toString(connection.getResponseCode()));
                }
            }
        } catch (ConnectException ex) {
            // These socket exceptions are subclasses of IOException and must be caught before it
            // to get their own hint texts.
            fail(ex,
                    unreachableMessage(),
                    "Bitte stellen Sie sicher, dass ein evtl. benötigter Proxy eingetragen ist.");
        } catch (NoRouteToHostException ex) {
            fail(ex, unreachableMessage(),
                    "Bitte stellen Sie sicher, dass eine Verbindung zum Internet besteht.");
        } catch (IOException ex) {
            fail(ex, "Es konnte keine Verbindung hergestellt werden.",
                    ex.getMessage());
        }
    }

    private String unreachableMessage() {
        return MessageFormat.format(
                "Adresse \"{0}\" konnte nicht erreicht werden.", url);
    }

    /**
     * Lists the proxies the default ProxySelector picks for this URL, joined by semicolons with
     * the trailing one removed, so two proxies give "a;b"; a DIRECT entry has no address and is
     * shown by its toString().
     */
    private String describeProxies() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Proxy proxy : ProxySelector.getDefault().select(
                    url.toURI())) {
                if (proxy.address() == null) {
                    sb.append(proxy.toString());
                } else {
                    sb.append(proxy.address().toString());
                }
                sb.append(";");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (URISyntaxException ex) {
            LOG.error(ex.getMessage(), ex);
        }
        return sb.toString();
    }

    /**
     * Logs the message with the original exception text, then throws a new IOException whose text
     * is the message followed, after a newline, by the description when it is not null.
     */
    private void fail(IOException ex, String message, String description)
            throws IOException {
        LOG.warn(message
                + (ex.getMessage() != null ? " " + ex.getMessage() : ""));
        throw new IOException(message
                + (description != null ? "\n" + description : ""));
    }

    /**
     * Builds the Basic scheme value from "user:password", e.g. user a and password b encode the
     * bytes of "a:b"; getBytes() uses the platform default charset.
     */
    private String basicAuthHeader(String user, String password) {
        return "Basic "
                + Base64Utils.encodeBase64((user + ":" + password).getBytes());
    }

    @Override
    public int available() throws IOException {
        if (stream != null) {
            return stream.available();
        }
        throwNotConnected();
        // Required by the compiler, which does not know that throwNotConnected() always throws.
        return 0;
    }

    @Override
    public void close() throws IOException {
        // Without a stream close() throws too, so closing an object left unconnected by a
        // cancelled prompt fails.
        if (stream != null) {
            stream.close();
        } else {
            throwNotConnected();
        }

    }

    @Override
    public boolean markSupported() {
        // Mark and reset are not delegated, so no support is reported whatever the wrapped stream
        // offers.
        return false;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (stream != null) {
            return stream.read(b, off, len);
        }
        throwNotConnected();
        return 0;
    }

    @Override
    public int read(byte[] b) throws IOException {
        if (stream != null) {
            return stream.read(b);
        }
        throwNotConnected();
        return 0;
    }

    @Override
    public long skip(long n) throws IOException {
        if (stream != null) {
            return stream.skip(n);
        }
        throwNotConnected();
        return 0;
    }

    @Override
    public int read() throws IOException {
        if (stream != null) {
            return stream.read();
        }
        throwNotConnected();
        return 0;
    }

    private void throwNotConnected() throws IOException {
        throw new IOException("Es konnte keine Verbindung hergestellt werden.");
    }
}

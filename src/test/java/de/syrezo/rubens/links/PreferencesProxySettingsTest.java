/*
 * Stores proxy settings in a Preferences node named after this process and checks what they do in
 * the VM. A fresh settings object then applies them, as at start, and sets the JVM proxy
 * properties. HttpURLConnection requests then go through a loopback thread in serve, which plays
 * the proxy or a web server and records each request's headers. setUp and tearDown swap the shared
 * node and call clearVm, so no system property or default Authenticator carries over between
 * tests. The last test fills in the settings panel and saves it.
 */
package de.syrezo.rubens.links;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.ProgramStart;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.Dialogs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The proxy settings are stored, applied to the VM and used, with the stored user, for the
 * program's internet requests. The proxy is a small one on this machine that asks for basic
 * authentication; the target host is never resolved, the proxy answers for it.
 */
class PreferencesProxySettingsTest {

    /**
     * Every property the tests check or that applying may set; clearVm removes each of them.
     */
    private static final String[] PROPERTIES = { "http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "java.net.useSystemProxies" };

    private PreferencesProxySettings settings;
    /** The settings nodes are shared by all settings objects; another test's node is put back after. */
    private Preferences previousNode;

    @BeforeEach
    void setUp() {
        settings = new PreferencesProxySettings();
        // The node in use is read before open replaces it, so tearDown can switch back to it.
        previousNode = settings.getAppNode();
        // The process id keeps the node name apart from the one a test run in another JVM would
        // use.
        settings.open("syrezo-proxy-test-" + ProcessHandle.current().pid());
        clearVm();
    }

    @AfterEach
    void tearDown() throws Exception {
        clearVm();
        // Deletes the values this test stored, so a later run starts without them.
        settings.getAppNode().removeNode();
        // Without a node open before the test, nothing is reopened.
        if (previousNode != null) {
            settings.open(previousNode.absolutePath());
        }
    }

    private static void clearVm() {
        for (String p : PROPERTIES) {
            System.clearProperty(p);
        }
        // Clears any default authenticator, so credentials set up in one test cannot answer
        // another test's challenge.
        Authenticator.setDefault(null);
    }

    @Test
    void storedProxyWithUserIsAppliedAndUsedForRequests() throws Exception {
        // Port 0 takes any free port, bound to loopback only; up to 5 connections may wait in the
        // queue.
        try (ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            List<String> seen = new ArrayList<>();
            // A daemon thread cannot keep the JVM alive if it is still blocked in accept when the
            // test ends.
            Thread server = new Thread(() -> serve(proxy, seen, "407 Proxy Authentication Required\r\nProxy-Authenticate"));
            server.setDaemon(true);
            server.start();

            settings.setUseSystemProxy(false);
            settings.setUseProxy(true);
            settings.setHost("127.0.0.1");
            settings.setPort(proxy.getLocalPort());
            settings.setUser("kunde");
            settings.setPassword("geheim");
            settings.setUseAuth(true);
            // The VM is cleared after storing, so only the stored values, read back by a new
            // object, can set the properties checked below.
            clearVm();

            // As at start: what is stored is read back and put into effect.
            new PreferencesProxySettings().apply();
            assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
            // The https port is set from the same stored port as the http proxy.
            assertEquals(Integer.toString(proxy.getLocalPort()), System.getProperty("https.proxyPort"));

            HttpURLConnection connection = (HttpURLConnection) new URL("http://updates.syrezo.test/news.xml").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // The response code triggers the exchange: the first request gets a 407, and the
            // connection retries with credentials on a new connection, since each answer closes
            // its connection.
            assertEquals(200, connection.getResponseCode());
            String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals("news", body);
            // First without credentials, answered with 407, then with the stored user.
            assertEquals(2, seen.size(), seen.toString());
            assertNull(header(seen.get(0)));
            assertEquals("Basic " + Base64.getEncoder().encodeToString("kunde:geheim".getBytes(StandardCharsets.UTF_8)),
                    header(seen.get(1)));
            // A request sent to a proxy carries the full URL in its request line, not just the
            // path.
            assertTrue(seen.get(1).startsWith("GET http://updates.syrezo.test/news.xml"), seen.get(1));
        }
    }

    @Test
    void storedProxyUserIsNotSentToAWebServer() throws Exception {
        try (ServerSocket web = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            List<String> seen = new ArrayList<>();
            // Here the thread plays a web server: it challenges with 401 and WWW-Authenticate
            // instead of the proxy headers.
            Thread server = new Thread(() -> serve(web, seen, "401 Unauthorized\r\nWWW-Authenticate"));
            server.setDaemon(true);
            server.start();
            // The user is stored, but no proxy is switched on and nothing is applied; the request
            // goes straight to the loopback server.
            settings.setUser("kunde");
            settings.setPassword("geheim");
            settings.setUseAuth(true);

            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + web.getLocalPort() + "/news.xml").openConnection();
            connection.setReadTimeout(5000);
            // A single recorded request means the stored proxy user was not offered as an answer
            // to the server's 401. serve adds each request before it answers, so the count is
            // complete once the response has arrived.
            assertEquals(401, connection.getResponseCode());
            assertEquals(1, seen.size(), seen.toString());
        }
    }

    @Test
    void systemProxySettingLeavesTheHostToTheSystem() {
        settings.setHost("proxy.example.invalid");
        settings.setPort(3128);
        // Host and port are stored but with the system proxy chosen, and the test below checks
        // that apply leaves the host property unset.
        settings.setUseSystemProxy(true);
        clearVm();

        new PreferencesProxySettings().apply();

        assertEquals("true", System.getProperty("java.net.useSystemProxies"));
        assertNull(System.getProperty("http.proxyHost"));
    }

    /** Own proxy settings chosen in the settings dialog with the port field left empty are saved. */
    @Test
    void manualProxyWithEmptyPortIsSaved() throws Exception {
        // The settings dialog's panel reads the settings from the application; its start opens a
        // node of its own, so this test's node is opened again after it.
        TestApplication.get();
        settings.open("syrezo-proxy-test-" + ProcessHandle.current().pid());
        // The settings registered before are kept so the finally block can put them back.
        ProxySettings previous = Application.getComponent(ProxySettings.class);
        // Registered so that the panel reads and saves this test's settings object.
        TestApplication.register(settings);
        // A stored port of 3128 makes the later check of 0 show that the empty field replaced it.
        settings.setPort(3128);
        Dialogs.setSilent(true);
        try {
            ProxySettingsPanel panel = new ProxySettingsPanel(false);
            // Names are assigned first, since ProgramStart.named finds the radio button and the
            // text fields by those names.
            panel.assignComponentNames();
            ((JRadioButton) ProgramStart.named(panel, "EigeneProxyEinstellungenVerwenden")).doClick();
            ((JTextField) ProgramStart.named(panel, "ProxyServer")).setText("127.0.0.1");
            ((JTextField) ProgramStart.named(panel, "Port")).setText("");

            panel.save();

            assertTrue(settings.isUseProxy());
            assertEquals("127.0.0.1", settings.getHost());
            // An empty port field is saved as 0.
            assertEquals(0, settings.getPort());
        } finally {
            Dialogs.setSilent(false);
            // If no settings were registered before, this test's object stays registered.
            if (previous != null) {
                TestApplication.register(previous);
            }
        }
    }

    /**
     * Finds the Proxy-Authorization header whatever its case and returns what follows the first
     * colon, trimmed, or null if there is none: "Proxy-Authorization: Basic a2I=" gives "Basic
     * a2I=".
     */
    private static String header(String request) {
        for (String line : request.split("\r\n")) {
            if (line.toLowerCase().startsWith("proxy-authorization:")) {
                return line.substring(line.indexOf(':') + 1).trim();
            }
        }
        return null;
    }

    /**
     * Answers the challenge (407 or 401) to a request without the user's proxy credentials and
     * "news" to one with them.
     */
    private static void serve(ServerSocket proxy, List<String> seen, String challenge) {
        // The header value a client sends for the stored user kunde with password geheim.
        String expected = "Basic " + Base64.getEncoder().encodeToString("kunde:geheim".getBytes(StandardCharsets.UTF_8));
        // At most four connections are served; any error, such as the socket being closed when the
        // test's try block ends, stops the thread.
        for (int i = 0; i < 4; i++) {
            try (Socket socket = proxy.accept()) {
                socket.setSoTimeout(5000);
                // ISO-8859-1 maps each byte to one char, so the header lines are read exactly as
                // sent.
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                StringBuilder request = new StringBuilder();
                String line;
                // Only the header lines up to the blank line are read; a request body, if any, is
                // not read.
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    request.append(line).append("\r\n");
                }
                // Adds under the list's lock, since the list is filled here and read by the test
                // thread.
                synchronized (seen) {
                    seen.add(request.toString());
                }
                OutputStream out = socket.getOutputStream();
                if (expected.equals(header(request.toString()))) {
                    // Content-Length 4 matches the body "news"; Connection: close means the client
                    // opens a new connection for its next request.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: 4\r\nConnection: close\r\n\r\nnews").getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    // For the proxy test this gives "HTTP/1.1 407 Proxy Authentication Required"
                    // followed by "Proxy-Authenticate: Basic realm=\"proxy\"" and an empty body.
                    out.write(("HTTP/1.1 " + challenge + ": Basic realm=\"proxy\"\r\n"
                            + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                out.flush();
            } catch (Exception e) {
                return;
            }
        }
    }
}

package de.syrezo.rubens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.common.dialogs.MessageDialog;
import de.syrezo.rubens.links.ProxySettings;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.stubs.redirect.RedirectStandIn;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start compares the installed version (from the version data shipped with the
 * program) with the supported versions the redirect service names, here its local stand-in.
 */
class SoftwareVersionCheckTest {

    private final List<String> warnings = new ArrayList<>();
    /**
     * Captured when the test instance is built, before check() replaces the shared instance, so
     * stop() can restore it.
     */
    private final MessageDialog shown = DefaultMessageDialog.getInstance();
    private RedirectStandIn standIn;

    @BeforeAll
    static void registerNoProxy() throws Exception {
        // The dynamic proxy answers false to every method returning boolean and null to the
        // others, so the settings read as if no proxy were configured.
        ProxySettings noProxy = (ProxySettings) Proxy.newProxyInstance(ProxySettings.class.getClassLoader(),
            new Class<?>[] { ProxySettings.class }, (proxy, m, args) -> m.getReturnType() == boolean.class ? false : null);
        // Registered once for the class because the test application is one per JVM and shared by
        // all tests.
        TestApplication.register(noProxy);
    }

    @AfterEach
    void stop() {
        standIn.stop();
        DefaultMessageDialog.setInstance(shown);
    }

    private void check(String redirects) throws Exception {
        File dir = Files.createTempDirectory("redirect").toFile();
        Files.write(new File(dir, "redirects.properties").toPath(), redirects.getBytes(StandardCharsets.ISO_8859_1));
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        standIn = new RedirectStandIn(port, dir);
        System.setProperty("REDIRECT_URL", standIn.getRedirectUrl());
        // Info and error messages are swallowed and only warnings are recorded, so an empty list
        // means the check warned about nothing.
        DefaultMessageDialog.setInstance(new MessageDialog() {

            @Override
            public void showInfo(String msg) {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public void showWarning(String msg) {
                warnings.add(msg);
            }
        });
        SoftwareVersionCheck.checkVersion();
    }

    @Test
    void installedVersionAmongTheSupportedPassesSilently() throws Exception {
        // The supported versions are separated by "|"; listing the installed base version among
        // them must produce no warning.
        check("currentsoftwareversion=" + VersionInfo.getInstance().getBaseVersion() + "|9.0\n");
        assertTrue(warnings.isEmpty(), warnings.toString());
    }

    @Test
    void olderVersionWarnsAndNamesTheNewestByNumber() throws Exception {
        // 1.10 is above 1.9, so the message recommends 1.10 as written in the list.
        check("currentsoftwareversion=1.9|1.10\n");
        assertEquals(1, warnings.size());
        // The warning quotes the installed version as getVersion() gives it.
        assertTrue(warnings.get(0).contains("Programmversion " + VersionInfo.getInstance().getVersion()), warnings.get(0));
        assertTrue(warnings.get(0).contains("auf Version 1.10,"), warnings.get(0));
    }

    @Test
    void missingValueWarnsThatTheVersionIsUnknown() throws Exception {
        // The file holds only a "main" entry and no currentsoftwareversion key, so the check has
        // no supported versions to compare with.
        check("main=${base}/files/index.html\n");
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).startsWith("Der Stand der Software konnte nicht ermittelt werden."), warnings.get(0));
    }
}

package de.syrezo.rubens.links;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.TestApplication;
import de.syrezo.stubs.redirect.RedirectStandIn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The current software version and the web links come from the redirect service
 * (here its local stand-in); a value in the local redirect file is taken first.
 */
class RedirectUrlsTest {

	private static RedirectStandIn standIn;

	@BeforeAll
	static void start() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		standIn = new RedirectStandIn(port, new File("stubs/files/redirect"));
		// Set in BeforeAll, so the address is in place before any test calls
		// RedirectUrls.getInstance().
		System.setProperty("REDIRECT_URL", standIn.getRedirectUrl());
		// A dynamic proxy: any method returning boolean answers false, every other method returns
		// null.
		ProxySettings noProxy = (ProxySettings) Proxy.newProxyInstance(ProxySettings.class.getClassLoader(),
				new Class<?>[] { ProxySettings.class }, (proxy, m, args) -> m.getReturnType() == boolean.class ? false : null);
		TestApplication.register(noProxy);
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	void valuesAndLinksComeFromTheRedirectService() throws Exception {
		assertEquals("1.0|2.0", RedirectUrls.getInstance().getValue(RedirectUrls.currentSoftwareVersionKey));
		String main = RedirectUrls.getInstance().getUrl(RedirectUrls.mainKey);
		assertTrue(main.endsWith("/files/index.html"));
		try (InputStream in = new URL(main).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html>"));
		}
		// For an unknown key getValue gives null while getUrl throws an IOException.
		assertNull(RedirectUrls.getInstance().getValue("unbekannt"));
		assertThrows(IOException.class, () -> RedirectUrls.getInstance().getUrl("unbekannt"));
	}

	@Test
	void localRedirectFileIsAskedFirst() throws Exception {
		RedirectUrls urls = RedirectUrls.getInstance();
		File file = new File(TestApplication.get().getDataDir(), "redirecturls.dat");
		// The key in the line contains "lokal", the same name that is passed to loadRedirects
		// below.
		Files.writeString(file.toPath(), "postcardlimit-lokal-de=123\n", StandardCharsets.ISO_8859_1);
		urls.loadRedirects("lokal", file.getAbsolutePath());
		assertEquals("123", urls.getValue(RedirectUrls.postcardLimitKey));
		// a key the file lacks still goes to the service
		assertEquals("01.11.2026", urls.getValue("saisonbegin"));
	}
}

/*
 * Exercises the news feed, the update check and the checksum verifier against a local redirect
 * server that serves files from stubs/files/redirect. Startup order matters: a free port is found,
 * the server is started and its address is published in the REDIRECT_URL system property. The
 * proxy and internet settings are then registered as dynamic proxies before any feed is created.
 * The internet-settings proxy records each setter call in a shared map, which the tests read to
 * see which dates a refresh or check stamped.
 */
package de.syrezo.rubens.updates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.data.SettingsMarker;
import de.syrezo.rubens.links.ProxySettings;
import de.syrezo.rubens.links.RedirectUrls;
import de.syrezo.stubs.redirect.RedirectStandIn;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The news and update feeds come through the redirect service (here its local
 * stand-in) and are taken only when their checksum holds.
 */
class NewsAndUpdatesTest {

	private static RedirectStandIn standIn;
	/**
	 * Shared by all tests and keyed by setter name without its "set" prefix; for example,
	 * setLastNewsCheck is stored under LastNewsCheck.
	 */
	private static final Map<String, Object> internetSettings = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port; the socket is closed again before the
		// server binds that same port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		standIn = new RedirectStandIn(port, new File("stubs/files/redirect"));
		// Set before any feed is built, so the redirect URLs resolve to the local server.
		System.setProperty("REDIRECT_URL", standIn.getRedirectUrl());
		// Every boolean method answers false, and any other method returns null.
		register(ProxySettings.class, (proxy, m, args) -> m.getReturnType() == boolean.class ? false : null);
		register(InternetSettings.class, (proxy, m, args) -> {
			if (m.getName().startsWith("set")) {
				internetSettings.put(m.getName().substring(3), args[0]);
			}
			return null;
		});
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	void newsAreReadFromTheSignedFeed() throws Exception {
		NewsFeed feed = new NewsFeed();
		feed.refresh();
		List<NewsItem> items = feed.getItems();
		assertFalse(items.isEmpty());
		assertTrue(items.stream().anyMatch(i -> "Neue Entgelte ab 1. Januar".equals(i.getTitle())));
		assertTrue(items.stream().noneMatch(i -> "FEHLER".equals(i.getTitle())));
		// the feed hides the category "intern" from the program of its name
		assertTrue(items.stream().noneMatch(i -> "Nur intern".equals(i.getTitle())));
		assertNotNull(internetSettings.get("LastNewsCheck"));
	}

	@Test
	void moduleUpdateIsOfferedWhileTheInstalledVersionIsBelowTheRule() throws Exception {
		UpdateFeed checker = new UpdateFeed();
		checker.check();
		// no version.txt in the working directory: the required module counts as missing
		assertEquals(1, checker.getItems().size());
		assertEquals("Version 2.0", checker.getItems().get(0).getTitle());
	}

	@Test
	void anUpdateCheckStampsTheUpdateCheckDate() throws Exception {
		// The map is shared and other tests may have run first, so it is emptied to tie the keys
		// checked below to this check alone.
		internetSettings.clear();
		new UpdateFeed().check();
		assertNotNull(internetSettings.get("LastUpdateCheck"));
		assertFalse(internetSettings.containsKey("LastNewsRead"));
	}

	@Test
	void theNewsReadDateAndTheUpdateCheckDateAreKeptApart() throws Exception {
		NewsUpdateSettingsStore store = new NewsUpdateSettingsStore();
		Date newsRead = new Date(1_700_000_000_000L);
		Date updateCheck = new Date(1_750_000_000_000L);
		store.setLastNewsRead(newsRead);
		store.setLastUpdateCheck(updateCheck);
		assertEquals(newsRead, store.getLastNewsRead());
		assertEquals(updateCheck, store.getLastUpdateCheck());
	}

	@Test
	void aChangedFeedFailsTheChecksum() throws Exception {
		byte[] feed;
		try (InputStream in = new URL(RedirectUrls.getInstance().getUrl(RedirectUrls.newsXmlKey)).openStream()) {
			feed = in.readAllBytes();
		}
		// The unchanged bytes, read through the same redirect key, must pass before the altered
		// copy is tested.
		assertTrue(new ChecksumVerifier(ChecksumVerifier.UpdateKind.NEWS).verify(feed));
		// ISO-8859-1 maps each byte to one char and back, so only the replaced words change the
		// bytes.
		String changed = new String(feed, StandardCharsets.ISO_8859_1).replace("Neue Entgelte", "Alte Entgelte");
		assertFalse(new ChecksumVerifier(ChecksumVerifier.UpdateKind.NEWS).verify(changed.getBytes(StandardCharsets.ISO_8859_1)));
	}

	/** Registers a settings component with the test application. */
	@SuppressWarnings("unchecked")
	private static <T extends SettingsMarker> void register(Class<T> type, InvocationHandler handler) throws Exception {
		// A proxy that implements only the given interface and routes every call to the handler.
		T component = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
		TestApplication.register(component);
	}
}

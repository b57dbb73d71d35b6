package de.syrezo.franking;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.links.ProxySettings;
import de.syrezo.stubs.redirect.RedirectStandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The season for the season surcharge comes from the redirect values saisonbegin and
 * saisonend (here from the stand-in: 01.11.2026 to 31.12.2026).
 */
class SeasonRulesTest {

	private static RedirectStandIn standIn;

	@BeforeAll
	static void start() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		standIn = new RedirectStandIn(port, new File("stubs/files/redirect"));
		System.setProperty("REDIRECT_URL", standIn.getRedirectUrl());
		ProxySettings noProxy = (ProxySettings) Proxy.newProxyInstance(ProxySettings.class.getClassLoader(),
				new Class<?>[] { ProxySettings.class }, (proxy, m, args) -> m.getReturnType() == boolean.class ? false : null);
		TestApplication.register(noProxy);
		// the bounds are read once per JVM; an earlier test may have read them without a service
		Field configured = SeasonRules.class.getDeclaredField("seasonConfigured");
		configured.setAccessible(true);
		configured.set(null, null);
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	@Test
	void seasonBoundsComeFromTheRedirectService() {
		assertTrue(SeasonRules.isSeasonRuleApplicable(date(2026, 11, 1)));
		assertTrue(SeasonRules.isSeasonRuleApplicable(date(2026, 12, 31)));
		// October would be in season by the fallback rule (months 9 to 12)
		assertFalse(SeasonRules.isSeasonRuleApplicable(date(2026, 10, 31)));
		assertFalse(SeasonRules.isSeasonRuleApplicable(date(2024, 6, 30)));
	}

	private static Date date(int year, int month, int day) {
		return Date.from(LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}

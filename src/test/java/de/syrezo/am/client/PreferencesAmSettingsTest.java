package de.syrezo.am.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.am.client.settings.PostCredentials;
import de.syrezo.rubens.TestApplication;

import org.junit.jupiter.api.Test;

/**
 * The login for the order service is kept in the settings, encrypted, and read back.
 */
class PreferencesAmSettingsTest {

	@Test
	void loginIsKeptEncryptedAndReadBack() throws Exception {
		TestApplication.get();
		PreferencesAmSettings settings = new PreferencesAmSettings();
		// the settings nodes are shared; this opens the test application's node again
		settings.open("syrezo-test-" + ProcessHandle.current().pid());
		try {
			settings.setCredentials(new PostCredentials("kunde", "geheim"));
			String stored = settings.getAppNode().node("auftragsmanagement").get("data", null);
			assertTrue(stored.startsWith("#####"));
			assertFalse(stored.contains("geheim"));

			PreferencesAmSettings next = new PreferencesAmSettings();
			assertEquals("kunde", next.getCredentials().getUser());
			assertEquals("geheim", next.getCredentials().getPassword());

			settings.setPassword(null);
			assertEquals("kunde", next.getUser());
			assertEquals("", next.getPassword());
		} finally {
			settings.clearAll();
		}
	}
}

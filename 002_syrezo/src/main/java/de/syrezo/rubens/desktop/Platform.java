package de.syrezo.rubens.desktop;

import de.syrezo.common.system.OperatingSystem;
import de.syrezo.rubens.datadir.DocumentsDirLocator;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Access to the desktop the program runs on: the operating system, its native services and the
 * programs that open links, mails and documents.
 */
public final class Platform {
	private static final Logger log = LoggerFactory.getLogger(Platform.class);

	private static final HyperlinkHandler hyperlinkHandler = new HyperlinkHandler();

	private Platform() {
	}

	public static boolean isWindows() {
		return OperatingSystem.isWindows();
	}

	/**
	 * Windows Vista or later, with protected program and system folders.
	 */
	public static boolean isModernWindows() {
		return OperatingSystem.isWindowsNewer();
	}

	/**
	 * True if the user is logged on to the company's own Windows domain, named by the system
	 * property <code>companyDomain</code>; false if that property is not set.
	 */
	public static boolean isCompanyDomain() {
		String companyDomain = System.getProperty("companyDomain");
		return isWindows() && companyDomain != null && companyDomain.equalsIgnoreCase(System.getenv("USERDOMAIN"));
	}

	/**
	 * The native service that names the common documents folder, or null outside Windows.
	 */
	public static NamedResource getNativeService() {
		return isWindows() ? new DocumentsDirLocator() : null;
	}

	/**
	 * Opens links of html panes, web pages, mail addresses and files with the programs of the
	 * desktop.
	 */
	public static HyperlinkHandler getHyperlinkHandler() {
		return hyperlinkHandler;
	}

	public static class HyperlinkHandler implements HyperlinkListener {

		@Override
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				if (e.getURL() != null) {
					open(e.getURL());
				} else if (e.getDescription() != null) {
					open(e.getDescription());
				}
			}
		}

		public void openUrl(URL url) {
			open(url);
		}

		/**
		 * Opens the URL: a mailto link in the mail program, any other in the browser.
		 */
		public void open(URL url) {
			if (url == null) {
				return;
			}
			try {
				browse(url.toURI());
			} catch (URISyntaxException e) {
				log.error("Ungültige Adresse: " + url, e);
			}
		}

		/**
		 * Opens a link (with a scheme such as http: or mailto:) or a local file (such as a PDF) with
		 * the program the desktop has for it.
		 */
		public void open(String location) {
			if (location == null || location.isEmpty()) {
				return;
			}
			try {
				File file = new File(location);
				if (file.exists()) {
					Desktop.getDesktop().open(file);
				} else {
					browse(new URI(location));
				}
			} catch (IOException | URISyntaxException | UnsupportedOperationException e) {
				log.error("Kann nicht geöffnet werden: " + location, e);
			}
		}

		/**
		 * Opens a new mail to the address in the mail program.
		 */
		public void mailTo(String address) {
			if (address == null || address.isEmpty()) {
				return;
			}
			try {
				Desktop.getDesktop().mail(new URI("mailto", address, null));
			} catch (IOException | URISyntaxException | UnsupportedOperationException e) {
				log.error("E-Mail an " + address + " kann nicht geöffnet werden", e);
			}
		}

		private void browse(URI uri) {
			try {
				if ("mailto".equalsIgnoreCase(uri.getScheme())) {
					Desktop.getDesktop().mail(uri);
				} else {
					Desktop.getDesktop().browse(uri);
				}
			} catch (IOException | UnsupportedOperationException e) {
				log.error("Kann nicht geöffnet werden: " + uri, e);
			}
		}
	}
}

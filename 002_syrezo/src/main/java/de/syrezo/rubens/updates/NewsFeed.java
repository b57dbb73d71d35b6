/*
 * Loads a news XML document, checks it with a ChecksumVerifier and turns its item elements into
 * NewsItem objects. Items in categories that the document marks as unwanted for this program are
 * skipped. refresh drives the whole pass: open a source, parse, sort, and stamp the last news
 * check in InternetSettings. The item list and the dismissed categories are instance state rebuilt
 * by each refresh, and getItems exposes a read-only view of the list.
 */
package de.syrezo.rubens.updates;

import de.syrezo.common.streams.StreamUtils;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.links.ProxyAwareUrlInputStream;
import de.syrezo.rubens.links.RedirectUrls;
import de.syrezo.rubens.version.VersionInfo;
import de.syrezo.xml.XmlFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * News eines XML-Feeds
 */
class NewsFeed {

	private static final Logger log = LoggerFactory.getLogger(RedirectUrls.class);

	private static final String newsTag = "news";
	private static final String applicationsTag = "applications";
	private static final String applicationTag = "application";
	private static final String dontShowTag = "dontshow";
	private static final String itemTag = "item";

	private static final String nameAttribute = "name";
	private static final String categoryAttribute = "category";
	private static final String dateAttribute = "date";
	private static final String captionAttribute = "caption";
	private static final String hrefAttribute = "href";
	private static final String categoryAttributeName = "category";

	/**
	 * A relative name, so a file of this name in the working directory takes precedence over the
	 * remote feed; it is also used as the parser's system id.
	 */
	private static final String newsFileName = "news.xml";

	private final String applicationName;
	private final List<NewsItem> items;
	private final Set<String> dismissedCategories;
	private final DateFormat dateFormat;

	/**
	 * The program name decides which application element's dontshow categories apply.
	 */
	public NewsFeed() {
		applicationName = VersionInfo.getInstance().getProgramName();
		items = new LinkedList<>();
		dismissedCategories = new HashSet<>();
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);
	}

	/**
	 * Lädt das Nachrichten-Dokument und verarbeitet die enthaltenen Informationen
	 */
	public void refresh() throws IOException {
		// Both collections are cleared first, so repeated calls do not accumulate items or
		// categories from earlier runs.
		items.clear();
		dismissedCategories.clear();
		try (InputStream is = openSource()) {
			if (is != null) {
				parse(is);
			}
		}

		// NewsItem orders by date descending, so the newest item comes first. The check is stamped
		// even after a failed signature or a parse error, but not when opening or reading the
		// source throws.
		Collections.sort(items);
		Application.getComponent(InternetSettings.class).setLastNewsCheck(new Date());
	}

	/**
	 * Öffnet den Nachrichten-Feed als InputStream
	 */
	private InputStream openSource() throws IOException {
		// A local file wins over the remote feed. If the redirect lookup has no URL, getUrl
		// throws, and that IOException reaches the caller of refresh.
		InputStream is = null;
		File local = new File(newsFileName);
		if (local.exists()) {
			is = new FileInputStream(local);
		} else {
			String url = RedirectUrls.getInstance().getUrl(RedirectUrls.newsXmlKey);
			if (url != null) {
				is = new ProxyAwareUrlInputStream(url, true);
			}
		}
		return is;
	}

	/**
	 * Prüft die Signatur der XML-Datei und interpretiert sie
	 */
	private void parse(InputStream is) throws IOException {
		// Daten vollständig einlesen
		final byte[] xml = StreamUtils.readBytes(is);

		// Signatur konnte nicht verifiziert werden!
		if (!verifySignature(xml)) {
			// Only the error item added by verifySignature remains in the list.
			return;
		}

		final DocumentBuilderFactory factory = XmlFactory.createFactory();
		factory.setValidating(false);
		factory.setNamespaceAware(false);

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Every external entity or DTD reference resolves to empty input, so parsing fetches
			// no further resources.
			builder.setEntityResolver(new EntityResolver() {

				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
					return new InputSource(new StringReader(""));
				}
			});

			InputSource insource = new InputSource(new ByteArrayInputStream(xml));
			insource.setSystemId(newsFileName);
			Document document = builder.parse(insource);
			NodeList nodes;

			// Wurzelelement prüfen
			if (!document.getDocumentElement().getNodeName().equals(newsTag)) {
				log.warn("Ung\u00fcltiges Format, falscher Name des Wurzelelements.");
				return;
			}

			// Anwendungen auswerten
			nodes = document.getDocumentElement().getElementsByTagName(applicationsTag);
			// Exactly one applications element anywhere under the root is required; otherwise no
			// items are read at all.
			if (nodes.getLength() != 1) {
				log.warn("Ung\u00fcltiges Format, {} fehlend oder mehrdeutig.", applicationsTag);
				return;
			}
			nodes = ((Element) nodes.item(0)).getElementsByTagName(applicationTag);
			// Applications are read before items, so the dismissed categories are complete when
			// the items are filtered.
			for (int i = 0; i < nodes.getLength(); i++) {
				readApplication((Element) nodes.item(i));
			}

			// News auswerten
			nodes = document.getDocumentElement().getElementsByTagName(itemTag);
			for (int i = 0; i < nodes.getLength(); i++) {
				readNewsItem((Element) nodes.item(i));
			}

		} catch (SAXException e) {
			// Errors here are only logged. Items read before the error stay in the list, and
			// refresh still sorts and stamps.
			log.warn("Fehler beim Parsen der {}: {}", newsFileName, e.getMessage());
		} catch (IOException e) {
			log.warn("Fehler beim Abrufen der {}: {}", newsFileName, e.getMessage());
		} catch (ParserConfigurationException e) {
			log.warn("Fehler beim Erzeugen eines Parsers: {}", e.getMessage());
		}
	}

	/**
	 * Verifiziert die Signatur der Nachrichtendatei
	 */
	private boolean verifySignature(byte[] xml) {
		ChecksumVerifier verifier = new ChecksumVerifier(ChecksumVerifier.UpdateKind.NEWS);
		if (!verifier.verify(xml)) {
			NewsItem newsItem = new NewsItem();
			newsItem.setTitle("FEHLER");
			newsItem.setText("Die Internetdaten wurden manipuliert oder sind fehlerhaft.");
			items.add(newsItem);
			return false;
		}
		return true;
	}

	/**
	 * Interpretiert eine Anwendungs-Beschreibung
	 */
	private void readApplication(Element application) {
		// Only application elements whose name equals this program's name contribute dismissed
		// categories.
		if (application.getAttribute(nameAttribute).equals(applicationName)) {
			// Kategorien sammeln, zu denen keine Nachrichten erwünscht sind
			NodeList nodes = application.getElementsByTagName(dontShowTag);
			for (int i = 0; i < nodes.getLength(); i++) {
				dismissedCategories.add(((Element) nodes.item(i)).getAttribute(categoryAttribute));
			}
		}
	}

	/**
	 * Interpretiert einen Eintrag in den News und hängt ihn an, falls er nicht ignoriert werden soll
	 */
	private void readNewsItem(Element newsItem) {
		// An item is dropped when its category attribute equals any dismissed category.
		if (!dismissedCategories.contains(newsItem.getAttribute(categoryAttribute))) {
			NewsItem item = new NewsItem();

			// A missing or empty href leaves the URL null. A malformed href is logged and the item
			// is still added, without a URL.
			if (!newsItem.getAttribute(hrefAttribute).equals("")) {
				// URL anhängen
				try {
					item.setUrl(new URL(newsItem.getAttribute(hrefAttribute)));
				} catch (MalformedURLException e) {
					log.error(e.getMessage(), e);
				}
			}

			item.setTitle(newsItem.getAttribute(captionAttribute));

			try {
				// Dates use the short German format. An unparsable or missing date gets a fixed
				// 1970 fallback, which sorts after later dates because the order is newest first.
				item.setDate(dateFormat.parse(newsItem.getAttribute(dateAttribute)));
			} catch (ParseException e) {
				// Ungültiges Datum: Ersatzdatum setzen
				Calendar cal = Calendar.getInstance();
				cal.set(1970, 1, 1);
				item.setDate(cal.getTime());
			}
			StringBuilder sb = new StringBuilder();
			// The body is built from the text content of the child nodes and trimmed afterwards.
			for (int i = 0; i < newsItem.getChildNodes().getLength(); i++) {
				sb.append(newsItem.getChildNodes().item(i).getTextContent());
			}
			item.setText(sb.toString().trim());

			items.add(item);
		}
	}

	/**
	 * Liefert die Liste aller Nachrichten
	 */
	public List<NewsItem> getItems() {
		// A view, not a copy, so it also reflects the next refresh.
		return Collections.unmodifiableList(items);
	}

}

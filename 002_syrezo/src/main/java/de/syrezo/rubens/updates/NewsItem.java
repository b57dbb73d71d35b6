package de.syrezo.rubens.updates;

import java.net.URL;
import java.util.Date;

/**
 * Einzelner Nachrichten-Eintrag aus dem XML-Feed
 */
class NewsItem implements NewsEntry, Comparable {

	private Date date;
	private String title;
	private URL url;
	private String text;

	/**
	 * Liefert den Text der Neuigkeit
	 */
	@Override
	public String getText() {
		return text;
	}

	/**
	 * Setzt den Text der Neuigkeit
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Liefert das Datum der Veröffentlichung
	 */
	@Override
	public Date getDate() {
		return date;
	}

	/**
	 * Setzt das Datum der Veröffentlichung
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Liefert eine URL, unter der weitere Informationen zu finden sind
	 */
	@Override
	public URL getUrl() {
		return url;
	}

	/**
	 * Setzt die URL, unter der weitere Informationen zu finden sind
	 */
	public void setUrl(URL url) {
		this.url = url;
	}

	/**
	 * Liefert den Titel der Neuigkeit
	 */
	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * Setzt den Titel der Neuigkeit
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Vergleicht nach dem Datum
	 */
	public int compareByDate(NewsItem other) {
		// Sorts newest first, because the other date is compared with this one. A null item or
		// date compares as equal.
		if (other == null) {
			return 0;
		}
		if (other.date == null || date == null) {
			return 0;
		}
		return other.date.compareTo(date);
	}

	/**
	 * Raw Comparable: anything other than a NewsItem throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o) {
		return compareByDate((NewsItem) o);
	}

}

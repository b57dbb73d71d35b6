package de.syrezo.rubens.updates;

import java.net.URL;
import java.util.Date;

/**
 * Eine Mitteilung mit einem kurzen Text und ggf. einer zugehörigen
 * Web-Adresse.
 */
interface NewsEntry {

	/**
	 * Liefert den Text der Neuigkeit
	 */
	String getText();

	/**
	 * Liefert den Titel der Neuigkeit
	 */
	String getTitle();

	/**
	 * Liefert das Datum der Veröffentlichung, oder null
	 */
	Date getDate();

	/**
	 * Liefert eine URL, unter der weitere Informationen zu finden sind, oder null
	 */
	URL getUrl();

}

package de.syrezo.rubens.updates;

import de.syrezo.rubens.data.SettingsMarker;

import java.util.Date;

/**
 * Einstellungen für das Internet
 */
public interface InternetSettings extends SettingsMarker {

	/**
	 * Liefert true, wenn News aktiviert wurden
	 */
	public boolean getNewsEnabled();

	/**
	 * Setzt, ob News aktiviert wurden
	 */
	public void setNewsEnabled(boolean newsEnabled);

	/**
	 * Liefert das Interval in Tagen, wenn News aktiviert wurden
	 */
	public int getNewsInterval();

	/**
	 * Setzt das Interval in Tagen, wenn News aktiviert wurden
	 */
	public void setNewsInterval(int newsInterval);

	/**
	 * Liefert das letzte Datum, an dem die News geprüft wurden
	 */
	public Date getLastNewsCheck();

	/**
	 * Stempelt die News mit dem übergebenen Datum
	 */
	public void setLastNewsCheck(Date lastNewsCheck);

	/**
	 * Stempelt die Updates mit dem übergebenen Datum
	 */
	public void setLastUpdateCheck(Date lastUpdateCheck);

	/**
	 * Liefert true, wenn Updates aktiviert wurden
	 */
	public boolean getUpdatesEnabled();

	/**
	 * Setzt, ob Updates aktiviert wurden
	 */
	public void setUpdatesEnabled(boolean updatesEnabled);

	/**
	 * Liefert das Interval in Tagen, wenn Updates aktiviert wurden
	 */
	public int getUpdateInterval();

	/**
	 * Setzt das Interval in Tagen, wenn Updates aktiviert wurden
	 */
	public void setUpdateInterval(int updateInterval);

	/**
	 * Liefert das letzte Datum, an dem die Updates geprüft wurden
	 */
	public Date getLastUpdateCheck();

	/**
	 * Liefert das Datum des Nachrichten-Items, das als letztes gelesen wurde
	 */
	public Date getLastNewsRead();

	/**
	 * Setzt das Datum des Nachrichten-Items, das als letztes gelesen wurde
	 */
	public void setLastNewsRead(Date lastNewsRead);

}

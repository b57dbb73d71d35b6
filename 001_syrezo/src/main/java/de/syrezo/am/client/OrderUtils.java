package de.syrezo.am.client;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;

import jakarta.xml.bind.JAXB;

import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Diese Klasse enthält nur statische Methoden und erlaubt das Marshalling von Objekten, das Erstellen von Auftragsnummern und
 * Referenzen sowie das Umrechnen von Einheiten.
 */
public class OrderUtils
{
	// ------------------------------------------------------------------------------------------------------------------------

	/**
	 * Marshallt das gegebene Objekt auf den OutputStream.
	 * 
	 * @param o
	 *            zu marshallendes Objekt
	 * @param out
	 *            Zieloutputstream
	 */
	public static void marshalToStream(final Object o, final OutputStream out)
	{
		JAXB.marshal(o, out);
	}

	/**
	 * Marshalle das gegebene Objekt auf {@code System.out}.
	 * 
	 * @param o
	 *            zu marshallendes Objekt
	 */
	public static void marshalToStdout(final Object o)
	{
		JAXB.marshal(o, System.out);
	}

	/**
	 * Marshallt ein Objekt {@code o} in einen String und liefert diesen zurück.
	 * 
	 * @param o
	 *            das zu marshallende Objekt
	 * @return String mit dem Marshaling
	 */
	public static String marshalToString(final Object o)
	{
		StringWriter sw = new StringWriter();
		JAXB.marshal(o, sw);

		return sw.toString();
	}

	/**
	 * Erzeugt eine neue Auftragsnummer aus aktueller Zeit, Instanz und aufsteigendem Zähler.
	 * 
	 * @return String mit der Auftragsnummer
	 */
	public static String createOrderNumber()
	{
		// Layout: 12-digit timestamp, instance letter and 8-digit counter, 21 characters in all.
		DateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		StringBuilder sb = new StringBuilder();
		sb.append(sdf.format(new Date()));

		AmSettings settings = ServiceLocator.lookup(AmSettings.class);

		sb.append(settings.getOrderIdInstance());

		// The counter is lastMsgId and wraps from 99999999 to 0. Example: a last id of 41 with
		// instance 'A' ends the number in "A00000042".
		int id = (settings.getLastMsgId() + 1) % 100000000;
		sb.append(StringUtils.padLeft(Integer.toString(id), '0', 8));

		// Stored only after the number is built, and the next call continues from this value.
		settings.setLastMsgId(id);

		return sb.toString();
	}

	/**
	 * Erzeugt eine neue Referenz aus aktuellem Datum, Instanz und aufsteigendem Zähler zusammen mit der Kunden-EKP.
	 * 
	 * @return die neue Referenz
	 */
	public static OrderReference createOrderReference()
	{
		// Layout: yyMMdd, instance letter, 6-digit counter from lastOrderId, then a fixed "01", 15
		// characters in all.
		DateFormat sdf = new SimpleDateFormat("yyMMdd");
		StringBuilder sb = new StringBuilder();
		sb.append(sdf.format(new Date()));

		AmSettings settings = ServiceLocator.lookup(AmSettings.class);

		sb.append(settings.getOrderIdInstance());

		// Wraps from 999999 to 0, so a last id of 999999 yields the counter "000000".
		int id = (settings.getLastOrderId() + 1) % 1000000;
		sb.append(StringUtils.padLeft(Integer.toString(id), '0', 6));

		settings.setLastOrderId(id);
		sb.append("01");

		// The EKP is null when none is configured.
		return new OrderReference(settings.getCustomerEkp(), sb.toString());
	}

	/**
	 * Hilfsfunktion für das Umrechnen von Längenangaben in mm oder cm.
	 * 
	 * @param unit
	 *            angegebene Einheit
	 * @param value
	 *            reinzurechnender Wert
	 * 
	 * @return einen in der SI-Einheit vergleichbaren {@link Length}-Wert.
	 * 
	 * @throws ClientException
	 *             bei unbekanntem Einheitenschlüssel
	 */
	public static Length parseLength(final String unit, final BigDecimal value) throws ClientException
	{
		Length l;

		// The unit match is exact and case-sensitive, so "MM" or " mm" throw. A null unit throws
		// NullPointerException.
		if (unit.equals("mm"))
		{
			// The BigDecimal is narrowed to double, so digits beyond double precision are lost.
			l = Length.fromMillimeters(value.doubleValue());
		}
		else if (unit.equals("cm"))
		{
			l = Length.fromCentimeters(value.doubleValue());
		}
		else
		{
			throw new ClientException(MessageFormat.format("Unbekannte Längenangabe in der Einheit \"{0}\"", unit));
		}

		return l;
	}

	/**
	 * Hilfsfunktion für das Umrechnen von Gewichtsangaben in g oder kg.
	 * 
	 * @param unit
	 *            angegebene Einheit
	 * @param value
	 *            reinzurechnender Wert
	 * 
	 * @return einen in der SI-Einheit vergleichbaren {@link Weight}-Wert.
	 * 
	 * @throws ClientException
	 *             bei unbekanntem Einheitenschlüssel
	 */
	public static Mass parseWeight(final String unit, final BigDecimal value) throws ClientException
	{
		Mass w;

		if (unit.equals("g"))
		{
			w = Mass.fromGrams(value.doubleValue());
		}
		else if (unit.equals("kg"))
		{
			w = Mass.fromKilograms(value.doubleValue());
		}
		else
		{
			throw new ClientException(MessageFormat.format("Unbekannte Gewichtsangabe in der Einheit \"{0}\"", unit));
		}

		return w;
	}

	/**
	 * Hilfsfunktion für die Kontrolle der Währung.
	 * 
	 * @param unit
	 *            angegebene Einheit
	 * @param value
	 *            reinzurechnender Wert
	 * 
	 * @return einen in der SI-Einheit vergleichbaren {@link BigDecimal}-Wert.
	 * 
	 * @throws ClientException
	 *             bei unbekanntem Einheitenschlüssel
	 */
	public static BigDecimal parseCurrency(final String unit, final BigDecimal value) throws ClientException
	{
		BigDecimal ret;

		if (unit.equals("EUR"))
		{
			// Only "EUR" is accepted, and the value is returned unchanged, not converted.
			ret = value;
		}
		else
		{
			throw new ClientException(MessageFormat.format("Unbekannte Einheit für Währungsangabe \"{0}\"", unit));
		}

		return ret;
	}

	/**
	 * Bestimmt anhand von {@code certification}, ob die Livesystem- oder Zertifizierungsumgebung verwendet werden soll, und setzt
	 * daraus den Deeplink zusammen.
	 * 
	 * @param orderId
	 *            Auftragsnummer
	 * @param ekp
	 *            Eigene EKP
	 * @param orderReference
	 *            Referenz
	 * @param certification
	 *            {@code true}, falls Zertifizierungsumgebung verwendet werden soll
	 * 
	 * @return einen String mit dem Deeplink
	 */
	public static String buildDeeplink(final String orderId, final String ekp, final String orderReference, final boolean certification)
	{
		final String liveDeeplink = "https://auftragsmanagement.deutschepost.de/pma/PMA/";
		final String certDeeplink = "https://auftragsmanagement-cert.deutschepost.de/pma/PMA/";

		final String baseUrlDeeplink = "pmadeeplink?dialoguetype=order";
		final String orderDeeplink = "&ordernumber=%s";
		final String referenceDeeplink = "&externalsystemorderreference=%s-%s";
		final String headerDeeplink = "&tab=headerdata";

		String deeplink;

		if (certification)
		{
			deeplink = certDeeplink;
		}
		else
		{
			deeplink = liveDeeplink;
		}

		// && binds tighter than ||. A link is built when orderId is set, or when both ekp and
		// orderReference are set. Otherwise only the environment base URL is returned.
		if (!StringUtils.isEmpty(orderId) || !StringUtils.isEmpty(ekp) && !StringUtils.isEmpty(orderReference))
		{
			deeplink += baseUrlDeeplink;

			// An order number takes precedence over the reference when both are given.
			if (!StringUtils.isEmpty(orderId))
			{
				deeplink += String.format(orderDeeplink, orderId);
			}
			else
			{
				// Example: ekp "E1" and reference "R1" append
				// "&externalsystemorderreference=E1-R1".
				deeplink += String.format(referenceDeeplink, ekp, orderReference);
			}

			deeplink += headerDeeplink;
		}

		return deeplink;
	}
}

/*
 * Static helpers that marshal JAXB-annotated objects to a stream, to standard output or to a
 * string. They also build order numbers and order references from the current date, the instance
 * letter and persisted counters in AmSettings. Further helpers map unit strings to Length, Mass or
 * euro amounts and build deep links into the order management web application. Both number
 * generators read a counter from the settings, increment it with wraparound and write it back, so
 * each call uses up one counter value.
 */
package de.syrezo.am.client;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.TextUtil;

import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jakarta.xml.bind.JAXB;

/**
 * Auxiliary functions of the Auftragsmanagement library.
 */
public class AmUtils {

	public static void writeXml(Object xmlGenerated, OutputStream os) {
		JAXB.marshal(xmlGenerated, os);
	}
	
	public static void printXml(Object xmlGenerated) {
		JAXB.marshal(xmlGenerated, System.out);
	}

	public static String toXml(Object xmlGenerated) {
		StringWriter sw = new StringWriter();
		JAXB.marshal(xmlGenerated, sw);
		return sw.toString();
	}
	

	/**
	 * The result is 12 date digits in the form yyMMddHHmmss, then one instance letter, then an
	 * 8-digit zero-padded counter, 21 characters in all. For example, a stored counter of 41 at
	 * instance A ends in A00000042.
	 */
	public static String generateOrderNumber() {
		DateFormat df = new SimpleDateFormat("yyMMddHHmmss");
		StringBuilder sb = new StringBuilder();
		sb.append(df.format(new Date()));
		
		AmSettings s = Application.getComponent(AmSettings.class);
		
		sb.append(s.getOrderIdInstance());
		int id = s.getLastMsgId();
		// The counter wraps at 100,000,000, so a stored 99,999,999 becomes 0 and the value always
		// fits the 8 padded digits.
		id = (id + 1) % 100_000_000;
		sb.append(TextUtil.padLeft(Integer.toString(id), '0', 8));
		// The incremented value is persisted so that the next call continues from it.
		s.setLastMsgId(id);

		return sb.toString();
	}

	/**
	 * The reference is 6 date digits, the instance letter, a 6-digit counter that wraps at
	 * 1,000,000 and the fixed suffix 01, 15 characters in all. It is paired with the customer EKP
	 * setting, which may be null.
	 */
	public static OrderIdentifier generateOrderReference() {
		DateFormat df = new SimpleDateFormat("yyMMdd");
		StringBuilder sb = new StringBuilder();
		sb.append(df.format(new Date()));  // 6chars
		
		AmSettings s = Application.getComponent(AmSettings.class);
		
		sb.append(s.getOrderIdInstance());  // 1char -> 7 chars

		int id = s.getLastOrderId();
		id = (id + 1) % 1_000_000;
		sb.append(TextUtil.padLeft(Integer.toString(id), '0', 6));  // 6chars -> 13 chars
		s.setLastOrderId(id);
		
		sb.append("01"); // immer 2-stellige Position

		return new OrderIdentifier(s.getCustomerEkp(), sb.toString());
	}
	
	
	/**
	 * Only the exact strings mm and cm are accepted, and any other unit throws ClientException. A
	 * null unit throws NullPointerException. The value passes through double, so digits beyond
	 * double precision are lost.
	 */
	public static Length convertLength(String unit, BigDecimal value) throws ClientException {
		if (unit.equals("mm")) {
			return Length.ofMillimetres(value.doubleValue());
		} else if (unit.equals("cm")) {
			return Length.ofCentimetres(value.doubleValue());
		}
		throw new ClientException(MessageFormat.format("Unbekannte L\u00e4ngenangabe in der Einheit \"{0}\"", unit));
	}
	
	public static Mass convertWeight(String unit, BigDecimal value) throws ClientException {
		if (unit.equals("g")) {
			return Mass.ofGrams(value.doubleValue());
		} else if (unit.equals("kg")) {
			return Mass.ofKilograms(value.doubleValue());
		}
		throw new ClientException(MessageFormat.format("Unbekannte Gewichtsangabe in der Einheit \"{0}\"", unit));
	}
	
	/**
	 * Only EUR is accepted, and the amount is returned unchanged.
	 */
	public static BigDecimal convertCurrency(String unit, BigDecimal value) throws ClientException {
		if (unit.equals("EUR")) {
			return value;
		}
		throw new ClientException(MessageFormat.format("Unbekannte Einheit f\u00fcr W\u00e4hrungsangabe \"{0}\"", unit));
	}
	
	
	/**
	 * Baut einen Web-Deeplink für das Auftragsmanagement zu einem Auftrag.
	 */
	public static String buildOrderLink(String orderNumber, String shipmentnumber, String billerNumber, boolean certification) {
		final String productiveLinkAction = "https://auftragsmanagement.deutschepost.de/pma/PMA/";
		final String testLinkAction = "https://auftragsmanagement-cert.deutschepost.de/pma/PMA/";
		final String deeplink = "pmadeeplink?dialoguetype=order";
		final String linkParamOrderNumber = "&ordernumber=%s";
		final String linkParamOrderRef = "&externalsystemorderreference=%s-%s";
		final String linkParamTab = "&tab=headerdata";
		
		// The certification flag selects the test host instead of the productive host.
		String clientbaseLink = (certification ? testLinkAction : productiveLinkAction);

		// && binds tighter than ||, so a deep link is built when the order number is set, or when
		// both shipment and biller number are set. With only one of those two set, the bare base
		// link is returned.
		boolean orderLinkAvailable = (! TextUtil.isEmpty(orderNumber) || ! TextUtil.isEmpty(shipmentnumber) && ! TextUtil.isEmpty(billerNumber));

		if (orderLinkAvailable) {
			String clientOrderLink;
			clientOrderLink = clientbaseLink + deeplink;
			// An order number takes precedence over the shipment/biller pair. For example, order
			// 123 yields the base link followed by
			// pmadeeplink?dialoguetype=order&ordernumber=123&tab=headerdata.
			if (!TextUtil.isEmpty(orderNumber)) {
				clientOrderLink += String.format(linkParamOrderNumber, orderNumber);
			} else {
				clientOrderLink += String.format(linkParamOrderRef, shipmentnumber, billerNumber);
			}

			clientOrderLink += linkParamTab;

			return clientOrderLink;
		}

		return clientbaseLink;
	}
	
}

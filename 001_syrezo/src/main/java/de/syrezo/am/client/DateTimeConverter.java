package de.syrezo.am.client;

import de.syrezo.am.common.ChangeOrderRequestBulkType;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.am.common.CreateOrderRequestBulkType;
import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.am.common.CustOrderIDType;
import de.syrezo.am.common.GWMType;
import de.syrezo.am.common.IndividualWeightType;
import de.syrezo.am.common.LengthType;
import de.syrezo.am.common.NWMType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.am.common.RefOrderType;
import de.syrezo.am.common.ThicknessType;
import de.syrezo.am.common.WidthType;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts the program's values (dates, weights, lengths, order references) into the types of
 * the order web service, with the units and precision of {@link OrderMapper}: lengths in
 * millimetres to one decimal, single weights in whole grams, gross and net weights in kilograms
 * to three decimals.
 */
public final class DateTimeConverter {

	private static final ObjectFactory factory = new ObjectFactory();

	private DateTimeConverter() {
	}

	/**
	 * Date and local time of day, without fractions of a second and without zone.
	 */
	public static XMLGregorianCalendar toXmlCalendar(Date date) throws ClientException {
		return OrderMapper.toXmlCalendar(date);
	}

	public static XMLGregorianCalendar convert(Date date) throws ClientException {
		return toXmlCalendar(date);
	}

	/**
	 * The day at its start, without zone: a value for the order's date-time fields (a date-only
	 * value would be written empty there).
	 */
	public static XMLGregorianCalendar toXmlDate(Date date) throws ClientException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0, DatatypeConstants.FIELD_UNDEFINED, DatatypeConstants.FIELD_UNDEFINED);
		} catch (DatatypeConfigurationException e) {
			throw new ClientException("Es ist keine Factory f\u00fcr das Erzeugen von XMLGregorianCalendar verf\u00fcgbar.", e);
		}
	}

	public static LengthType toLength(Length length) {
		return OrderMapper.toLengthType(length);
	}

	public static WidthType toWidth(Length length) {
		return OrderMapper.toWidthType(length);
	}

	public static ThicknessType toThickness(Length length) {
		return OrderMapper.toThicknessType(length);
	}

	/**
	 * Null gives null, otherwise whole grams with unit "g".
	 */
	public static IndividualWeightType toIndividualWeight(Mass weight) {
		if (weight == null) {
			return null;
		}
		IndividualWeightType result = factory.createIndividualWeightType();
		result.setUnit("g");
		result.setValue(weight.getGrams().setScale(0, RoundingMode.HALF_UP));
		return result;
	}

	/**
	 * Kilograms to three decimals, unit "kg".
	 */
	public static GWMType toGwm(Mass weight) {
		GWMType result = factory.createGWMType();
		result.setUnit("kg");
		result.setValue(toKilograms(weight));
		return result;
	}

	/**
	 * As {@link #toGwm(Weight)}; null gives null.
	 */
	public static GWMType toGrossWeight(Mass weight) {
		return weight == null ? null : toGwm(weight);
	}

	/**
	 * Net weight in kilograms to three decimals, unit "kg"; null gives null.
	 */
	public static NWMType toNetWeight(Mass weight) {
		if (weight == null) {
			return null;
		}
		NWMType result = factory.createNWMType();
		result.setUnit("kg");
		result.setValue(toKilograms(weight));
		return result;
	}

	/**
	 * Customer ID (the submitter) and system ID of a reference given by customer ID.
	 */
	public static CustOrderIDType toCustOrderId(OrderReference reference) {
		CustOrderIDType result = factory.createCustOrderIDType();
		result.setCustID(reference.getSubmitterId());
		result.setSystemID(reference.getSystemId());
		return result;
	}

	/**
	 * The order ID where one is given, else the customer order ID; null gives null.
	 */
	public static OrderReference toOrderReference(RefOrderType refOrder) {
		if (refOrder == null) {
			return null;
		}
		if (refOrder.getOrderID() != null) {
			return new OrderReference(refOrder.getOrderID());
		}
		if (refOrder.getCustOrderID() != null) {
			return new OrderReference(refOrder.getCustOrderID().getCustID(), refOrder.getCustOrderID().getSystemID());
		}
		return null;
	}

	public static void toBulkRequest(CreateOrderRequestType request, CreateOrderRequestBulkType bulk) {
		OrderMapper.copyCreateToCreateBulk(request, bulk);
	}

	public static void copyToBulk(ChangeOrderRequestType request, ChangeOrderRequestBulkType bulk) {
		OrderMapper.copyChangeToChangeBulk(request, bulk);
	}

	private static BigDecimal toKilograms(Mass weight) {
		return weight.getGrams().movePointLeft(3).setScale(3, RoundingMode.HALF_UP);
	}
}

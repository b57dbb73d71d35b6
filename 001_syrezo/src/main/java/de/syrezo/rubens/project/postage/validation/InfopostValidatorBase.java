package de.syrezo.rubens.project.postage.validation;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.TariffCalculator;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.postage.ShippingController;

import java.text.MessageFormat;

/**
 * Shared Infopost checks: preadvice above 1000 items and a minimum of 250, both the same for every
 * format.
 */
class InfopostValidatorBase extends ValidatorBase {

	private static final int PREADVICE_LIMIT = 1000;

	private ProductLabelProvider texts = new ProductLabelProvider();
	protected ShippingController context;

	protected InfopostValidatorBase(ShippingController context) {
		this.context = context;
	}

	/**
	 * Erzeugt eine Warnung, dass die Einlieferungslisten nötig sind.
	 *
	 * @param report Bericht
	 */
	protected void addDeliveryNotice(ValidationReportBuilder report) {
		String hint = "Bitte beachten Sie, dass die zugeh\u00f6rigen "
				+ texts.infopostOrDialogName(context.getRateConfig())
				+ "-Einlieferungslisten beigelegt werden m\u00fcssen.";
		// Added as a note, not as a message.
		report.addNote(null, hint);
	}

	@Override
	protected int preadviceThreshold() {
		return PREADVICE_LIMIT;
	}

	/**
	 * Prüft bestimmte Eigenschaften eines Eintrags (eines bestimmten Artikels, nicht aller Einträge zusammen).
	 * @param item Eintrag
	 * @param report Bericht
	 */
	protected void checkItem(ShipmentPosition item, ValidationReportBuilder report) {
		// All three checks run even when the quantity is zero; the result of checkHasShipments is
		// not used here.
		checkHasShipments(item, report);
		checkSingleFee(item, report);
		checkWeightLimit(item, report);
	}

	/**
	 * Warnt, falls kein Einzelentgelt ermittelt werden konnte.
	 * @param item Eintrag
	 * @param report Bericht
	 */
	protected void checkSingleFee(ShipmentPosition item, ValidationReportBuilder report) {
		// A missing rate and a zero amount both count as no fee determined.
		if (item.getSingleRate() == null || Money.ZERO.equals(item.getSingleRate())) {
			report.addMessage(null, "Es konnte kein Einzelentgelt ermittelt werden.");
		}
	}

	/**
	 * Warnt, falls keine Sendungen angegeben sind.
	 * @param position Eintrag
	 * @param report Bericht
	 * @return {@code true}, falls Sendungen vorhanden sind
	 */
	protected boolean checkHasShipments(ShipmentPosition position, ValidationReportBuilder report) {
		// Returns false for zero or negative quantities so callers can skip the checks that depend
		// on shipments.
		if (position.getQuantity() <= 0) {
			report.addMessage("Sendungen", "Es sind keine Sendungen angegeben.");
			return false;
		}
		return true;
	}

	/**
	 * Ermittelt eine Maximal-Ausdehnung in Bezug auf ein Produkt und ein Format.
	 * @param product Produkt
	 * @param format Format
	 * @return Maximale Ausdehnung oder {@code null}, wenn die Daten nicht bekannt sind
	 */
	private ItemDimensions dimensionLimit(ProductType product, ShipmentFormat format) {
		// Without a calculator for this product and rate configuration no limit is known, and the
		// weight check is skipped.
		TariffCalculator calculator = TariffFactory.create(product, context.getRateConfig());
		if (calculator != null) {
			return calculator.getMinimumSize(format);
		}
		return null;
	}

	/**
	 * Warnt, falls das Gewicht je Sendung die Obergrenze für ein Format überschreitet.
	 * @param position Eintrag
	 * @param report Bericht
	 */
	protected void checkWeightLimit(ShipmentPosition position, ValidationReportBuilder report) {
		ProductType product = position.getProduct();
		ShipmentFormat format = position.getFormat();
		// Positions without product or format are not checked.
		if (product != null && format != null) {
			ItemDimensions limit = dimensionLimit(product, format);
			if (limit != null) {
				if (position.getSize().getWeight().exceeds(limit.getWeight())) {
					// The limit is shown in whole grams; intValue drops any fraction.
					report.addMessage("Gewicht", MessageFormat.format(
							"Das maximal zul\u00e4ssige Gewicht ({0} g) f\u00fcr das Format \"{1}\" wird \u00fcberschritten."
							, limit.getWeight().getValue().intValue()
							, format.displayName(ProductType.INFOPOST_NATIONAL)));
				}
			}
		}
	}

	/**
	 * Warnt, wenn weniger als 250 Sendungen im Einlieferungsschein angegeben sind.
	 * @param position Einlieferungseintrag
	 * @param report Bericht
	 */
	protected void checkMinimumCount(ShipmentPosition position, ValidationReportBuilder report) {
		// The minimum is 250 for every format. 0 items are not reported, 1 to 249 are.
		if (position.getQuantity() > 0 && position.getQuantity() < 250) {
			report.addMessage(
					position.getFormat().displayName(ProductType.INFOPOST_NATIONAL)
					, "Es m\u00fcssen mindestens 250 Sendungen eingeliefert werden.");
		}
	}

}

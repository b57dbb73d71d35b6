package de.syrezo.rubens.project.shipment;

import de.syrezo.finance.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.project.ProductLabelProvider;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

/**
 * Tabelle zur Darstellung aller Frankierservice Anteile
 */
public class FrankierserviceTableModel extends FrankierserviceBaseTableModel {

	private static final int ROW_NATIONAL = 2;
	private static final int ROW_KATALOG = 3;
	private static final int ROW_INTERNATIONAL = 4;

	private final ProductLabelProvider labelFormatter = new ProductLabelProvider();

	private final MailingProject session;
	private final InfopostPricing infopostNationalCalc;
	private final KatalogPricing katalogCalc;
	private final InfopostInternationalCharges internationalCalc;
	private final boolean internationalEnabled;

	public FrankierserviceTableModel(MailingProject session) {
		super(session);
		this.session = session;
		// Each calculator comes from its own factory and is cast to the concrete pricing type. A
		// factory result of any other type fails here with a ClassCastException.
		this.infopostNationalCalc = (InfopostPricing) new CalculatorFactory(session)
				.createPriceCalculator(ProductType.INFOPOST_NATIONAL);
		this.katalogCalc = (KatalogPricing) new CalculatorFactory(session)
				.createPriceCalculator(ProductType.KATALOGEINZELVERSAND);
		this.internationalCalc = new InfopostInternationalCharges(session);
		// Read once at construction, so the row count does not follow later changes to the allowed
		// products.
		this.internationalEnabled = session.getProducts().isAllowed(ProductType.INFOPOST_INTERNATIONAL);
	}
	@Override
	public int getRowCount() {
		// There is one extra row when international Infopost is allowed for the session.
		if (internationalEnabled) {
			return 6;
		}
		return 5;
	}
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The base model answers first. Only cells it leaves null fall through to the rows handled
		// below.
		Object value = super.getValueAt(rowIndex, columnIndex);
		if (value != null) {
			return value;
		}
		// Werte der Sonderzeilen
		switch (rowIndex) {
		case ROW_NATIONAL:
			return getLargeValue(columnIndex);
		case ROW_KATALOG:
			return getServiceValue(columnIndex);
		case ROW_INTERNATIONAL:
			return getTotalValue(columnIndex);
		default:
			return null;
		}
	}
	@Override
	protected Money getTotalPrice() {
		// Starts from Money.ZERO and adds the base total plus the national, catalogue and
		// international surcharges computed below.
		return Money.ZERO.add(super
				.getTotalPrice()).add(nationalAmount()).add(katalogAmount()).add(internationalAmount());
	}
	@Override
	protected int getTotalShipments() {
		return 0
				+ super.getTotalShipments()
				+ countNationalItems()
				+ countKatalogItems()
				+ countInternationalItems();
	}
	private Object getServiceValue(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Frankierservice Katalogeinzelversand";
		case 1:
			return NumberFormatter.formatCount(countKatalogItems());
		case 2:
			return NumberFormatter.formatMoney(katalogAmount());
		default:
			return null;
		}
	}
	private Object getLargeValue(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return labelFormatter.getOptionLabel(ProductOption.FRANKIERSERVICE, session.getAgbVersion())
					+ " "
					+ labelFormatter.getTypeLabel(ProductType.INFOPOST_NATIONAL, session.getAgbVersion());
		case 1:
			return NumberFormatter.formatCount(countNationalItems());
		case 2:
			return NumberFormatter.formatMoney(nationalAmount());
		default:
			return null;
		}
	}
	private Object getTotalValue(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Frankierservice " + labelFormatter.getLabel(session.getAgbVersion()) + " International";
		case 1:
			return NumberFormatter.formatCount(countInternationalItems());
		case 2:
			return NumberFormatter.formatMoney(internationalAmount());
		default:
			return null;
		}
	}
	/*
	 * Katalog
	 */
	private int countKatalogItems() {
		int number = 0;
		// katalogCalc is shared state: setSelection rebinds it to each delivery in turn, and the
		// last delivery stays selected after the loop. A delivery counts under FRANKIERSERVICE if
		// that option is included, otherwise under FRANKIERSERVICE_PWZ, never under both. No
		// deliveries gives 0.
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			katalogCalc.setSelection(delivery, null);
			if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				number = number + katalogCalc.productCount(ProductOption.FRANKIERSERVICE);
			} else if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				number = number + katalogCalc.productCount(ProductOption.FRANKIERSERVICE_PWZ);
			}
		}
		return number;
	}
	private Money katalogAmount() {
		Money amount = Money.ZERO;
		// This uses the same option precedence as countKatalogItems, so the count and the amount
		// of the row refer to the same option per delivery. No deliveries gives Money.ZERO.
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			katalogCalc.setSelection(delivery, null);
			if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				amount = amount.add(katalogCalc.productSurcharge(ProductOption.FRANKIERSERVICE));
			} else if (katalogCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				amount = amount.add(katalogCalc.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ));
			}
		}
		return amount;
	}
	/*
	 *  InfopostNational
	 */
	private int countNationalItems() {
		int number = 0;
		// Same pattern as the Katalog methods, on the national Infopost calculator. It also leaves
		// the last delivery selected, and nationalAmount must keep the same option precedence.
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			infopostNationalCalc.setSelection(delivery, null);
			if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				number = number + infopostNationalCalc.productCount(ProductOption.FRANKIERSERVICE);
			} else if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				number = number + infopostNationalCalc.productCount(ProductOption.FRANKIERSERVICE_PWZ);
			}
		}
		return number;
	}
	private Money nationalAmount() {
		Money amount = Money.ZERO;
		for (PartialDelivery delivery : session.getPartDeliveries()) {
			infopostNationalCalc.setSelection(delivery, null);
			if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE)) {
				amount = amount.add(infopostNationalCalc.productSurcharge(ProductOption.FRANKIERSERVICE));
			} else if (infopostNationalCalc.includedProducts().contains(ProductOption.FRANKIERSERVICE_PWZ)) {
				amount = amount.add(infopostNationalCalc.productSurcharge(ProductOption.FRANKIERSERVICE_PWZ));
			}
		}
		return amount;
	}
	/*
	 * Infopost international
	 */
	private int countInternationalItems() {
		// International counts only FRANKIERSERVICE, with no per-delivery loop and no PWZ
		// fallback.
		return internationalCalc.productCount(ProductOption.FRANKIERSERVICE);
	}

	private Money internationalAmount() {
		return internationalCalc.productSurcharge(ProductOption.FRANKIERSERVICE);
	}

}

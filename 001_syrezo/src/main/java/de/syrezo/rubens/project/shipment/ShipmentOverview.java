/*
 * Order type for a letter project that assembles its step panels, supplies its validator, and
 * finds or creates shipments matching a product type, kind, format, thickness and weight.
 * ShipmentCounts adapts the project's add-on quantities for one product type to
 * ShipmentCountSource, and two instances, national and international, feed the count panel.
 * describeSendung builds a display name from kind, format, region, thickness and weight band. It
 * names new shipments in findOrCreateSendung and also labels shipments in quantity validation
 * messages.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.ZusatzleistungMenge;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.tariff.TariffProvider;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.correspondence.ui.AttachmentsTab;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.validation3.FrankierserviceValidator;
import de.syrezo.rubens.project.steps.FormsPanel;
import de.syrezo.rubens.project.steps.PaymentStep;
import de.syrezo.rubens.project.steps.ProjectDataPanel;
import de.syrezo.rubens.project.steps.ShipmentCountSource;
import de.syrezo.rubens.project.production.Production;
import de.syrezo.rubens.brochures.ProjectItems;
import de.syrezo.rubens.brochures.ElementHolder;
import de.syrezo.quantity.Mass;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;

public class ShipmentOverview extends AbstractAmOrder {
	/**
	 * Reads and writes through order on every call, so it never caches counts.
	 */
	private class ShipmentCounts implements ShipmentCountSource {
		private final ProductType type;

		public ShipmentCounts(ProductType type) {
			this.type = type;
		}

		@Override
		public int countSendungen(ProductOption product) {
			return order.getQuantities().getQuantity(type, product).getSendungen();
		}

		@Override
		public Collection<ProductOption> getAllowedProducts() {
			// The allowed add-ons come from the tariff service registered for the type's product
			// class in the project's AGB version, which is cast to TariffProvider.
			return ((TariffProvider) order.getAgbVersion().getInfo().findService(type.getProductClass())).getAllowedAddOns();
		}

		@Override
		public void setSendungen(ProductOption product, int count) {
			((ZusatzleistungMenge) order.getQuantities().getQuantity(type, product)).setSendungen(count);
		}
	}

	/**
	 * Both adapters are passed to ShipmentCountPanel in createModel.
	 */
	private final ShipmentCounts nationalCounts = new ShipmentCounts(ProductType.BRIEF_NATIONAL);
	private final ShipmentCounts internationalCounts = new ShipmentCounts(ProductType.BRIEF_INTERNATIONAL);

	public ShipmentOverview(MailingProject order) {
		super(order);
	}

	@Override
	protected ProjectItems createModel() {
		ProjectItems model = new ProjectItems();

		model.add(new ProjectDataPanel());
		model.add(new ElementHolder(new AttachmentsTab(this)));
		model.add(new ElementHolder(new ShipmentSummaryTab(this)));
		model.add(new ShipmentNotes());
		model.add(
				new ElementHolder(
						new ShipmentCountPanel(getRateConfig(), nationalCounts, internationalCounts)));
		model.add(new ElementHolder(new Production(this)));
		model.add(new PostagePanel());
		model.add(new PaymentStep(this));
		model.add(new FormsPanel());
		return model;
	}

	@Override
	public MenuActions getRules() {
		return new FrankierserviceValidator(this);
	}

	@Override
	public boolean isAllowed(ProductType type) {
		// A type counts as allowed only when the project holds at least one shipment of it.
		return order.getQuantities().totalFor(type).getSendungen() > 0;
	}

	public void setDate(Date date) {
		// The date lives on the first part delivery, and getDate reads the same place.
		order.getFirstPartDelivery().getDelivery().setDate(date);
	}

	public Date getDate() {
		return order.getFirstPartDelivery().getDelivery().getDate();
	}

	/**
	 * Sucht eine passende Sendung oder legt eine neue an.
	 *
	 * @param type Produkttyp
	 * @param packageType Sendungsart
	 * @param format Format
	 * @param thicknessLimit minimale Dicke
	 * @param weightLimit Gewicht
	 * @return die gefundene oder angelegte Sendung
	 */
	public Insert findOrCreateSendung(
			ProductType type,
			ShipmentType packageType,
			ShipmentFormat format,
			int thicknessLimit,
			int weightLimit) {
		// Zustellungsaufträge werden über ihren Namen gesucht oder neu angelegt.
		if (type == ProductType.ZUSTELLUNGSAUFTRAG) {
			// Delivery orders are matched only by their localized name; a new one gets only that
			// name, with no format or size.
			String name = type.localizedName(getRateConfig());
			return order
					.getShipmentList()
					.stream()
					.filter(i -> name.equals(i.getName()))
					.findAny()
					.orElseGet(
							() -> {
								Insert shipment = new Insert();

								shipment.setName(name);
								order.getShipmentList().addVariant(shipment, false);
								return shipment;
							});
		}

		// The first shipment in list order wins. It needs equal format, kind and weight, and a
		// stored thickness of at least thicknessLimit; for example, a limit of 20 matches a
		// shipment stored at 30 but not one at 10.
		for (Insert shipment : order.getShipmentList()) {
			if (format.equals(shipment.getFormat(type))
					&& packageType.equals(shipment.getShipmentType())
					&& weightLimit == shipment.getSize().getWeight().getValue().intValue()
					&& thicknessLimit <= shipment.getSize().getThickness().getValue().intValue())
				return shipment;
		}

		Insert shipment = null;
		boolean add = false;

		// An unnamed first shipment is filled in and reused instead of appending a new one, so add
		// stays false in that case.
		if ("".equals(order.getFirstShipment().getName())) {
			shipment = order.getFirstShipment();
		} else {
			shipment = new Insert();
			add = true;
		}

		shipment.setFormat(type, format);
		shipment.setShipmentType(packageType);
		// Width and length are 0; only thickness and weight are taken from the limits.
		shipment.setSize(
				ItemDimensions.createFromDoublesMeasured(0.0, 0.0, thicknessLimit, weightLimit));
		// The name is set last because describeSendung reads the format, kind and size set just
		// above.
		shipment.setName(describeSendung(shipment, type));

		if (add) order.getShipmentList().addVariant(shipment, false);

		return shipment;
	}

	/**
	 * Beschreibt eine Sendung für den angegebenen Produkttyp.
	 *
	 * @param shipment die Sendung
	 * @param type Produkttyp
	 * @param region optionale Zielregion
	 * @return die Beschreibung
	 */
	public String describeSendung(Insert shipment, ProductType type, Region... region) {
		// The result is built in a fixed order: the kind's short name, a format part, a region
		// part, then an optional thickness or weight note.
		StringBuilder description = new StringBuilder();

		description.append(shipment.getShipmentType().getShortName());

		// Goods kinds show a capacity figure: " 500" for GROSS, " 1.000" for MAXI, and nothing for
		// other formats. Postcards get no format part, and all other kinds get ", " plus the
		// format label.
		if (ShipmentType.BUECHER_WAREN.equals(shipment.getShipmentType())
				|| ShipmentType.WARENSENDUNG.equals(shipment.getShipmentType())) {
			if (shipment.getFormat(type) == ShipmentFormat.GROSS) {
				description.append(" 500");
			} else if (shipment.getFormat(type) == ShipmentFormat.MAXI) {
				description.append(" 1.000");
			}
		} else if (!ShipmentType.POSTKARTE.equals(shipment.getShipmentType())) {
			description.append(", ");
			description.append(shipment.getFormat(type).getLabel(type));
		}

		// Only the first region given is used, and it overrides the type; DEUTSCHLAND still reads
		// "National".
		if (region.length > 0) {
			description.append(
					Region.DEUTSCHLAND.equals(region[0]) ? ", National" : ", " + region[0].getLabel());
		} else if (type.isInternational()) description.append(", International");
		else description.append(", National");

		int thickness = shipment.getSize().getThickness().getValue().intValue();

		// The thickness note appears only for national goods shipments with a nonzero thickness.
		if (type.isNational() && ShipmentType.WARENSENDUNG.equals(shipment.getShipmentType())) {
			if (thickness != 0) description.append(MessageFormat.format(" (bis {0}\u00a0mm hoch)", thickness));
		}

		if (type.isInternational() && ShipmentType.BRIEFSENDUNG.equals(shipment.getShipmentType())) {
			// Integer.MAX_VALUE as the weight suppresses the band note.
			if (shipment.getSize().getWeight().getValue().intValue() != Integer.MAX_VALUE) {
				// Example: 1500 g gives the 1.000–2.000 g band. Exactly 1000 g is not greater than
				// 1000, so it gets the 500–1.000 g band.
				if (shipment.getSize().getWeight().isGreaterThan(Mass.of(1000))) {
					description.append(" (über 1.000\u00a0g bis 2.000\u00a0g)");
				} else {
					description.append(" (über 500\u00a0g bis 1.000\u00a0g)");
				}
			}
		}

		return description.toString();
	}
}

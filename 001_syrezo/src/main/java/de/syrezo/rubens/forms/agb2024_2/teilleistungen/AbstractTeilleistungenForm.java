/*
 * Fills the sections of a Teilleistungen form from a TeilleistungenDataSource that subclasses pass
 * to the constructor. Subclass writeDocument methods call these helpers one section at a time.
 * Address blocks go through fillAddressee, which writes the address lines through
 * fillSenderBlockData and then the customer and card numbers. Rate rows go through
 * fillProductDetails. When setFormData receives a non-null form, it swaps the source for one
 * backed by that form, so every later fill reads from the form instead of the original source.
 */
package de.syrezo.rubens.forms.agb2024_2.teilleistungen;

import de.syrezo.quantity.Money;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.agb2024_2.shipping.AbsFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.AddressFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.CardNumberFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.ConsolFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.DeliveryPlaceFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.EinlFields;
import de.syrezo.rubens.forms.agb2024_2.shipping.RateFields;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.Date;

abstract class AbstractTeilleistungenForm<T extends FormTemplate> extends FormDocumentFiller<T> {
	/**
	 * Not final: setFormData replaces it, and every fill method reads it at call time, so the same
	 * instance can print from different sources.
	 */
	protected TeilleistungenDataSource source;

	AbstractTeilleistungenForm(TeilleistungenDataSource source) {
        this.source = source;
    }
	
	@Override
	public String getHeader() {
		return "Teilleistungen";
	}

	protected void fillAbsFields(AbsFields section) {
		fillAddressee(section, source.getPrimaryAddress());
	}
	
	// only filled when it differs from the primary address
	protected void fillOptional(EinlFields form) {
		// A null secondary address also passes this test, but fillAddressee ignores a null party,
		// so the section stays empty in that case.
		if (source.getSecondaryAddress() == null || !source.getSecondaryAddress().equals(source.getPrimaryAddress())) {
			fillAddressee(form, source.getSecondaryAddress());
		}
	}
	
	protected void fillSender(ConsolFields form) {
		fillAddressee(form, source.getTertiaryAddress());
	}
	
	protected void fillDeliveryPlace(DeliveryPlaceFields form) {
		form.setDeliveryPlace(source.getVariantName());
		// Passing the same section to formatAmount means the delivery number is written whenever
		// the delivery place is.
		formatAmount(form);
	}
	
	protected void formatAmount(DeliveryFields form) {
		form.setDeliveryNumber(source.getProduktName());
	}
	
	@Override
	protected Date getDefaultDate() {
        return source.getReferenceDate();
    }
	
	/**
	 * A null party leaves every field of the section unchanged. Otherwise the address lines are
	 * written first, then the customer and card numbers.
	 */
	protected void fillAddressee(CardNumberFields form, Party party) {
		if (party != null) {
			fillSenderBlockData(form, party);
			
			form.setCustomerNumber(party.getCustomerNumber());
			form.setCardNumber(party.getCardNumber());
		}
	}
	
	protected void fillSenderBlockData(AddressFields section, Party party) {
		if (party != null) {
			// Name1 takes the party's toString value, not a separate name getter.
			section.setName1(party.toString());
			section.setStreetNumber(party.getStreet());
			section.setZipCity(party.getZipCity());
			section.setPhone(party.getPhone());
		}
	}

	protected void fillInfopost(RateFields form, ShipmentFormat format) {
		// findTeilleistung may return null, and fillProductDetails then leaves the rate fields
		// blank.
		fillProductDetails(form, source.findTeilleistung(ProductType.INFOPOST_NATIONAL, format));
	}

	/**
	 * A null position leaves all four fields untouched. Quantity is always written for a present
	 * position. Weight is replaced by the placeholder when the position has the VARIO variant.
	 * Each rate is skipped when null and shown as the placeholder when it equals
	 * Money.TABLE_WIDTH.
	 */
	protected void fillProductDetails(RateFields form, ShipmentPosition shipmentPosition) {
		if (shipmentPosition != null) {
			form.setQuantity(formatInt(shipmentPosition.getQuantity()));

			if (shipmentPosition.hasVariant(ProductVariant.VARIO)) {
				form.setWeight("<s. Var.>");
			} else {
				form.setWeight(formatCount(shipmentPosition.getSize().getWeight()));
			}

			if (shipmentPosition.getSingleRate() != null) {
				// For example, a single rate equal to Money.TABLE_WIDTH prints "<s. Var.>", while
				// any other non-null amount is formatted through formatValue.
				if (Money.TABLE_WIDTH.equals(shipmentPosition.getSingleRate())) {
					form.setSingleRate("<s. Var.>");
				} else {
					form.setSingleRate(formatValue(shipmentPosition.getSingleRate()));
				}
			}

			if (shipmentPosition.getTotalRate() != null) {
				if (Money.TABLE_WIDTH.equals(shipmentPosition.getTotalRate())) {
					form.setTotalRate("<s. Var.>");
				} else {
					form.setTotalRate(formatValue(shipmentPosition.getTotalRate()));
				}
			}
		}
	}

	@Override
	public void setFormData(ConsignmentForm form) {
		// The superclass runs first. A null form keeps the current source instead of clearing it.
		super.setFormData(form);

		if (form != null) {
			source = new FormTeilleistungenSource(form);
		}
	}
}

/*
 * Copies data from a TeilleistungenSource into template sections for the Teilleistungen forms.
 * Subclasses call the apply methods from their write logic. The address helpers fill the name,
 * street, city and addition lines and the post customer and card numbers. applyPriceFields turns a
 * Shipment into quantity, weight and rate texts. The source is set at construction and replaced by
 * a FormSource when FormData is imported, so later fills use whichever source is current.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.BaseForm;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.AddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ContactAddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.DescriptionSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.NoteSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ProductRow;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.ReturnAddressSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.SenderSection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.util.Date;

abstract class TeilleistungenBaseForm<T extends Form> extends BaseForm<T> {

	/**
	 * The field is mutable because importFrom swaps it, and every apply method reads it at call
	 * time.
	 */
	protected TeilleistungenSource source;

	TeilleistungenBaseForm(
			TeilleistungenSource source) {
		this.source = source;
	}

	@Override
	public String getCategory() {
		return "Teilleistungen";
	}

	protected void applyBaseFields(SenderSection form) {
		applyAddressDetails(form, this.source.getSenderAddress());
	}

	/**
	 * Fills the recipient only if it differs from the sender.
	 */
	protected void applyOwnerFields(RecipientSection form) {
		// A null recipient also passes this test, but applyAddressDetails then writes nothing, so
		// the section stays empty both when there is no recipient and when it equals the sender.
		if (this.source.getRecipientAddress() == null
				|| !this.source.getRecipientAddress()
						.equals(this.source.getSenderAddress())) {
			applyAddressDetails(form, this.source.getRecipientAddress());
		}
	}

	protected void applyTotals(ReturnAddressSection totals) {
		this.applyAddressDetails(totals, this.source.getReturnAddress());
	}

	protected void applyInsurance(DescriptionSection form) {
		form.setDescription(this.source.getDescription());
		// Passing the DescriptionSection to applyDate also sets its note; this compiles because it
		// is accepted as a NoteSection.
		this.applyDate(form);
	}

	protected void applyDate(NoteSection form) {
		form.setNote(this.source.getNote());
	}

	@Override
	protected Date getDocumentDate() {
		return this.source.getDate();
	}

	protected void applyAddressDetails(ContactAddressSection applicableForm,
			Address address) {
		// A null address leaves every field of the section untouched.
		if (address != null) {
			applyAddressLines(applicableForm, address);
			applicableForm.setCustomerNumber(address.getPostCustomerNumber());
			applicableForm.setCardNumber(address.getPostCardNumber());
		}
	}

	protected void applyAddressLines(AddressSection applicableForm,
			Address address) {
		if (address != null) {
			applicableForm.setName(address.toString());
			applicableForm.setStreet(address.getPrimaryStreet());
			applicableForm.setCity(address.getZipCityWithCountry());
			applicableForm.setAddition(address.getAddressNote());
		}
	}

	protected void applyPriceByCategory(ProductRow form,
			ShipmentFormat category) {
		applyPriceFields(form, source.findPrice(ProductType.INFOPOST_NATIONAL, category));
	}

	protected void applyPriceFields(ProductRow form, Shipment price) {
		if (price != null) {
			form.setQuantity(
					formatNumber(price.getQuantity(), new boolean[0]));

			// VARIO bookings show the placeholder instead of the piece weight.
			if (price.hasOption(ProductVariant.VARIO)) {
				form.setSize("<s. Var.>");
			} else {
				form.setSize(
						formatValue(price.getItemDimensions().getWeight()));
			}

			// A null price or total leaves that rate field unset, and Money.INVALID shows the same
			// placeholder as VARIO instead of an amount.
			if (price.getPrice() != null) {
				if (Money.INVALID.equals(price.getPrice())) {
					form.setSingleRate("<s. Var.>");
				} else {
					form.setSingleRate(formatMoney(price.getPrice(), new boolean[0]));
				}
			}
			if (price.getTotalPrice() != null) {
				if (Money.INVALID.equals(price.getTotalPrice())) {
					form.setTotalRate("<s. Var.>");
				} else {
					form.setTotalRate(formatMoney(price.getTotalPrice(), new boolean[0]));
				}
			}
		}
	}

	@Override
	public void importFrom(
			FormData source) {
		super.importFrom(source);
		// A null FormData keeps the previous source, after the superclass import has already run.
		if (source != null) {
			this.source = new FormSource(source);
		}
	}

}

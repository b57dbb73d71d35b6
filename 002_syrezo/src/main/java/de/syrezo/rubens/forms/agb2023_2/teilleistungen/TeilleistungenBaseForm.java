package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms2.Form;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.AbstractForm;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.forms.agb2023_2.template.sections.AddressSection;
import de.syrezo.rubens.forms.agb2023_2.template.sections.CustomerAddressSection;
import de.syrezo.rubens.forms.agb2023_2.template.sections.DescriptionSection;
import de.syrezo.rubens.forms.agb2023_2.template.sections.NoteSection;
import de.syrezo.rubens.forms.agb2023_2.template.sections.PriceSection;
import de.syrezo.rubens.forms.agb2023_2.template.sections.RecipientSection;
import de.syrezo.rubens.forms.agb2023_2.template.sections.ReturnAddressSection;
import de.syrezo.rubens.forms.agb2023_2.template.sections.SenderSection;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.util.Date;

abstract class TeilleistungenBaseForm<T extends Form> extends AbstractForm<T> {

	protected TeilleistungenSource source;

	TeilleistungenBaseForm(
			TeilleistungenSource source) {
		this.source = source;
	}

	@Override
	public String getSectionTitle() {
		return "Teilleistungen";
	}

	protected void applyBaseFields(SenderSection form) {
		applyAddressDetails(form, this.source.getSenderAddress());
	}

	/**
	 * Fills the recipient only if it differs from the sender.
	 */
	protected void applyOwnerFields(RecipientSection form) {
		// A null recipient passes null on, which applyAddressDetails ignores; in effect the
		// recipient is filled only when present and different from the sender.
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
		// DescriptionSection is passed as a NoteSection here, so this also writes the note.
		this.applyDate(form);
	}

	/**
	 * Writes the note from the source, not a date.
	 */
	protected void applyDate(NoteSection form) {
		form.setNote(this.source.getNote());
	}

	@Override
	protected Date getDate() {
		return this.source.getDate();
	}

	/**
	 * A null address leaves every field, including customer and card number, unset.
	 */
	protected void applyAddressDetails(CustomerAddressSection applicableForm,
			Address address) {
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
			applicableForm.setAddition(address.getAddressAddition());
		}
	}

	protected void applyPriceByCategory(PriceSection form,
			ShipmentFormat category) {
		// Always looks up the national Infopost product for the category.
		applyPriceFields(form, source.findPrice(ProductType.INFOPOST_NATIONAL, category));
	}

	protected void applyPriceFields(PriceSection form, BookingItem price) {
		// Without a booking the whole price section stays empty.
		if (price != null) {
			form.setQuantity(
					formatNumber(price.getQuantity(), new boolean[0]));

			// VARIO bookings show the placeholder instead of a unit price.
			if (price.hasOption(ProductVariant.VARIO)) {
				form.setUnitPrice("<s. Var.>");
			} else {
				form.setUnitPrice(
						formatPrice(price.getRate().getUnitPrice()));
			}

			// A null amount leaves the field blank; Money.INVALID shows the placeholder.
			if (price.getNetAmount() != null) {
				if (Money.INVALID.equals(price.getNetAmount())) {
					form.setNetAmount("<s. Var.>");
				} else {
					form.setNetAmount(formatMoney(price.getNetAmount(), new boolean[0]));
				}
			}
			if (price.getGrossAmount() != null) {
				if (Money.INVALID.equals(price.getGrossAmount())) {
					form.setGrossAmount("<s. Var.>");
				} else {
					form.setGrossAmount(formatMoney(price.getGrossAmount(), new boolean[0]));
				}
			}
		}
	}

	@Override
	public void setForm(
			FormData source) {
		// Swaps in a FormSource, whose price lookups all return null, so price fields stay blank.
		// A null FormData keeps the current source.
		super.setForm(source);
		if (source != null) {
			this.source = new FormSource(source);
		}
	}

}

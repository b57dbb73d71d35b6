package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2024.AbstractAgbFormFiller;
import de.syrezo.rubens.forms.agb2024.products.pr.PrPlForms;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;

/**
 * Creates the pallet storage contract for mailing lists sent with press postage.
 *
 */
public class PalletStorageOrder extends AbstractAgbFormFiller {

	/**
	 * Fills every section of the form and then writes it out. The cast relies on createTarget,
	 * which always builds a PrPlForms.
	 */
	@Override
	public void writeDocument(OutputStream out) throws PdfException {
		PrPlForms form = (PrPlForms) buildTarget();

		form.setReadOnly(isReadOnly());
		fillDescription(form.getSection(OrderNumberForm.class));
		fillAddressWithDelivery(form.getSection(SenderAddressField.class), true);
		fillWeight(form.getSection(SenderPhoneField.class));

		Party sender = getSender();
		Party customer = getRecipient();
		Party useDifferentAdress = getThirdParty();
		// The recipient's address is only filled in when the recipient differs from the sender.
		if (sender == null || !sender.equals(customer)) {
			// A missing sender counts as different, so without a sender the recipient block is
			// always filled.
			fillPaymentPartyDetails(form.getSection(EinlieferungAnschrift.class), true);
			fillCountry(form.getSection(EinlieferungTelefon.class));
		}
		// The consignor is only filled in when it differs from both sender and recipient.
		if ((sender == null || !sender.equals(useDifferentAdress))
				&& (customer == null || !customer.equals(useDifferentAdress))) {
			// Equality here is Party.equals. With both sender and recipient null, the consignor
			// block is always filled.
			fillBankCode(form.getSection(ConsignorAddressField.class));
			fillCountryCode(form.getSection(ConsignorPhoneField.class));
		}
		writeContactLine(form.getSection(DescriptionField.class));
		fillSenderType(form.getSection(PayerField.class));
		fillBankIdentity(form.getSection(Bankverbindung.class));
		fillOrderDetails(form.getSection(Abholung.class));
		getContainerCount(form.getSection(LzMengen.class));
		fillStacking(form.getSection(PalettenArtForm.class));
		fillPostageDetails(form.getSection(ItemTotalsForm.class));
		fillDate(form.getSection(DateField.class));
		fillCustomerAddress(form.getSection(ReceiptForm.class));
		fillStorageDate(form.getSection(StorageDateForm.class));

		form.writeTo(out);
	}

	/**
	 * Writes out contact information for the order.
	 * @param field the contact field to fill.
	 */
	private void writeContactLine(DescriptionField field) {
		// With neither shipment nor mailingData, all three stay empty and non-null. The early
		// return below then does not fire, and each value becomes the placeholder.
		String contact = "";
		String phone = "";
		String email = "";
		if (shipment != null) {
			contact = shipment.getEdition();
			phone = shipment.getNewspaperNumber();
			email = shipment.getTitle();
		} else if (mailingData != null) {
			contact = mailingData.getIssueNumber();
			phone = mailingData.getIssueCode();
			email = mailingData.getTitle();
		}
		// Returns only when all three getters gave null. If any one is present, the missing ones
		// are written as the placeholder.
		if (contact == null && phone == null && email == null) {
			return;
		}
		contact = filledOrNullValue(contact);
		phone = filledOrNullValue(phone);
		email = filledOrNullValue(email);
		// The order is title, newspaper number, issue number, joined by commas without escaping.
		// For example, title "T", number "N" and a null issue give "T,N,<leer>".
		StringBuilder b = new StringBuilder();
		b.append(email).append(",");
		b.append(phone).append(",");
		b.append(contact);
		field.setBezeichnung(b.toString());
	}

	/**
	 * Use the constant <code>NULL_VALUE</code> if value is empty or <code>null</code>.
	 * @param value the value to test
	 * @return either the given value or the null-value.
	 */
	private String filledOrNullValue(String value) {
		// Empty and null values both map to this placeholder, so the form cannot tell them apart.
		final String NULL_VALUE = "<leer>";
		return StringUtils.isEmpty(value) ? NULL_VALUE : value;
	}

	@Override
	public String getTitle() {
		return "Auftrag Palettenlagerung Pressepost";
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESSE.getId();
	}

	@Override
	public boolean isAvailable() {
		// Without mailingData the form is never offered. With weighted products it depends only on
		// a combined pickup. Otherwise the order must be both palletized and express.
		if (mailingData != null) {
			if (new ShipmentWeightCalculator(mailingData).hasWeightedProducts()) {
				return new ShipmentWeightCalculator(mailingData).isCombinedPickup(senderLabel());
			} else {
				return mailingData.getFirstPartDelivery().getOrder().isPalletized()
						&& getAccounts().contains(ProductOption.SCHNELL);
			}
		}
		return false;
	}

	@Override
	protected void fillStacking(PalettenArtForm stacking) {
		if (mailingData != null) {
			// Art1 is set whenever mailingData exists, even when no stackability is known.
			stacking.setArt1("g");
			if (senderLabel().getStackability() != null) {
				// A null stackability or an unlisted value leaves the pallet type unset.
				switch (senderLabel().getStackability()) {
				case STAPELBAR:
					stacking.setPalettenArtSingle();
					break;
				case NICHT_STAPELBAR:
					stacking.setPalettenArtNeutral();
					break;
				case TEILWEISE_STAPELBAR:
					stacking.setPalettenArtTausch();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Each call returns a new, empty form, and createTarget relies on this.
	 */
	protected PrPlForms getTotalQuantity() {
		return new PrPlForms();
	}

	@Override
	protected FormTemplate createTarget() {
		return getTotalQuantity();
	}
}

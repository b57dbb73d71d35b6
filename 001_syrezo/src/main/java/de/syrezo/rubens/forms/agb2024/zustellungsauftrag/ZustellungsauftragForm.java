/*
 * Fills the PDF delivery list for a Zustellungsauftrag from a ZustellungsauftragFields source.
 * writeDocument builds a PzaElForms target, fills the party, bank, payment, date and description
 * sections, then the per-variant positions, fees, franking type, container counts and form data,
 * and writes it to the stream. The post label hooks add the container count, totals and
 * per-variant slot counts. When mailingData is null, isApplicable returns false and fees and slots
 * stay unfilled.
 */
package de.syrezo.rubens.forms.agb2024.zustellungsauftrag;

import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2024.products.pza.PzaElForms;
import de.syrezo.rubens.forms.agb2024.documents.pza.PzaFeesSection;
import de.syrezo.rubens.forms.agb2024.documents.pza.PzaPositionsSection;
import de.syrezo.rubens.forms.agb2024.products.pza.Code23Form;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

class ZustellungsauftragForm extends FormDocumentFiller {
	private final ZustellungsauftragFields fields;

	ZustellungsauftragForm(ZustellungsauftragFields fields) {
		this.fields = fields;
	}

	@Override
	public String getHeader() {
		return ProductType.ZUSTELLUNGSAUFTRAG.localizedName(getProject());
	}

	@Override
	public String getName() {
		return "Einlieferungsliste " + getHeader();
	}

	@Override
	public boolean isApplicable() {
		return mailingData != null;
	}

	/**
	 * Any override must still return a PzaElForms, since createTarget returns this and
	 * writeDocument casts the built target to that type.
	 */
	protected PzaElForms senderLabel() {
		return new PzaElForms();
	}

	@Override
	protected void writeDocument(OutputStream stream) throws PdfException {
		PzaElForms data = (PzaElForms) buildTarget();
		data.setReadOnly(isReadOnly());

		Party sender = getSender();
		Party recipient = getRecipient();
		Party payer = getThirdParty();

		fillRecipient(data.getSection(SenderStreetZipCityField.class));

		// parties identical to one already printed get no section of their own
		if (sender == null || !sender.equals(recipient)) {
			fillPostageAmount(data.getSection(EinlieferungAnschriftZeile.class));
		}

		// Filled only when the payer differs from each non-null party; e.g. a payer equal to the
		// recipient skips ConsignorStreetZipCityField, while a null sender and recipient let it
		// through.
		if ((sender == null || !sender.equals(payer)) && (recipient == null || !recipient.equals(payer))) {
			fillBankDetails(data.getSection(ConsignorStreetZipCityField.class));
		}

		fillSenderType(data.getSection(PayerField.class));
		fillBankIdentity(data.getSection(Bankverbindung.class));
		fillCustomerNumber(data.getSection(CallbackPhoneForm.class));
		fillTitle(data.getSection(DescriptionField.class));
		fillPaymentMethod(data.getSection(PaymentTypeField.class));
		fillDate(data.getSection(DateField.class));

		isThirdParty(data.getOrCreate(PzaPositionsSection.class));

		fillPostage(data.getOrCreate(PzaFeesSection.class));
		fillFrankingType(data.getSection(Freimachung.class));
		fillFormatCount(ProductType.ZUSTELLUNGSAUFTRAG, data.getSection(BehaelterPalettenAnzahl.class));
		fillFormData(data.getSection(Code23Form.class));

		data.writeTo(stream);
	}

	@Override
	protected void fillOwner(PostLabel data) {
		super.fillOwner(data);
		// Runs after super.fillOwner, so the container count is added to the owner data the base
		// class has filled.
		data.getAmounts().setContainerCount(getContainerCount(ProductType.ZUSTELLUNGSAUFTRAG));
	}

	@Override
	protected void fillExtraData(PostLabel data) {
		// Count is the overall total, amount the value of getRecipientAddress and surcharge that
		// of getRecipient; with the adapter these are the prepaid and included fees. mailingData
		// must be set here, as it is dereferenced directly.
		data.getDateSection().setCount(fields.getTotal());
		data.getDateSection().setAmount(fields.getRecipientAddress());
		data.getDateSection().setSurcharge(fields.getRecipient());
		data.getDateSection().setDate(mailingData.getFirstPartDelivery().getDetails().getDate());
	}

	@Override
	protected void fillExtraSection(PostLabel data) {
		if (mailingData == null) {
			return;
		}

		// Only the six PZA variants have slots, numbered 1 to 6 in the order listed; for any other
		// kind variantMap.get returns null and that null is used as the slot key.
		Map<ProductVariant, SlotNumber> variantMap = new HashMap<>();
		variantMap.put(ProductVariant.PZA, SlotNumber.NO_1);
		variantMap.put(ProductVariant.PZA_PZA_10000_BIS_71999, SlotNumber.NO_2);
		variantMap.put(ProductVariant.PZA_PZA_AB_72000, SlotNumber.NO_3);
		variantMap.put(ProductVariant.PZA_EPZA_5000_BIS_9999, SlotNumber.NO_4);
		variantMap.put(ProductVariant.PZA_EPZA_10000_BIS_71999, SlotNumber.NO_5);
		variantMap.put(ProductVariant.PZA_EPZA_AB_72000, SlotNumber.NO_6);

		for (ProductVariant kind : fields.getKinds()) {
			data.getSlots().put(variantMap.get(kind), fields.countOfKind(kind));
		}
	}

	/**
	 * Writes, for each kind the fields report, its formatted count and amount, then the formatted
	 * overall total; with EmptyZustellungsauftragFields every amount passed to formatValue is
	 * null.
	 */
	private void isThirdParty(PzaPositionsSection data) {
		for (ProductVariant kind : fields.getKinds()) {
			data.setCount(kind, formatInt(fields.countOfKind(kind)));
			data.setAmount(kind, formatValue(fields.getAmountFor(kind)));
		}
		data.setTotal(formatInt(fields.getTotal()));
	}

	private void fillPostage(PzaFeesSection data) {
		if (mailingData == null) {
			return;
		}

		data.setRecipientAddressFee(formatValue(fields.getRecipientAddress(), false));
		data.setFrankierserviceFee(formatValue(fields.getOptionFor(ProductOption.FRANKIERSERVICE), false));
		data.setPostalCodeFee(formatValue(fields.getPostalCode(), false));
		data.setDeliveryNoteFee(formatValue(fields.getDeliveryNote(), false));
		data.setCityFee(formatValue(fields.getCity(), false));
		data.setRecipientFee(formatValue(fields.getRecipient(), false));
		data.setReferenceFee(formatValue(fields.getReference(), false));
		data.setRemarksFee(formatValue(fields.getRemarks(), false));
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}
}

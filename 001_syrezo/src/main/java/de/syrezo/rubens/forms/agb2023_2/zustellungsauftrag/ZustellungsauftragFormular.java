/*
 * Fills the PDF delivery list and the post label for a Zustellungsauftrag from a
 * ZustellungsauftragValues source. writeDocument builds the PzaElBundle target and fills its
 * address, payment, date, variant and fee sections in a fixed order before writing it to the
 * stream. The fillOwner, fillExtraData and fillExtraSection overrides put quantities, fees, the
 * delivery date and per-variant slot counts on the PostLabel. Several steps depend on the
 * inherited mailingData: the form reports itself available only when that data is present, and the
 * fee and slot sections are skipped without it.
 */
package de.syrezo.rubens.forms.agb2023_2.zustellungsauftrag;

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
import de.syrezo.rubens.forms.agb2023_2.templates.pza.Code23Entry;
import de.syrezo.rubens.forms.agb2023_2.templates.pza.PzaElBundle;
import de.syrezo.rubens.forms.agb2023_2.sections.pza.PzaFeeSection;
import de.syrezo.rubens.forms.agb2023_2.sections.pza.PzaVariantSection;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Füllt die Einlieferungsliste für den Zustellungsauftrag.
 *
 */
class ZustellungsauftragFormular extends FormDocumentFiller {

	private final ZustellungsauftragValues data;

	ZustellungsauftragFormular(ZustellungsauftragValues data) {
		super();
		this.data = data;
	}

	@Override
	public String getHeader() {
		return ProductType.ZUSTELLUNGSAUFTRAG.localizedName(getProject());
	}

	@Override
	public String getLabel() {
		return "Einlieferungsliste " + this.getHeader();
	}

	/**
	 * Without mailing data there is nothing to fill, so the form is offered only once a project's
	 * mailing data is present.
	 */
	@Override
	public boolean isAvailable() {
		return this.mailingData != null;
	}

	/**
	 * Kept as a separate protected factory so that createTarget, and through it the bundle cast in
	 * writeDocument, can be given another PzaElBundle subtype.
	 */
	protected PzaElBundle createBundle() {
		return new PzaElBundle();
	}

	@Override
	protected void writeDocument(OutputStream stream) throws PdfException {
		// The cast relies on the target built here being the PzaElBundle that createTarget
		// returns.
		PzaElBundle bundle = (PzaElBundle) buildTarget();
		bundle.setReadOnly(this.isReadOnly());

		Party sender = getSender();
		Party recipient = this.getRecipient();
		Party thirdParty = this.getThirdParty();

		this.fillRecipient(bundle.getSection(SenderStreetZipCityField.class));

		// This section is filled when no sender is known or the sender differs from the recipient.
		// When sender and recipient are the same party, it is left untouched.
		if (sender == null || !sender.equals(recipient)) {
			this.fillPostageAmount(bundle.getSection(EinlieferungAnschriftZeile.class));
		}

		// Filled only when the third party differs from both sender and recipient, with a missing
		// sender or recipient counted as different. Example: sender A, recipient B and third party
		// A skips the section, while third party C fills it.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			this.fillBankDetails(bundle.getSection(ConsignorStreetZipCityField.class));
		}

		this.fillSenderType(bundle.getSection(PayerField.class));
		this.fillBankIdentity(bundle.getSection(Bankverbindung.class));
		this.fillCustomerNumber(bundle.getSection(CallbackPhoneForm.class));
		this.fillTitle(bundle.getSection(DescriptionField.class));

		this.fillPaymentMethod(bundle.getSection(PaymentTypeField.class));
		this.fillDate(bundle.getSection(DateField.class));

		this.fillVariantAmounts(bundle.getSection(PzaVariantSection.class));
		this.fillProductOptions(bundle.getSection(PzaFeeSection.class));

		this.fillFrankingType(bundle.getSection(Freimachung.class));
		this.fillFormatCount(ProductType.ZUSTELLUNGSAUFTRAG, bundle.getSection(BehaelterPalettenAnzahl.class));
		this.fillFormData(bundle.getSection(Code23Entry.class));

		// Every section must be filled before this call, because the bundle is serialized to the
		// stream here.
		bundle.writeTo(stream);
	}

	@Override
	protected void fillOwner(PostLabel n1) {
		super.fillOwner(n1);
		// Adds the Zustellungsauftrag container count on top of the owner data filled by the base
		// class.
		n1.getAmounts().setContainerCount(this.getContainerCount(ProductType.ZUSTELLUNGSAUFTRAG));
	}

	@Override
	protected void fillExtraData(PostLabel n1) {
		n1.getDateSection().setCount(this.data.getTotalQuantity());
		n1.getDateSection().setAmount(this.data.getTotalFee());
		n1.getDateSection().setSurcharge(this.data.getBaseFee());

		// The label date is the date of the first part delivery in the mailing data.
		n1.getDateSection().setDate(this.mailingData.getFirstPartDelivery().getDetails().getDate());
	}

	@Override
	protected void fillExtraSection(PostLabel n1) {
		if (this.mailingData == null) {
			return;
		}

		// Only these six variants have a label slot, numbered 1 to 6 in the order listed.
		Map<ProductVariant, SlotNumber> variantSlotMapping = new HashMap<>();
		variantSlotMapping.put(ProductVariant.PZA, SlotNumber.NO_1);
		variantSlotMapping.put(ProductVariant.PZA_PZA_10000_BIS_71999, SlotNumber.NO_2);
		variantSlotMapping.put(ProductVariant.PZA_PZA_AB_72000, SlotNumber.NO_3);
		variantSlotMapping.put(ProductVariant.PZA_EPZA_5000_BIS_9999, SlotNumber.NO_4);
		variantSlotMapping.put(ProductVariant.PZA_EPZA_10000_BIS_71999, SlotNumber.NO_5);
		variantSlotMapping.put(ProductVariant.PZA_EPZA_AB_72000, SlotNumber.NO_6);

		// Each variant's quantity goes into the slot mapped to it above.
		for (ProductVariant v : this.data.getVariants()) {
			n1.getSlots().put(variantSlotMapping.get(v), this.data.getQuantity(v));
		}
	}

	/**
	 * Writes a formatted quantity and fee for each variant, then the total quantity across all
	 * variants.
	 */
	private void fillVariantAmounts(PzaVariantSection a1) {
		for (ProductVariant v : this.data.getVariants()) {
			a1.setQuantity(v, this.formatValue(this.data.getQuantity(v)));
			a1.setFee(v, this.formatValue(this.data.getFee(v)));
		}

		a1.setTotal(this.formatValue(this.data.getTotalQuantity()));
	}

	private void fillProductOptions(PzaFeeSection c1) {
		// Without mailing data every fee field stays empty.
		if (this.mailingData == null) {
			return;
		}

		c1.setTotalFee(this.formatValue(this.data.getTotalFee(), false));
		// The Frankierservice option is the only option whose fee this form prints.
		c1.setFrankierserviceFee(this.formatValue(this.data.getOptionFee(ProductOption.FRANKIERSERVICE), false));
		c1.setSurcharge(this.formatValue(this.data.getSurcharge(), false));
		c1.setPreparationFee(this.formatValue(this.data.getPreparationFee(), false));
		c1.setHandlingFee(this.formatValue(this.data.getHandlingFee(), false));
		c1.setBaseFee(this.formatValue(this.data.getBaseFee(), false));
		c1.setSortingFee(this.formatValue(this.data.getSortingFee(), false));
		c1.setTransportFee(this.formatValue(this.data.getTransportFee(), false));
	}

	@Override
	protected FormTemplate createTarget() {
		return this.createBundle();
	}

}

/*
 * Fills the Streifbandzeitung delivery-list PDF and the matching post label from a
 * StreifbandzeitungSource, which is either project-backed or empty. writeDocument builds the
 * SzElForms target via createTarget and fills the party, bank, payment and date fields through the
 * shared FormDocumentFiller helpers. It then fills the per-variant rate rows and the fee block,
 * and streams the result. The label hooks fillOwner, fillExtraData and fillExtraSection add the
 * container count, totals and per-class slots. One source drives both outputs, so form and label
 * show the same counts and amounts.
 */
package de.syrezo.rubens.forms.agb2024.streifbandzeitung;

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
import de.syrezo.rubens.forms.agb2024.pdf.streifband.SzElFees;
import de.syrezo.rubens.forms.agb2024.products.sz.SzElForms;
import de.syrezo.rubens.forms.agb2024.pdf.streifband.SzElRates;
import de.syrezo.rubens.forms.agb2024.products.sz.Code21Form;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class StreifbandzeitungListing extends FormDocumentFiller {
	
	/**
	 * Source of counts, weights and fees. It is fixed at construction and read by both the PDF
	 * filling and the label hooks.
	 */
	private final StreifbandzeitungSource source;
	
	public StreifbandzeitungListing(final StreifbandzeitungSource source) {
		this.source = source;
	}
	
	@Override
	public String getHeader() {
		return ProductType.STREIFBANDZEITUNG.localizedName(getProject());
	}

	@Override
	public String getName() {
		return "Einlieferungsliste " + ProductType.STREIFBANDZEITUNG.localizedName(getProject());
	}

	@Override
	public boolean isApplicable() {
		// Applicability depends only on mailing data; having a source alone does not make the form
		// applicable.
		return mailingData != null;
	}
	
	protected SzElForms senderLabel() {
		return new SzElForms();
	}

	@Override
	protected void writeDocument(final OutputStream stream) throws PdfException {
		// buildTarget must yield the SzElForms created through createTarget and senderLabel. If an
		// override of senderLabel returns another type, this cast fails.
		final SzElForms form = (SzElForms) buildTarget();
		form.setReadOnly(isReadOnly());
		final Party sender = getSender();
		final Party recipient = getRecipient();
		final Party thirdParty = getThirdParty();

		fillRecipient(form.getField(SenderStreetZipCityField.class));
		// The postage address line is filled unless sender and recipient are the same party. With
		// no sender it is always filled.
		if (sender == null || !sender.equals(recipient)) {
			fillPostageAmount(form.getField(EinlieferungAnschriftZeile.class));
		}
		// Bank details are filled only when the third party differs from both sender and
		// recipient, and a null sender or recipient counts as different. Example: sender A,
		// recipient B and third party B skip the field.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			fillBankDetails(form.getField(ConsignorStreetZipCityField.class));	
		}
		fillSenderType(form.getField(PayerField.class));
		fillBankIdentity(form.getField(Bankverbindung.class));
		fillCustomerNumber(form.getField(CallbackPhoneForm.class));
		fillTitle(form.getField(DescriptionField.class));
		fillPaymentMethod(form.getField(PaymentTypeField.class));
		fillDate(form.getField(DateField.class));

		// The rate and fee blocks are sub-forms fetched with getOrCreate, unlike the single fields
		// read with getField.
		fillRateRows(form.getOrCreate(SzElRates.class));
		fillSender(form.getOrCreate(SzElFees.class));
		fillFrankingType(form.getField(Freimachung.class));
		fillFormatCount(ProductType.STREIFBANDZEITUNG, form.getField(BehaelterPalettenAnzahl.class));

		fillFormData(form.getField(Code21Form.class));

		form.writeTo(stream);
	}

	private void fillRateRows(final SzElRates rates) {
		for (final ProductVariant kind : source.getKinds()) {
			// Each weight is written as a decimal through doubleValue, so getRowAmount must not
			// return null here. The count and fee for the same variant go into the same row.
			rates.setRowAmount(kind, formatDecimal(source.getRowAmount(kind).getValue().doubleValue()));
			rates.setRowCount(kind, formatInt(source.countOfKind(kind)));
			rates.setRowFee(kind, formatValue(source.getRowFee(kind)));
		}
		// Totals come straight from the source and are not summed from the rows written above.
		rates.setTotalWeight(formatDecimal(source.getTotalWeight().getValue().doubleValue()));
		rates.setTotalCount(formatInt(source.getTotal()));
	}

	private void fillSender(final SzElFees fees) {
		// Without mailing data the fee block stays blank. Each amount passes false to formatValue,
		// unlike the row fees above.
		if (mailingData != null) {
			fees.setPrepaidAmount(formatValue(source.getPrepaidAmount(), false));
			fees.setFrankingServiceFee(formatValue(source.getServiceFee(ProductOption.FRANKIERSERVICE), false));
			fees.setDiscount(formatValue(source.getDiscount(), false));
			fees.setTax(formatValue(source.getTax(), false));
			fees.setPostage(formatValue(source.getPostage(), false));
			fees.setSurcharge(formatValue(source.getSurcharge(), false));
			fees.setHandlingFee(formatValue(source.getHandlingFee(), false));
			fees.setNetAmount(formatValue(source.getNetAmount(), false));
		}
	}
	
	@Override
	protected void fillOwner(final PostLabel label) {
		super.fillOwner(label);
		// After the base owner data, the container count is taken for the Streifbandzeitung
		// product type.
		label.getAmounts().setContainerCount(getContainerCount(ProductType.STREIFBANDZEITUNG));
	}
	
	@Override
	protected void fillExtraData(final PostLabel label) {
		// This hook requires mailing data, because the date is read from the project's first part
		// delivery. Count, prepaid amount and surcharge come from the source.
		label.getDateSection().setCount(source.getTotal());
		label.getDateSection().setAmount(source.getPrepaidAmount());
		label.getDateSection().setSurcharge(source.getSurcharge());
		label.getDateSection().setDate(mailingData.getFirstPartDelivery().getDetails().getDate());
	}

	@Override
	protected void fillExtraSection(final PostLabel label) {
		if (mailingData != null) {
			// each weight class has its own slot on the label
			final Map<ProductVariant, SlotNumber> indices = new HashMap<>();
			indices.put(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, SlotNumber.NO_1);
			indices.put(ProductVariant.STREIFBANDZEITUNG_51_BIS_500, SlotNumber.NO_4);
			indices.put(ProductVariant.STREIFBANDZEITUNG_501_BIS_1000, SlotNumber.NO_5);
			// For each kind the source reports, the count and weight go into the slot mapped
			// above. Slots of kinds not reported stay untouched.
			for (final ProductVariant kind : source.getKinds()) {
				label.getSlots().setCount(indices.get(kind), source.countOfKind(kind));
				label.getSlots().setWeight(indices.get(kind), source.getRowAmount(kind));	
			}
		}
	}

	@Override
	protected FormTemplate createTarget() {
		// Because createTarget delegates to senderLabel, overriding senderLabel changes the form
		// template used by writeDocument.
		return senderLabel();
	}

}

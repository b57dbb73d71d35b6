/*
 * Fills the banded-newspaper delivery list PDF and its post label from a StreifbandzeitungData.
 * writeDocument builds the SzElFormSet through createTarget and fills the party, payment, date and
 * format sections with inherited helpers. The position and amount sections are filled from the
 * data object, and then the PDF is written. The label hooks fillOwner, fillExtraData and
 * fillExtraSection add the container count, the totals and the per-variant slot values. Mailing
 * data decides whether the form applies, whether amounts are filled and whether slots are set.
 */
package de.syrezo.rubens.forms.agb2024_2.streifbandzeitung;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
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
import de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper.BandedNewspaperFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper.DefaultSenderForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper.SzElFormSet;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper.TaxAndPaymentFields;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class StreifbandzeitungForm extends FormDocumentFiller {
	/**
	 * Holds either the price-model implementation or the empty placeholder, as chosen by the
	 * provider.
	 */
	private final StreifbandzeitungData data;

	public StreifbandzeitungForm(StreifbandzeitungData data) {
		this.data = data;
	}

	@Override
	public String getHeader() {
		return ProductType.STREIFBANDZEITUNG.localizedName(getProject());
	}

	@Override
	public String getTitle() {
		return "Einlieferungsliste " + ProductType.STREIFBANDZEITUNG.localizedName(getProject());
	}

	@Override
	public boolean isApplicable() {
		// Applicability depends only on mailing data, not on which data object was passed in.
		return this.mailingData != null;
	}

	protected SzElFormSet senderLabel() {
		return new SzElFormSet();
	}

	@Override
	protected void writeDocument(OutputStream file) throws PdfException {
		// The cast relies on createTarget returning senderLabel's SzElFormSet, so an override of
		// senderLabel must keep that type.
		SzElFormSet set = (SzElFormSet)this.buildTarget();
		set.setContext(formData);
		Party sender = this.getSender();
		Party recipient = this.getRecipient();
		Party thirdParty = this.getThirdParty();
		this.fillRecipient(set.getSection(SenderStreetZipCityField.class));
		// further parties are only printed when they differ from the ones before
		if (sender == null || !sender.equals(recipient)) {
			// A null sender always fills this section; otherwise it is skipped when sender equals
			// recipient.
			this.fillPostageAmount(set.getSection(EinlieferungAnschriftZeile.class));
		}

		// A null sender or recipient counts as different from the third party, so the section is
		// filled unless the third party equals a non-null sender or recipient.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			this.fillBankDetails(set.getSection(ConsignorStreetZipCityField.class));
		}

		this.fillSenderType(set.getSection(PayerField.class));
		this.fillBankIdentity(set.getSection(Bankverbindung.class));
		this.fillCustomerNumber(set.getSection(CallbackPhoneForm.class));
		this.fillTitle(set.getSection(DescriptionField.class));
		this.fillPaymentMethod(set.getSection(PaymentTypeField.class));
		this.fillDate(set.getSection(DateField.class));
		// These unqualified calls are the private fillers below, which read this.data rather than
		// inherited helpers.
		fillPositionValues(set.getSection(BandedNewspaperFields.class));
		fillSender(set.getSection(TaxAndPaymentFields.class));
		this.fillFrankingType(set.getSection(Freimachung.class));
		this.fillFormatCount(ProductType.STREIFBANDZEITUNG, set.getSection(BehaelterPalettenAnzahl.class));
		this.fillFormData(set.getSection(DefaultSenderForm.class));
		set.writeTo(file);
	}

	private void fillPositionValues(BandedNewspaperFields pos_sz) {
		// Each supported variant fills one row with its average weight as a decimal, its piece
		// count and its item fee.
		for (ProductVariant order : data.getSupportedKinds()) {
			pos_sz.setWeight(order, formatDecimal(data.getRateFor(order).getAmount().doubleValue()));
			pos_sz.setQuantity(order, formatInt(data.countKind(order)));
			pos_sz.setItemFee(order, formatValue(data.getCountFor(order)));
		}
		// The sums come from the data object's own totals, not from adding up the rows above.
		pos_sz.setWeightSum(formatDecimal(data.getWeightTotal().getAmount().doubleValue()));
		pos_sz.setQuantitySum(formatInt(data.getTotalCount()));
	}

	private void fillSender(TaxAndPaymentFields szzf) {
		// Without mailing data, all eight amount fields stay unfilled; every amount here is
		// formatted with false as the second argument, unlike the item fees in fillPositionValues.
		if (mailingData != null) {
			// Field and getter names differ in pairing: the sales tax field takes getPostage, the
			// postage fee field getInsurance, the item fee sum getHandling and the amount to pay
			// getExtra, so keep these pairs when renaming.
			szzf.setSubjectToTax(formatValue(data.getSurcharge(), false));
			szzf.setFrankierService(formatValue(data.getOptionAmount(ProductOption.FRANKIERSERVICE), false));
			szzf.setSalesTax(formatValue(data.getPostage(), false));
			szzf.setItemFeeSum(formatValue(data.getHandling(), false));
			szzf.setPostageFee(formatValue(data.getInsurance(), false));
			szzf.setAlreadyPaid(formatValue(data.getBase(), false));
			szzf.setAmountToPay(formatValue(data.getExtra(), false));
			szzf.setTaxCorrection(formatValue(data.getDiscount(), false));
		}

	}

	@Override
	protected void fillOwner(PostLabel al) {
		super.fillOwner(al);
		// Adds the banded-newspaper container count after the base owner fields are filled.
		al.getAmounts().setContainerCount(getContainerCount(ProductType.STREIFBANDZEITUNG));
	}

	/**
	 * Requires mailing data: the last line reads the date of the first part delivery's order
	 * without a null check.
	 */
	@Override
	protected void fillExtraData(PostLabel al) {
		// The count is the total over all variants; the amount is getBase, which is the prepaid
		// fee with the price-model data.
		al.getDateSection().setCount(data.getTotalCount());
		al.getDateSection().setSurcharge(data.getSurcharge());
		al.getDateSection().setAmount(data.getBase());
		al.getDateSection().setDate(mailingData.getFirstPartDelivery().getDetails().getDate());
	}

	@Override
	protected void fillExtraSection(PostLabel al) {
		if (mailingData != null) {
			// Fixed variant-to-slot map: 0 to 50 goes to slot 1, 51 to 500 to slot 4, and 501 to
			// 1000 to slot 5.
			Map<ProductVariant, SlotNumber> szProducts = new HashMap<>();
			szProducts.put(ProductVariant.STREIFBANDZEITUNG_0_BIS_50, SlotNumber.NO_1);
			szProducts.put(ProductVariant.STREIFBANDZEITUNG_51_BIS_500, SlotNumber.NO_4);
			szProducts.put(ProductVariant.STREIFBANDZEITUNG_501_BIS_1000, SlotNumber.NO_5);
			for (ProductVariant order : data.getSupportedKinds()) {
				// Each slot gets two set calls, the piece count and then the average weight; Java
				// picks the overload by argument type.
				al.getSlots().set(szProducts.get(order), data.countKind(order));
				al.getSlots().set(szProducts.get(order), data.getRateFor(order));
			}
		}
	}

	@Override
	protected FormTemplate createTarget() {
		// Delegates to senderLabel so that a subclass can swap the template in one place.
		return senderLabel();
	}
}

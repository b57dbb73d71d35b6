/*
 * Fills the Postwurfspezial delivery list PDF and its post label from a mailing project.
 * writeDocument builds the PwsElFormSet and fills the order number, parties, weight, format,
 * shipment options, quantities and charges, date, container count and tariff section, then writes
 * the file. Quantities and charges come from a PostwurfCharges over a ServiceOrderSection of the
 * mailing data, created anew in each method that needs them. The form applies only to non-offer
 * projects with mailing data, and the label hooks read that data without null checks.
 */
package de.syrezo.rubens.forms.agb2024_2.teiladressiert;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2024_2.pwsel.PwsElFormSet;
import de.syrezo.rubens.forms.agb2024_2.pwsel.QuantitySumFields;
import de.syrezo.rubens.forms.agb2024_2.pwsel.ShipmentOptionFields;
import de.syrezo.rubens.forms.agb2024_2.pwsel.Tariff24Section;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class PostwurfspezialForm extends FormDocumentFiller {
	private static final String listTitle = "Einlieferungsliste Postwurfspezial";

	@Override
	public String getTitle() {
		return listTitle;
	}

	@Override
	public String getHeader() {
		return "Postwurfspezial";
	}

	@Override
	public boolean isApplicable() {
		// Offers are excluded even when mailing data exists.
		return mailingData != null && !mailingData.isOffer();
	}

	/**
	 * When mailing data is present, the pallet count comes from the service order section and the
	 * type is ignored.
	 */
	@Override
	protected int countPalettes(ProductType type) {
		if (mailingData != null) {
			ServiceOrderSection section = new ServiceOrderSection(mailingData);
			return section.getTotalPallets();
		}
		return super.countPalettes(type);
	}

	@Override
	protected void fillDescription(OrderNumberForm orderForm) {
		// The order number comes first from the mailing data's shipment definition, then from the
		// shipment, and is otherwise null.
		String number;
		if (mailingData != null)
			number = mailingData.getShipmentDefinition().getOrderNumber();
		else if (shipment != null)
			number = shipment.getOrderNumber();
		else number = null;

		orderForm.setOrderNumber(number);
	}

	@Override
	public void writeDocument(OutputStream file) throws PdfException {
		PwsElFormSet set = (PwsElFormSet)this.buildTarget();
		set.setContext(formData);

		fillDescription(set.getSection(OrderNumberForm.class));
		Party sender = getSender();
		Party recipient = getRecipient();
		Party thirdParty = getThirdParty();

		this.fillRecipient(set.getSection(SenderStreetZipCityField.class));

		// further parties are only printed when they differ from the ones before
		if (sender == null || !sender.equals(recipient)) {
			this.fillPostageAmount(set.getSection(EinlieferungAnschriftZeile.class));
		}

		// A null sender or recipient counts as different from the third party, so this section is
		// filled unless the third party equals a non-null sender or recipient.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			this.fillBankDetails(set.getSection(ConsignorStreetZipCityField.class));
		}

		this.fillCustomerNumber(set.getSection(CallbackPhoneForm.class));
		this.fillSenderType(set.getSection(PayerField.class));

		this.fillTitle(set.getSection(DescriptionField.class));
		this.fillWeight(set.getSection(Gewicht.class));
		this.fillFormat(set.getSection(ArticleField.class), ProductType.POSTWURFSPEZIAL);
		// These unqualified calls are the private methods below: fillSender sets the shipment
		// option checkboxes, and fillAddressFields sets the quantity and charge sums.
		fillSender(set.getSection(ShipmentOptionFields.class));
		fillAddressFields(set.getSection(QuantitySumFields.class));
		this.fillDate(set.getSection(DateField.class));
		this.fillFormatCount(ProductType.POSTWURFSPEZIAL, set.getSection(BehaelterPalettenAnzahl.class));
		this.fillFormData(set.getSection(Tariff24Section.class));
		set.writeTo(file);
	}

	private void fillAddressFields(QuantitySumFields aas) {
		// Without mailing data, the quantity and charge fields stay empty.
		if (mailingData == null) return;
		ServiceOrderSection orderSection = new ServiceOrderSection(mailingData);
		PostwurfCharges charges = new PostwurfCharges(orderSection);
		// Field names and charge methods pair as follows: the quantity sum takes totalValue, the
		// additional quantity freeQuantity, and the total quantity maxQuantity.
		aas.setQuantitySum(NumberFormatter.formatNumber(charges.totalValue()));
		aas.setAdditionalQuantity(NumberFormatter.formatNumber(charges.freeQuantity()));
		aas.setTotalQuantity(NumberFormatter.formatNumber(charges.maxQuantity()));
		// The single item fee is the order section's own charge, not a PostwurfCharges figure; all
		// amounts are formatted from getValue().
		aas.setSingleItemFee(NumberFormatter.formatAmount(orderSection.getCharge().getValue()));
		aas.setPostageSum(NumberFormatter.formatAmount(charges.totalBase().getValue()));

		// Surcharges are the automation-blocking options, additional services the fast options.
		aas.setServiceFeeSurcharge(NumberFormatter.formatAmount(charges.setTotal(charges.excludedProducts()).getValue()));
		aas.setServiceFeeExtra(NumberFormatter.formatAmount(charges.setTotal(charges.bundledProducts()).getValue()));
		// The cost and tax fields take promotionTotal, discountTotal and weightTotal in this
		// pairing, so keep it when changing field names.
		aas.setTotalCostWithoutTax(NumberFormatter.formatAmount(charges.promotionTotal().getValue()));
		aas.setSalesTax(NumberFormatter.formatAmount(charges.discountTotal().getValue()));
		aas.setTotalCostWithTax(NumberFormatter.formatAmount(charges.weightTotal().getValue()));
	}

	private void fillSender(ShipmentOptionFields szsa) {
		// Each checkbox follows one option or shipment type; sample and sachet compare the postal
		// product instead of the accounts.
		Set<ProductOption> accounts = getAccounts();

		szsa.setEasy(accounts.contains(ProductOption.POSTWURFSPEZIAL_EASY));
		szsa.setNonAutomatable(accounts.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
		szsa.setSample(ShipmentType.WARENPROBE.equals(getPostalProduct()));
		szsa.setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
		szsa.setTrackMatch(accounts.contains(ProductOption.TRACK_AND_MATCH));
		// Only with bank transfer does a box get set: a custom bank sets pickup abroad, and
		// otherwise plain pickup is set.
		if (hasBankTransfer()) {
			if (hasCustomBank()) {
				szsa.setPickupAbroad(true);
			}
			else {
				szsa.setPickup(true);
			}
		}
	}

	private void fillWeight(Gewicht pw) {
		// Only the first shipment's weight is printed, as a decimal, and nothing is printed
		// without mailing data.
		if (mailingData != null)
			pw.setGewicht(NumberFormatter.formatDecimal(mailingData.getFirstShipment().getSize()
				.getWeight().getValue().doubleValue()));
	}

	@Override
	protected void fillOwner(PostLabel al) {
		super.fillOwner(al);
		// Adds the Postwurfspezial container count after the base owner fields are filled.
		al.getAmounts().setContainerCount(getContainerCount(ProductType.POSTWURFSPEZIAL));
	}

	@Override
	protected void fillExtraData(PostLabel al) {
		// Unlike fillAddressFields, this reads mailing data without a null check; the count is
		// maxQuantity and the amount plainTotal.
		ServiceOrderSection section = new ServiceOrderSection(mailingData);
		PostwurfCharges charges = new PostwurfCharges(section);
		al.getDateSection().setCount(charges.maxQuantity());
		al.getDateSection().setAmount(charges.plainTotal());
	}

	@Override
	protected void fillFinalData(PostLabel al) {
		al.getServiceOptions().setTrackAndMatch(getAccounts().contains(ProductOption.TRACK_AND_MATCH));
		al.getServiceOptions().setSachet(ShipmentType.SACHET.equals(getPostalProduct()));
	}

	@Override
	protected void fillExtraSection(PostLabel al) {
		// Mailing data and its first shipment are read directly here, as in fillExtraData.
		ServiceOrderSection section = new ServiceOrderSection(mailingData);
		PostwurfCharges charges = new PostwurfCharges(section);
		al.getSlots().setQuantity(charges.freeQuantity());
		// Format-to-slot map: standard goes to slot 1, gross to slot 2 and postcard to slot 3;
		// slots 4 and 5 carry the Easy and non-automatable flags below.
		Map<ShipmentFormat, SlotNumber> szProducts = new HashMap<>();
		szProducts.put(ShipmentFormat.STANDARD, SlotNumber.NO_1);
		szProducts.put(ShipmentFormat.GROSS, SlotNumber.NO_2);
		szProducts.put(ShipmentFormat.POSTKARTE, SlotNumber.NO_3);

		ShipmentFormat shipmentFormat = mailingData.getFirstShipment().getFormat(ProductType.POSTWURFSPEZIAL);
		// The format's slot gets three values in turn: a true mark, the maximum quantity, and the
		// first listed shipment's weight times totalValue, so 0.02 times 10000 gives 200.
		al.getSlots().set(
			szProducts.get(shipmentFormat), true);
		al.getSlots().set(
			szProducts.get(shipmentFormat), charges.maxQuantity());
		al.getSlots().set(szProducts.get(shipmentFormat),
			mailingData.getShipmentList().get(0).getSize().getWeight().times(charges.totalValue()));

		// The Easy and non-automatable flags go to fixed slots whatever the format is.
		al.getSlots().set(SlotNumber.NO_4,
			getAccounts().contains(ProductOption.POSTWURFSPEZIAL_EASY));
		al.getSlots().set(SlotNumber.NO_5,
			getAccounts().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

	/**
	 * createTarget delegates here, so writeDocument's cast to PwsElFormSet depends on this return
	 * type.
	 */
	protected PwsElFormSet senderLabel() {
		return new PwsElFormSet();
	}
}

/*
 * Renders the drop-off list for POSTWURF mailings into a PwElBundle PDF template. writeDocument
 * fills the party, payment, title and date fields, then the product variant, selection options,
 * zone counts and charges, container and pallet counts and form data. These values come from
 * mailingData, the POSTWURF DistributionPointList in its quantities, and a DistributionPricer
 * created from it. The shown helpers skip their mailing-based work when mailingData is null,
 * except fillExtraData and fillOwner, which read it directly. The PostLabel hooks tick variant
 * slots, record zone counts and set totals on a post label.
 */
package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.pricing.distribution.DistributionPricer;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.forms.agb2023_2.templates.pw.Code14Entry;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.PriceCountsSection;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.ProductSection;
import de.syrezo.rubens.forms.agb2023_2.templates.pw.PwElBundle;
import de.syrezo.rubens.forms.agb2023_2.documents.postwurf.SelectionSection;
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

class EinlieferungslisteForm extends FormDocumentFiller {

	private static final String TITLE = "Einlieferungsliste Postaktuell";

	@Override
	public boolean isPrintable() {
		// Printable only once mailing data is attached, since the counts, charges and weight all
		// come from it.
		return mailingData != null;
	}

	@Override
	public String getTitle() {
		return TITLE;
	}

	@Override
	public String getHeader() {
		return "Postaktuell";
	}

	@Override
	public void writeDocument(final OutputStream out) throws PdfException {
		// The cast holds because createTarget returns senderLabel(); a subclass overriding
		// senderLabel must still return a PwElBundle.
		final PwElBundle label = (PwElBundle) buildTarget();
		label.setReadOnly(isReadOnly());

		// The three parties are fetched once and compared below to decide which address blocks get
		// filled.
		final Party sender = getSender();
		final Party recipient = getRecipient();
		final Party thirdParty = getThirdParty();

		fillRecipient(label.getField(SenderStreetZipCityField.class));

		// Only when sender and recipient differ
		if (sender == null || !sender.equals(recipient)) {
			fillPostageAmount(label.getField(EinlieferungAnschriftZeile.class));
		}

		// Bank details are filled only when the third party differs from both sender and
		// recipient, and a null sender or recipient counts as different; for example, a third
		// party equal to the recipient skips this block.
		if ((sender == null || !sender.equals(thirdParty)) && (recipient == null || !recipient.equals(thirdParty))) {
			fillBankDetails(label.getField(ConsignorStreetZipCityField.class));
		}

		fillCustomerNumber(label.getField(CallbackPhoneForm.class));
		fillSenderType(label.getField(PayerField.class));
		fillBankIdentity(label.getField(Bankverbindung.class));
		fillPaymentMethod(label.getField(PaymentTypeField.class));
		fillTitle(label.getField(DescriptionField.class));
		fillDate(label.getField(DateField.class));

		fillPrice(label.getField(Gewicht.class));
		fillAddress(label.getField(ProductSection.class));
		fillSelection(label.getField(SelectionSection.class));

		fillCounts(label.getField(PriceCountsSection.class));
		fillDeliveryList(label.getField(BehaelterPalettenAnzahl.class));

		fillFormData(label.getField(Code14Entry.class));

		label.writeTo(out);
	}

	/**
	 * The product is always set to POSTAKTUELL, even without mailing data; only the variant
	 * depends on it.
	 */
	private void fillAddress(final ProductSection section) {
		section.set(ProductSection.Product.POSTAKTUELL);
		if (mailingData != null) {
			switch (mailingData.getShipmentDefinition().getVariant()) {
			case ALLE_HAUSHALTE:
				section.set(ProductSection.Variant.ALLE_HAUSHALTE);
				break;
			case SAEMTLICHE_HAUSHALTE:
				section.set(ProductSection.Variant.SAEMTLICHE_HAUSHALTE);
				break;
			case HAUSHALTE_MIT_TAGESPOST:
				section.set(ProductSection.Variant.HAUSHALTE_MIT_TAGESPOST);
				break;
			// Any other variant, such as BRIEFABHOLER, which PalettenlagerungForm does handle,
			// aborts the whole document write with this exception.
			default:
				throw new IllegalArgumentException("invalid produktvariante");
			}
		}
	}

	private void fillSelection(final SelectionSection selection) {
		if (mailingData != null) {
			// The surcharge flag is decided from the first part delivery alone.
			final ShipmentWeightCalculator calculator = new ShipmentWeightCalculator(mailingData);
			selection.setSurcharge(calculator.requiresSurcharge(mailingData.getFirstPartDelivery()));

			// Each selection checkbox shows whether the project's accounts contain the matching
			// product option.
			selection.setStartpunktSelektion(getAccounts().contains(ProductOption.STARTPUNKTSELEKTION));
			selection.setZustellbezirksSelektion(getAccounts().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION));
		}
	}

	/**
	 * Shipment totals are written for both zones without condition, but the per-thousand rate and
	 * charge only for a zone with at least one shipment, so a zone with zero shipments leaves
	 * those two fields blank.
	 */
	private void fillCounts(final PriceCountsSection counts) {
		if (mailingData != null) {
			final DistributionPointList distributionPoints = getDistributionPoints();
			final DistributionPricer pricer = getPricer();

			counts.setSendungenA(NumberFormatter.format(distributionPoints.getTotalSendungenA(), true));
			counts.setSendungenB(NumberFormatter.format(distributionPoints.getTotalSendungenB(), true));
			// The total shown comes from the pricer's totalValue, not from adding the two zone
			// counts above.
			counts.setSendungenTotal(NumberFormatter.format(pricer.totalValue(), true));

			if (distributionPoints.getTotalSendungenA() > 0) {
				counts.setPerThousandA(formatValue(pricer.getChargePerThousandForZone(TariffZone.A)));
				counts.setChargeA(formatValue(pricer.getChargeForZone(TariffZone.A)));
			}

			if (distributionPoints.getTotalSendungenB() > 0) {
				counts.setPerThousandB(formatValue(pricer.getChargePerThousandForZone(TariffZone.B)));
				counts.setChargeB(formatValue(pricer.getChargeForZone(TariffZone.B)));
			}
			counts.setNetCharge(formatValue(pricer.totalBase(), false));
			counts.setAdjustment(formatValue(pricer.minimumPriceSurcharge(), false));

			counts.setZustellbezirksSelektion(formatValue(pricer.productSurcharge(ProductOption.ZUSTELLBEZIRKSSELEKTION), false));
			counts.setStartpunktSelektion(formatValue(pricer.productSurcharge(ProductOption.STARTPUNKTSELEKTION), false));
			counts.setAbholung(formatValue(pricer.productSurcharge(ProductOption.ABHOLUNG), false));
			counts.setNetTotal(formatValue(pricer.plainTotal(), false));

			counts.setTax(formatValue(pricer.discountTotal(), false));
			counts.setGrossTotal(formatValue(pricer.weightTotal(), false));
		}
	}

	/**
	 * Writes the total weight of the POSTWURF quantities, converted to kilograms as a double, into
	 * the Gewicht field.
	 */
	private void fillPrice(final Gewicht price) {
		if (mailingData != null) {
			price.setGewicht(NumberFormatter.format(getDistributionPoints().getGewicht().getKilograms().doubleValue()));
		}
	}

	@Override
	protected int countPalettes(final ProductType type) {
		// Uses the pallet count of the pickup's item list. Without one, it falls back to the
		// superclass count.
		if (mailingData != null && mailingData.getFirstPartDelivery().getDetails().getItemList() != null) {
			return mailingData.getFirstPartDelivery().getDetails().getItemList().getTotalCount();
		}
		return super.countPalettes(type);
	}

	/**
	 * The container count is printed raw through String.valueOf, while the pallet count goes
	 * through NumberFormatter and countPalettes, which prefers the pickup item list total.
	 */
	protected void fillDeliveryList(final BehaelterPalettenAnzahl deliveryList) {
		if (mailingData != null) {
			deliveryList.setAnzBehaelter(String.valueOf(getDistributionPoints().getTotalGebinde()));
			deliveryList.setAnzPaletten(NumberFormatter.format(countPalettes(ProductType.POSTWURF)));
		}
	}

	@Override
	protected void fillExtraData(final PostLabel label) {
		// Unlike the other fill methods, this one has no mailingData check: the delivery date
		// below is read from it unguarded, so mailingData must be set.
		final PriceBreakdown pricer = getPricer();

		// Count, amount and surcharge all come from the single pricer fetched above, so they
		// describe the same price calculation.
		label.getDateSection().setCount(pricer.maxQuantity());
		label.getDateSection().setAmount(pricer.plainTotal());
		label.getDateSection().setSurcharge(pricer.basePriceTotal());

		label.getDateSection().setDate(mailingData.getShipmentDefinition().getDeliveryDate());
	}

	/**
	 * Creates a new pricer on every call rather than caching one; callers keep the result in a
	 * local so each fill computes prices once.
	 */
	private DistributionPricer getPricer() {
		return DistributionPricerFactory.createDistributionPricer(mailingData, false);
	}

	@Override
	protected void fillExtraSection(final PostLabel label) {
		if (mailingData != null) {
			// Slot 1 is cleared first; the variant slots 2 to 4 are ticked through the mapping
			// below.
			label.getSlots().set(SlotNumber.NO_1, false);

			final Map<ProductVariant, SlotNumber> mapping = new EnumMap<>(ProductVariant.class);
			mapping.put(ProductVariant.HAUSHALTE_MIT_TAGESPOST, SlotNumber.NO_2);
			mapping.put(ProductVariant.ALLE_HAUSHALTE, SlotNumber.NO_3);
			mapping.put(ProductVariant.SAEMTLICHE_HAUSHALTE, SlotNumber.NO_4);

			final DistributionPointList distributionPoints = getDistributionPoints();
			final Mass weight = distributionPoints.getGewicht();

			ProductVariant variant = mailingData.getShipmentDefinition()
					.getVariant();
			label.getSlots().set(mapping.get(variant), true); // 2,3,4
			if (variant == ProductVariant.SAEMTLICHE_HAUSHALTE) { // also check 3
				label.getSlots().set(mapping.get(ProductVariant.ALLE_HAUSHALTE), true);
				// Example: for SAEMTLICHE_HAUSHALTE, slots 4 and 3 are both ticked, and because
				// variant now reads ALLE_HAUSHALTE, the shipment count and weight below go to slot
				// 3.
				variant = ProductVariant.ALLE_HAUSHALTE;
			}

			if (variant != ProductVariant.SAEMTLICHE_HAUSHALTE) {
				// The count leaves out Briefabholer shipments; the same slot then receives the
				// total weight as a Mass.
				label.getSlots().set(mapping.get(variant), distributionPoints.getTotalSendungenExcludingBriefabholer());
				label.getSlots().set(mapping.get(variant), weight);
			}

			label.getSlots().set(SlotNumber.NO_5, getAccounts().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION));
			label.getSlots().set(SlotNumber.NO_6, getAccounts().contains(ProductOption.STARTPUNKTSELEKTION));

			label.getSlots().setCount(SlotNumber.NO_1, distributionPoints.getTotalSendungenA()); // Zone A
			label.getSlots().setCount(SlotNumber.NO_2, distributionPoints.getTotalSendungenB()); // Zone B
		}
	}

	/**
	 * Callers must have checked mailingData, and the POSTWURF item must be a
	 * DistributionPointList, or the cast fails.
	 */
	private DistributionPointList getDistributionPoints() {
		return (DistributionPointList) mailingData.getQuantities().getItem(ProductType.POSTWURF);
	}

	@Override
	protected void fillOwner(final PostLabel label) {
		// Base owner data is filled first, then the container count is added from the distribution
		// points, which needs mailingData to be set.
		super.fillOwner(label);

		label.getAmounts().setContainerCount(getDistributionPoints().getTotalGebinde());
	}

	/**
	 * Factory hook used by createTarget; writeDocument casts its result to PwElBundle.
	 */
	protected PwElBundle senderLabel() {
		return new PwElBundle();
	}

	@Override
	protected FormTemplate createTarget() {
		return senderLabel();
	}

}

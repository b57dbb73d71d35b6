/*
 * Fills and writes the Postaktuell Einlieferungsliste as a PwElForm. writeDocument fills each
 * section in turn from the inherited mailingData: parties, payment, weight, product variant,
 * pickup, charges and container counts. The Postwurf counts come from the quantities entry for
 * POSTWURF, and the charges come from a DistributionPricer that is built anew on each call to
 * getPaymentType. fillExtraData, fillExtraSection and fillOwner override hooks that fill a
 * PostLabel. fillExtraData and fillOwner read mailingData without checking it for null.
 */
package de.syrezo.rubens.forms.agb2024_2.unadressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.pricing.distribution.DistributionPricer;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.label.print.FormTemplate;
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
import de.syrezo.rubens.forms.postlabel.PostLabel;
import de.syrezo.rubens.forms.postlabel.SlotNumber;
import de.syrezo.rubens.forms.agb2024_2.pwel.EuroFields;
import de.syrezo.rubens.forms.agb2024_2.pwel.PickupFields;
import de.syrezo.rubens.forms.agb2024_2.pwel.PwElForm;
import de.syrezo.rubens.forms.agb2024_2.pwel.PwElHeader;
import de.syrezo.rubens.forms.agb2024_2.pwel.VariantFields;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

class EinlieferungslistePostaktuellForm extends FormDocumentFiller {
	private static final String TITLE = "Einlieferungsliste Postaktuell";

	@Override
	public boolean isPrintable() {
		// Every section filler returns without writing when mailingData is null, and this check
		// keeps such a form from being offered for printing.
		return mailingData != null;
	}
	
	@Override
	public String getName() {
		return TITLE;
	}
	
	@Override
	public String getHeader() {
		return "Postaktuell";
	}
	
	@Override
	public void writeDocument(OutputStream stream) throws PdfException {
		PwElForm form = (PwElForm) buildTarget();
		form.setReadOnly(isReadOnly());
		Party sender = getSender();
		Party recipient = getRecipient();
		Party deliverer = getThirdParty();
		
		// This section is always filled. The next two are filled only when their parties differ.
		fillRecipient(form.section(SenderStreetZipCityField.class));
		
		// A null sender always counts as different, so the section is then filled.
		if (sender == null || !sender.equals(recipient)) {
			fillPostageAmount(form.section(EinlieferungAnschriftZeile.class));
		}
		
		// The consignor section is skipped when the third party equals either the sender or the
		// recipient. A null sender or recipient does not prevent the section from being filled.
		if ((sender == null || !sender.equals(deliverer)) && (recipient == null || !recipient.equals(deliverer))) {
			fillBankDetails(form.section(ConsignorStreetZipCityField.class));
		}
				
		fillCustomerNumber(form.section(CallbackPhoneForm.class));
		fillSenderType(form.section(PayerField.class));
		fillBankIdentity(form.section(Bankverbindung.class));
		fillPaymentMethod(form.section(PaymentTypeField.class));
		
		fillTitle(form.section(DescriptionField.class));
		fillDate(form.section(DateField.class));
		
		fillPreis(form.section(Gewicht.class));
		fillVariant(form.section(VariantFields.class));
		fillAddress(form.section(PickupFields.class));
		fillStatistik(form.section(EuroFields.class));
		fillDetails(form.section(BehaelterPalettenAnzahl.class));
		fillFormData(form.section(PwElHeader.class));
		form.writeTo(stream);
	}
		
	private void fillVariant(VariantFields form) {
		if (mailingData != null) {
			// Each supported variant maps to the form constant of the same name.
			switch (mailingData.getShipmentDefinition().getVariant()) {
				case ALLE_HAUSHALTE:
					form.setVariant(VariantFields.Variant.ALLE_HAUSHALTE);
					break;
				case SAEMTLICHE_HAUSHALTE:
					form.setVariant(VariantFields.Variant.SAEMTLICHE_HAUSHALTE);
					break;
				case HAUSHALTE_MIT_TAGESPOST:
					form.setVariant(VariantFields.Variant.HAUSHALTE_MIT_TAGESPOST);
					break;
				default:
					// Any other variant aborts writeDocument before the form is written.
					throw new IllegalArgumentException("invalid produktvariante");
			}
			
		}
	}
	
	private void fillAddress(PickupFields form) {
		if (mailingData != null) {
			// When the first part delivery needs a surcharge, only one of the two pickup boxes is
			// ticked: abroad for international details, domestic otherwise.
			if (new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery())) {
				if (mailingData.getFirstPartDelivery().getDetails().isInternational()) {
					form.setPickupAbroad(true);
				} else {
					form.setPickup(true);
				}
			}
			// The delivery district box is set whether or not a pickup surcharge applies.
			form.setDeliveryDistrict(getAccounts().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION));
		}
	}
	
	private void fillStatistik(EuroFields form) {
		if (mailingData != null) {
			DistributionPointList postwurf = getPostwurfCounts();
			// One pricer is reused for all fields below, so they come from a single calculation.
			DistributionPricer amountStatistic = getPaymentType();
			
			// The counts are cast to long before formatting, so any fraction is dropped.
			form.setSdgA(NumberFormatter.formatNumber((long) postwurf.getTotalSendungenA(), true));
			form.setSdgB(NumberFormatter.formatNumber((long) postwurf.getTotalSendungenB(), true));
			form.setGesst(NumberFormatter.formatNumber((long) amountStatistic.totalValue(), true));
			
			// A zone with no sendings leaves its per-thousand and total charge fields blank.
			if (postwurf.getTotalSendungenA() > 0) {
				form.setEntgeltEuroSdgA(formatValue(amountStatistic.getChargePerThousandForZone(TariffZone.A))); 
				form.setGesEntgeltEuroSdgA(formatValue(amountStatistic.getChargeForZone(TariffZone.A)));
			}
			
			if (postwurf.getTotalSendungenB() > 0) {
				form.setEntgeltEuroSdgB(formatValue(amountStatistic.getChargePerThousandForZone(TariffZone.B)));
				form.setGesEntgeltEuroSdgB(formatValue(amountStatistic.getChargeForZone(TariffZone.B)));
			}
			
			form.setGesEuro(formatValue(amountStatistic.totalBase(), false));
			form.setAufzahlungEuro(formatValue(amountStatistic.minimumPriceSurcharge(), false));
			form.setZustellbezirksselektionInEuro(formatValue(amountStatistic.productSurcharge(ProductOption.ZUSTELLBEZIRKSSELEKTION), false));
			form.setSaisonEuro(formatValue(amountStatistic.productSurcharge(ProductOption.SAISON), false));
			form.setAbholungEuro(formatValue(amountStatistic.productSurcharge(ProductOption.ABHOLUNG), false));
			
			// The last three fields take plainTotal, discountTotal and weightTotal of the same
			// pricer, in that order.
			form.setNettoEuro(formatValue(amountStatistic.plainTotal(), false));
			form.setMwstEuro(formatValue(amountStatistic.discountTotal(), false));
			form.setZahlbetragEuro(formatValue(amountStatistic.weightTotal(), false));
		}
	}
	
	private void fillPreis(Gewicht form) {
		if (mailingData != null) {
			Mass totalWeight = getPostwurfCounts().getGewicht();
			// The mass value is converted to double before it is formatted.
			form.setGewicht(NumberFormatter.formatDecimal(totalWeight.getValue().doubleValue()));
		}
	}
	
	@Override
	protected int countPalettes(ProductType product) {
		// Uses the pallet count of the pickup's item list when present, and the inherited count
		// otherwise.
		if (mailingData != null && mailingData.getFirstPartDelivery().getDetails().getItemList() != null) {
			return mailingData.getFirstPartDelivery().getDetails().getItemList().getTotalCount();
		}
		return super.countPalettes(product);
	}
	
	protected void fillDetails(BehaelterPalettenAnzahl cargoCount) {
		if (mailingData == null) {
			return; 
		}
		
		// Fails if the POSTWURF entry is absent, because getPostwurfCounts is dereferenced without
		// a check.
		cargoCount.setAnzBehaelter(String.valueOf(getPostwurfCounts().getTotalGebinde()));
		// Pallets come from countPalettes, while containers come from the Postwurf bundle total.
		cargoCount.setAnzPaletten(NumberFormatter.formatNumber((long) countPalettes(ProductType.POSTWURF)));
	}
	
	@Override
	protected void fillExtraData(PostLabel form) {
		// Unlike the section fillers, this reads mailingData without a null check, so it needs
		// mailingData to be set.
		DistributionPricer paymentType = getPaymentType();
		
		form.getDateSection().setAmount(paymentType.totalBase());
		form.getDateSection().setSurcharge(paymentType.sumAll());
		form.getDateSection().setFeeAmount(paymentType.minimumPriceSurcharge());
		form.getDateSection().setCount(paymentType.totalValue());
	}
	
	@Override
	protected void fillExtraSection(PostLabel form) {
		if (mailingData != null) {
			// Slot NO_1 is cleared here, and its count is set again at the end.
			form.getSlots().setSlot(SlotNumber.NO_1, false);
			DistributionPointList postwurf = getPostwurfCounts();
			Mass totalWeight = postwurf.getGewicht();
			Map<ProductVariant, SlotNumber> slots = new EnumMap<>(ProductVariant.class);
			
			slots.put(ProductVariant.HAUSHALTE_MIT_TAGESPOST, SlotNumber.NO_2);
			slots.put(ProductVariant.ALLE_HAUSHALTE, SlotNumber.NO_3);
			slots.put(ProductVariant.SAEMTLICHE_HAUSHALTE, SlotNumber.NO_4);

			ProductVariant productVariante = mailingData.getShipmentDefinition().getVariant();
			// Example: HAUSHALTE_MIT_TAGESPOST ticks NO_2, and the totals are written to NO_2.
			form.getSlots().setSlot(slots.get(productVariante), true);
			
			// Saemtliche Haushalte also ticks the Alle-Haushalte slot and reports its figures there
			if (productVariante == ProductVariant.SAEMTLICHE_HAUSHALTE) {
				form.getSlots().setSlot(slots.get(ProductVariant.ALLE_HAUSHALTE), true);
				productVariante = ProductVariant.ALLE_HAUSHALTE;
			}
			
			// For SAEMTLICHE_HAUSHALTE, productVariante was replaced just above, so the sendings
			// and weight go to slot NO_3.
			if (productVariante != ProductVariant.SAEMTLICHE_HAUSHALTE) {
				form.getSlots().setSlot(slots.get(productVariante), postwurf.getTotalSendungenExcludingBriefabholer());
				form.getSlots().setSlot(slots.get(productVariante), totalWeight);
			}
			
			form.getSlots().setSlot(SlotNumber.NO_5, getAccounts().contains(ProductOption.ZUSTELLBEZIRKSSELEKTION));
			// Zone A and zone B sendings go to NO_1 and NO_2 whatever the variant.
			form.getSlots().setCount(SlotNumber.NO_1, postwurf.getTotalSendungenA());
			form.getSlots().setCount(SlotNumber.NO_2, postwurf.getTotalSendungenB());
		}
	}
	
	private DistributionPricer getPaymentType() {
		// Each call builds a new pricer, so callers that need several values keep one instance.
		return DistributionPricerFactory.createDistributionPricer(mailingData, false);
	}
	
	/**
	 * The POSTWURF entry must be a DistributionPointList. If the entry is missing, every caller fails
	 * when it dereferences the result.
	 */
	private DistributionPointList getPostwurfCounts() {
		return (DistributionPointList) mailingData.getQuantities().getItem(ProductType.POSTWURF);
	}
	
	@Override
	protected void fillOwner(PostLabel form) {
		super.fillOwner(form);
		
		// The container count is added after the inherited owner data, using the Postwurf bundle
		// total.
		form.getAmounts().setContainerCount(getPostwurfCounts().getTotalGebinde());
	}
	
	protected PwElForm senderLabel() {
		return new PwElForm();
	}
	
	@Override
	protected FormTemplate createTarget() {
		// A new PwElForm is created for every build.
		return senderLabel();
	}
}

/*
 * Fills the postage and cost sections of addressed-mail forms from a ShippingSummary that the
 * subclass supplies through getSummary. Each fill method fetches the summary itself and formats
 * its values into text setters, so the item rows, cost fields, prepayment and stacking counts do
 * not depend on each other. Stamp text and stamp flags instead read the franking type of
 * mailingData. The stamp, prepayment and stacking methods do nothing without mailingData, while
 * the item and cost fills run regardless.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.SummaryFeeSetters;
import de.syrezo.rubens.forms.agb2024_2.shipping.SurchargeCountForm;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.CostSection;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.FrankingCostSection;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PrepaymentSection;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.Collection;
import java.util.EnumSet;

public abstract class AbstractPostageFieldsFiller<T extends FormTemplate> extends FormDocumentFiller<T> {

	protected void fillItemAmounts(SummaryFeeSetters itemAmountSection, Collection<Region> criteria) {
		ShippingSummary summary = getSummary();
		// A region with a zero or negative item count gets no row at all, so its fields stay
		// blank; the sum fields below are set in every case.
		for (Region bundleOrder : criteria) {
			int total = summary.itemValue(bundleOrder);
			if (total > 0) {
				itemAmountSection.setSendungenFor(bundleOrder, formatInt(total));
				itemAmountSection.setZwsum1For(bundleOrder, formatValue(summary.itemBase(bundleOrder)));
				itemAmountSection.setGesamtkiloFor(bundleOrder, formatAmount(summary.itemSurcharge(bundleOrder)));
				itemAmountSection.setZwsum2For(bundleOrder, formatValue(summary.itemDiscount(bundleOrder)));
				itemAmountSection.setEntgeltFor(bundleOrder, formatValue(summary.itemNet(bundleOrder)));
			}
		}
		itemAmountSection.setSumSendungen(formatDouble(summary.totalValue()));
		itemAmountSection.setSumZwsum1(formatValue(summary.totalBase()));
		itemAmountSection.setSumGesamtkilo(formatAmount(summary.totalSurcharge()));
		itemAmountSection.setSumZwsum2(formatValue(summary.totalDiscount()));
		itemAmountSection.setSumEntgeltMitSteuer(formatValue(summary.bundledTotal()));
		itemAmountSection.setSumEntgeltOhneSteuer(formatValue(summary.nonBundledTotal()));
	}

	/**
	 * Subclass hook returning the summary that each fill method formats; it is called anew in
	 * every method, not cached here.
	 */
	abstract ShippingSummary getSummary();

	protected void fillCostFields(CostSection section) {
		ShippingSummary summary = getSummary();

		section.setPostage(formatValue(summary.getSurchargeFee()));
		// All cost fields except postage pass false as the second formatValue argument.
		section.setServiceFee(formatValue(summary.plainTotal(), false));
		section.setDiscount(formatValue(summary.serviceTotal(), false));
		section.setSurcharge(formatValue(summary.fee(), false));
		section.setNetTotal(formatValue(summary.promotionTotal(), false));
		section.setVat(formatValue(summary.discountTotal(), false));
	}

	protected void fillFrankCosts(FrankingCostSection summarySectionFrankieren) {
		// Franking costs are the general cost fields plus one extra line for the franking-service
		// product surcharge.
		fillCostFields(summarySectionFrankieren);
		summarySectionFrankieren.setFrankingServiceFee(formatValue(getSummary().productSurcharge(ProductOption.FRANKIERSERVICE)));
	}

	protected void fillStampText(AfmField freistempel) {
		// Same mapping as fillFreeStampText in the addressed field filler: stamp machine number
		// for Freistempelung, Frankit number for Frankit, nothing for any other type.
		if (mailingData != null) {
			Franking postageType = mailingData.getFranking().getPostageType();
			if (postageType.equals(Franking.FREISTEMPELUNG)) {
				freistempel.setAfm(mailingData.getFranking().getStampMachineNumber());
			}
			if (postageType.equals(Franking.FRANKIT)) {
				freistempel.setAfm(mailingData.getFranking().getFrankitNumber());
			}
		}
	}

	protected void fillPrepayment(PrepaymentSection summarySection) {
		if (mailingData != null) {
			ShippingSummary summary = getSummary();
			summarySection.setPrepaid(formatValue(summary.basePriceTotal()));
			summarySection.setRemaining(formatValue(summary.extraFee()));
		}
	}

	protected void fillStackingOf(SurchargeCountForm stacking) {
		if (mailingData != null) {
			ShippingSummary summary = getSummary();
			stacking.setSurchargeCount(formatInt(summary.freeQuantity()));
			stacking.setTotalShipments(formatInt(summary.getTotalCount()));
		}
	}

	protected void fillStampFlags(Freimachung postageLabel, StampedForm stampedForm, PriceBreakdown summary) {
		if (mailingData != null) {
			// The total-stamped flag follows whether the breakdown's maximum fee is positive and
			// is written on both branches, so a reused form is always overwritten.
			boolean totalStamped = summary.maximumFee().isPositive();
			Franking stampType = mailingData.getFranking().getPostageType();
			if (stampType.isFreistempel() || Franking.DV_FREIMACHUNG.equals(stampType)) {
				postageLabel.setArt(Freimachung.FreimachungsArt.FRANKIERMASCHINE);
			}
			if (EnumSet.of(Franking.ABSENDERSTEMPELUNG, Franking.PLUSBRIEF).contains(stampType)) {
				postageLabel.setArt(Freimachung.FreimachungsArt.ABSENDERSTEMPELUNG);
			}
			if (totalStamped) {
				stampedForm.setTotalStamped(true);
			}
			else {
				stampedForm.setTotalStamped(false);
			}

			// The postage kind is assigned in sequence, so a later match wins: franking service
			// and then Freimachungsvermerk override a machine or sender stamp set above.
			if (Franking.FRANKIERSERVICE.equals(stampType)) {
				postageLabel.setArt(Freimachung.FreimachungsArt.FRANKIERSERVICE);
			}
			if (stampType.isFreimachungsvermerk()) {
				postageLabel.setArt(Freimachung.FreimachungsArt.FREIMACHUNGSVERMERK);
			}
		}
	}

}

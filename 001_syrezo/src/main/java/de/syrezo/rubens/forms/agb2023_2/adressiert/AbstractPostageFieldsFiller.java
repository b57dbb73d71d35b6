package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.mailing.fee.delivery.BundleOrder;
import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.postage.PriceBreakdown;
import de.syrezo.rubens.forms.FormDocumentFiller;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.AfmField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2023_2.layout.amounts.ItemAmountSection;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.CostSection;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.FrankingCostSection;
import de.syrezo.rubens.forms.agb2023_2.layout.postage.PrepaymentSection;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.label.print.FormTemplate;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Writes postage summary values from getSummary() into the form sections.
 */
public abstract class AbstractPostageFieldsFiller<T extends FormTemplate> extends FormDocumentFiller<T> {

	protected void fillItemAmounts(ItemAmountSection itemAmountSection, Collection<BundleOrder> criteria) {
		ShippingSummary summary = getSummary();
		for (BundleOrder bundleOrder : criteria) {
			int total = summary.getItemCount(bundleOrder);
			// Only criteria with at least one item get a row. Totals are written unconditionally.
			if (total > 0) {
				itemAmountSection.setCount(bundleOrder, formatInt(total));
				itemAmountSection.setUnitPrice(bundleOrder, formatDouble(summary.getUnitPrice(bundleOrder)));
				itemAmountSection.setWeight(bundleOrder, formatAmount(summary.getWeight(bundleOrder)));
				itemAmountSection.setAmount(bundleOrder, formatDouble(summary.getAmount(bundleOrder)));
				itemAmountSection.setTotal(bundleOrder, formatDouble(summary.getTotal(bundleOrder)));
			}
		}
		// The total count goes through formatDouble, unlike the per-row counts, which use
		// formatInt.
		itemAmountSection.setTotalCount(formatDouble(summary.getTotalCount()));
		itemAmountSection.setTotalUnitPrice(formatDouble(summary.getTotalUnitPrice()));
		itemAmountSection.setTotalWeight(formatAmount(summary.getTotalWeight()));
		itemAmountSection.setTotalAmount(formatDouble(summary.getTotalAmount()));
		itemAmountSection.setGrandTotal(formatDouble(summary.getGrandTotal()));
		itemAmountSection.setGrossTotal(formatDouble(summary.getGrossTotal()));
	}

	abstract ShippingSummary getSummary();

	protected void fillCostFields(CostSection section) {
		ShippingSummary summary = getSummary();

		section.setPostage(formatDouble(summary.getPostage()));
		section.setServiceFee(formatDouble(summary.getServiceFee(), false));
		section.setDiscount(formatDouble(summary.getDiscount(), false));
		section.setSurcharge(formatDouble(summary.getSurcharge(), false));
		section.setNetTotal(formatDouble(summary.getNetTotal(), false));
		section.setVat(formatDouble(summary.getVat(), false));
	}

	protected void fillFrankCosts(FrankingCostSection summarySectionFrankieren) {
		fillCostFields(summarySectionFrankieren);
		// Shares the cost fields with fillCostFields and adds only the Frankierservice option
		// cost.
		summarySectionFrankieren.setFrankingServiceFee(formatDouble(getSummary().getOptionCost(ProductOption.FRANKIERSERVICE)));
	}

	protected void fillStampText(AfmField freistempel) {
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
			summarySection.setPrepaid(formatDouble(summary.getPrepaid()));
			summarySection.setRemaining(formatDouble(summary.getRemaining()));
		}
	}

	/**
	 * The checks run in sequence, and a later match overwrites the art set earlier. A type that is
	 * both a machine stamp and a Freimachungsvermerk ends as FREIMACHUNGSVERMERK.
	 */
	protected void fillStampFlags(Freimachung postageLabel, StampedForm stampedForm, PriceBreakdown summary) {
		if (mailingData != null) {
			// Strictly positive. Zero or negative stamped amounts count as not stamped.
			boolean totalStamped = summary.getStampedAmount().getValue() > 0.0d;
			Franking stampType = mailingData.getFranking().getPostageType();
			if (stampType.isMachineStamp() || Franking.DV_FREIMACHUNG.equals(stampType)) {
				postageLabel.setArt(Freimachung.Art.FRANKIERMASCHINE);
			}
			if (EnumSet.of(Franking.ABSENDERSTEMPELUNG, Franking.PLUSBRIEF).contains(stampType)) {
				postageLabel.setArt(Freimachung.Art.ABSENDERSTEMPELUNG);
			}
			// Set on every call, so a reused form never keeps a stale value.
			if (totalStamped) {
				stampedForm.setTotalStamped(true);
			}
			else {
				stampedForm.setTotalStamped(false);
			}

			if (Franking.FRANKIERSERVICE.equals(stampType)) {
				postageLabel.setArt(Freimachung.Art.FRANKIERSERVICE);
			}
			if (stampType.isFreimachungsvermerk()) {
				postageLabel.setArt(Freimachung.Art.FREIMACHUNGSVERMERK);
			}
		}
	}

}

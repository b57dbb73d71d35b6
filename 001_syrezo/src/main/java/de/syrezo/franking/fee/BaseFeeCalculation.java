/*
 * A base class for fee calculations over a mailing project, paired with one product's PrepaidFee
 * settings. getSingleItemFee picks the item fee: calculated for the first shipment when postage is
 * prepaid and calculation is on, the entered fee when postage is prepaid and calculation is off,
 * and zero otherwise. getPrepaidOnListFee multiplies that fee by totalValue, but only under AGB
 * versions before AGB_2024_2 with the on-list flag set. The surcharge rate comes from the
 * project's AGB rules.
 */
package de.syrezo.franking.fee;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.postage.AbstractRateCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.AgbVersion;

public abstract class BaseFeeCalculation extends AbstractRateCalculator {
	
	protected final MailingProject shipment;
	
	protected final PrepaidFee prepaidFeeConfig;
	
	protected BaseFeeCalculation(MailingProject shipment, PrepaidFee prepaidFeeConfig) {
		this.shipment = shipment;
		this.prepaidFeeConfig = prepaidFeeConfig;
	}
	
	/**
	 * True only for prepaid postage with the item fee calculation switched off, meaning the
	 * entered fee applies.
	 */
	protected boolean usesPrepaidFee() {
		return shipment.getFirstPartDeliveryDetails().getPostageType().isPrepaid() && !prepaidFeeConfig.isCalculatePrepaidItemFee();
	}

	public Money getSingleItemFee() {
		// This branch covers prepaid postage with the calculation on. In the base class
		// calculateFor yields Money.NONE, so a subclass must override it to produce a calculated
		// fee.
		if (shipment.getFirstPartDeliveryDetails().getPostageType().isPrepaid() && !usesPrepaidFee()) {
			return calculateFor(shipment.getFirstShipment());
		} else if (usesPrepaidFee()) {
			return prepaidFeeConfig.getPrepaidItemFee();
		} else {
			return Money.ZERO;
		}
	}
	
	public Money getPrepaidOnListFee() {
		if (shipment.getAgbVersion().isBefore(AgbVersion.AGB_2024_2)
				&& shipment.getFirstPartDeliveryDetails().getPostageType().isPrepaid()
				&& prepaidFeeConfig.isCalculatePrepaidOnList()) {
			Money singleItemFee = getSingleItemFee();
			// The entered fee can be null when it was never set; in that case this falls through
			// to zero.
			if (singleItemFee != null) {
				// For example, an item fee of 0.05 and a totalValue of 1000 give 50; a negative
				// product is clamped to zero.
				return Money.max(singleItemFee.multiply(totalValue()), Money.ZERO);
			}
		}
		return Money.ZERO;
	}
	
	/**
	 * Returns Money.NONE, not Money.ZERO, and ignores the insert.
	 */
	public Money calculateFor(Insert insert) {
		// Do nothing
		return Money.NONE;
	}
	
	@Override
	protected Percentage surchargeRate() {
		return shipment.getAgbVersion().getRules();
	}
}

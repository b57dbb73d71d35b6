/*
 * Registers a price entry on a postage order writer and fills in its counts, weight step,
 * destination rate and stamp values. Subclasses supply calculatePrice and createBase.
 * calculateAndAddPrice is a helper for subclasses: it obtains a price id from the writer, then
 * records counts and rate against that id. addCalculated writes the stamp for one region from the
 * subclass's base fee calculation. The price id the writer returns is the key for every later
 * setter on that entry.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MergeMode;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.BaseFeeCalculation;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;

public abstract class AbstractPriceCalculator
{
	/**
	 * A fresh StampWriter for the project gets the weighted share and flat-inclusive price that
	 * createBase's calculation yields for the target region, plus whether a positive minimum
	 * top-up exists. part may be null, as ShipmentPriceCalculator.priceFor passes for the overall
	 * order.
	 */
	public void addCalculated(PostageOrderWriter writer, BigDecimal priceId, MailingProject project, Region target, PartialDelivery part) 
	throws ClientException {
		StampWriter stampWriter = new StampWriter(project);
		BaseFeeCalculation rfk = createBase(project, part);
		
		stampWriter.writeStamp(writer, priceId, rfk.weightedShare(target), rfk.priceWithFlat(target), 
				rfk.getMinimumTopUp().isPositive(), project.getSingleProduct());
	}
	
	public abstract BigDecimal calculatePrice(PostageOrderWriter writer, MailingProject shipment, PartialDelivery part,
			Insert insert, int weightStep)
	throws ClientException;
	
	protected BigDecimal calculateAndAddPrice(PostageOrderWriter writer, MailingProject shipment, Insert insert, ShipmentItem shipmentRelation,
			int weightStep, PartialDelivery part) 
	throws ClientException {
		// The writer derives the price id from the insert and the project's single product, and
		// each setter below is keyed by it.
		BigDecimal priceId = writer.calculateServiceCost(insert, shipment.getSingleProduct());
		// part == null marks the overall order, for which addSendungCounts writes no rate.
		// Applicability here is checked against INFOPOST_NATIONAL with no region.
		addSendungCounts(writer, priceId, shipmentRelation, weightStep, part == null, 
				isApplicable(shipmentRelation.getDestinations(), writer, shipment,
				ProductType.INFOPOST_NATIONAL, part, insert, null));
		
		return priceId;
	}

	private void addSendungCounts(PostageOrderWriter writer, BigDecimal priceId, ShipmentItem shipmentRelation,
			int weightStep, boolean withoutPart, boolean applicable) 
	throws ClientException {
		writer.setMaxCount(priceId, shipmentRelation.getSendungen());
		writer.setMinCount(priceId, shipmentRelation.getMinCount());
		writer.setWeightStep(priceId, weightStep);

		// A rate is written only for a part delivery that has destinations. A change order whose
		// destinations match the project gets a cleared rate with merge mode ADD instead.
		if (!withoutPart && null != shipmentRelation.getDestinations()) {
			if (applicable) {
				writer.setRate(priceId, shipmentRelation.getDestinations());
			}
			else {
				writer.setRate(priceId, (Destinations) null);
				writer.setRateDetails(priceId, MergeMode.ADD);
			}
		}
	}
	
	// for change orders the destinations only apply if they differ from the project's current ones
	protected boolean isApplicable(Destinations destinations, OrderComparable order, MailingProject project,
			ProductType product, PartialDelivery part, Insert groupInsert, Region region) {
		boolean applicable = true;

		if (order instanceof ChangeOrder) {
			// A null destinations value makes a change order not applicable, while any other order
			// is applicable even then.
			applicable = destinations != null && 
			!destinations.matches(project, product, part, groupInsert, region);
		}
		else {
			applicable = true;
		}
		
		return applicable;
	}

	protected abstract BaseFeeCalculation createBase(MailingProject project, PartialDelivery part);
}

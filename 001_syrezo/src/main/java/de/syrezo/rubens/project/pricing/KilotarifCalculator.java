/*
 * Adds international kilo-tariff pricing to the writer of the project's first part delivery. It
 * adds one option per region that the product's service features return for the project's
 * getAgbVersion value. calculate stores the project, the LetterProject built from it, its charges
 * and a StampWriter in fields, which addKilotarif and addServiceFees then read, so they work only
 * after calculate has set them. For each zone, a price entry gets a tariff type, counts, a stamp,
 * a destination rate and an option lookup. Each available service used at least once then gets a
 * cost part tied to that price.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MergeMode;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.KilotarifCharges;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.ChangeOrder;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;
import de.syrezo.rubens.project.postage.TariffType;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;

import java.math.BigDecimal;
import java.util.Iterator;

public class KilotarifCalculator implements Allocator
{
	/**
	 * These fields are replaced on each calculate call and shared with the helper methods, so
	 * concurrent calls on one instance would overwrite each other's state.
	 */
	private LetterProject kilotarifBuilder;
	
	private KilotarifCharges kilotarif;
	
	private StampWriter stampHelper;

	private MailingProject shipment;

	@Override
	public void calculate(ShipmentGroup partitioner, MailingProject shipment)
	throws ClientException
	{
		this.shipment = shipment;
		
		this.kilotarifBuilder = new LetterProject(shipment);
		this.kilotarif = this.kilotarifBuilder.getCharge();
		
		this.stampHelper = new StampWriter(shipment);
		
		// All zones are written to the single writer belonging to the first part delivery.
		PostageOrderWriter orderWriter = (PostageOrderWriter) partitioner.forItem(this.shipment.getFirstPartDelivery().getOrderNumber());
		
		for (Region kilotarifZone : ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.getServiceFeatures(this.shipment.getAgbVersion()))
		{
			addKilotarif(orderWriter, kilotarifZone);
		}
	}

	private void addKilotarif(PostageOrderWriter orderWriter, Region zone) 
	throws ClientException
	{
		// The writer's current option count is taken as this zone's option index, and the price id
		// is fetched for that index and the zone code.
		int optionId = orderWriter.getOptionCount();
		BigDecimal priceId = orderWriter.getAmountByCode(optionId, zone.getCode());

		orderWriter.setShipmentTypeFor(priceId, TariffType.KILOTARIF);
		
		// The minimum count is the per-zone item value and the maximum count the charge's overall
		// total.
		orderWriter.setMinCount(priceId, this.kilotarif.itemValue(zone));
		orderWriter.setMaxCount(priceId, this.kilotarif.totalValue());
		
		this.stampHelper.writeStamp(orderWriter, priceId, this.kilotarif.itemBase(zone),
				this.kilotarif.itemDiscount(zone), this.kilotarif.getMinimumTopUp().isPositive(),
				ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);

		ShipmentItem item = (ShipmentItem) this.shipment.getQuantities().getShipmentItemFor(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, 
				this.shipment.getFirstShipment(), this.shipment.getFirstPartDelivery(), zone);
		Destinations destinations = item.getShippingSchedule();
		// Without a shipping schedule the rate is left untouched. A change order whose schedule
		// matches the project clears the rate and sets merge mode ADD. Otherwise the schedule
		// becomes the rate.
		if (destinations != null) {
			if (orderWriter instanceof ChangeOrder && destinations.matches(this.shipment, 
					ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, this.shipment.getFirstPartDelivery(), 
					this.shipment.getFirstShipment(), zone)) {
				orderWriter.setRate(priceId, (Destinations)null);
				orderWriter.setRateDetails(priceId, MergeMode.ADD);
			}
			else {
				orderWriter.setRate(priceId, destinations);
			}
		}

		
		// A null option selects the zone's base kilo-tariff product, whose display name registers
		// the option at optionId.
		PostalProduct option = PostalProduct.findKilotarif(zone, null);
		
		orderWriter.lookupPrice(optionId, option.getDisplayName());
		
		addServiceFees(orderWriter, optionId, priceId, zone);
	}

	private void addServiceFees(PostageOrderWriter orderWriter, int optionId, BigDecimal priceId, Region zone)
	throws ClientException {
		for (Iterator<ProductOption> it = this.kilotarifBuilder.getAvailableServices().iterator(); it.hasNext();)
		{
			ProductOption productId = it.next();
			
			int productCount = this.kilotarif.productCount(productId);
			// Services counted zero or less get no cost part.
			if (productCount > 0)
			{
				PostalProduct option = PostalProduct.findKilotarif(zone, productId);
				
				String serviceName = option.getDisplayName();
				BigDecimal costId = orderWriter.lookupPrice(optionId, serviceName);
				// The service's cost id is linked to the zone's price id with the service count,
				// e.g. a count of 3 is stored as Integer 3.
				orderWriter.setCostParts(costId, priceId, null, Integer.valueOf(productCount));
			}
		}
	}

}

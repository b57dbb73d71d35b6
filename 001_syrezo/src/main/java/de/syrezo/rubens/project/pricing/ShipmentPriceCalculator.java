/*
 * Prices each insert of a project per part delivery for one product. It uses the pricer for the
 * price entry and stamp and the postage calculator for the product entries. The protected
 * no-argument constructor leaves pricer, postageCalculator and product null, so they must be
 * assigned before calculate runs. Only projects for which isAreaTypeA holds are priced. When the
 * project has part deliveries and the group holds no per-part shipments, the first part's pass
 * also prices the overall writer, with a null part.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ShipmentPriceCalculator implements Allocator
{
	protected AbstractPriceCalculator pricer;

	protected PostageCalculator postageCalculator;
	
	protected ProductType product;
	
	protected ShipmentPriceCalculator() { }
	
	@Override
	public void calculate(ShipmentGroup partitioner, MailingProject shipment)
	throws ClientException
	{
		if (!shipment.isAreaTypeA()) {
			return;
		}
		
		for (Iterator<Insert> it = shipment.getShipmentList().iterator(); it.hasNext();) {
			// Each insert's shipment set is replaced by a new empty set before any pricing runs.
			it.next().setShipments(new HashSet<>());
		}

		// index counts processed parts, so the overall order is priced only while handling the
		// first one.
		int index = 0;
		
		for (Iterator<PartialDelivery> it = shipment.getPartDeliveries().iterator(); it.hasNext();) {
			PartialDelivery part = it.next();
			
			for (Iterator<Insert> insertIt = shipment.getShipmentList().iterator(); insertIt.hasNext();) {
				Insert insert = insertIt.next();
				
				Menge menge = shipment.getQuantities().quantityOf(this.product, insert);
				int sendungen = menge.getSendungen();
				
				// When at most one insert has items in this part, the count becomes the product's
				// total over the whole project instead of this insert's.
				if (hasSingleAddress(shipment, part)) {
					sendungen = shipment.getQuantities().quantityOf(this.product).getSendungen();
				}
				
				if (shipment.hasPartDeliveries()) {
					// The count never falls below the number of parts, e.g. 3 items spread over 4
					// parts are priced as 4.
					sendungen = Math.max(sendungen, shipment.getPartDeliveries().getPartCount());
				}
				
				// with the first part delivery the overall order is priced as well
				if (!partitioner.hasShipments() && shipment.hasPartDeliveries() && 0 == index) {
					PostageOrderWriter writer = (PostageOrderWriter) partitioner.getItem();
					// A missing overall writer skips only the overall pricing, not this insert's
					// pricing for the first part.
					if (writer != null) {
						// The overall entry uses the project-wide menge from above, while the
						// per-part entry below uses the part's own quantity.
						BigDecimal priceId = priceFor(shipment, insert, sendungen, null, writer);

						this.postageCalculator.calculate(shipment, insert, shipment.getFirstPartDelivery(), writer, menge, priceId);
					}
				}
				
				PostageOrderWriter writer = (PostageOrderWriter) partitioner.forItem(part.getOrderNumber());
				if (writer == null) {
					continue;
				}

				menge = shipment.getQuantities().getQuantityFor(this.product, insert, part);
				
				BigDecimal priceId = priceFor(shipment, insert, sendungen, part, writer);
				
				this.postageCalculator.calculate(shipment, insert, part, writer, menge, priceId);
			}
			
			index++;
		}
	}

	private boolean hasSingleAddress(MailingProject shipment, PartialDelivery part) {
		Set<Insert> inserts = new HashSet<Insert>();

		for (Iterator<Insert> it = shipment.getShipmentList().iterator(); it.hasNext();) {
			Insert insert = it.next();

			if (shipment.getQuantities().quantityOf(this.product, insert, part).getSendungen() > 0) {
				inserts.add(insert);
			}
		}
		
		// Zero inserts with items also counts as a single address.
		return inserts.size() <= 1;
	}

	private BigDecimal priceFor(MailingProject shipment, Insert insert, int sendungen, PartialDelivery part, PostageOrderWriter writer)
	throws ClientException
	{
		BigDecimal priceId;
		priceId = this.pricer.calculatePrice(writer, shipment, part, insert, sendungen);
		
		this.pricer.addCalculated(writer, priceId, shipment, Region.DEUTSCHLAND, part);
		
		// The flag is false only for a project on AGB_2016 or later that chose
		// NICHT_AUTOMATIONSFAEHIG; in every other case it is true.
		writer.setFlag(priceId, shipment.getAgbVersion().isBefore(AgbVersion.AGB_2016) ||
				!shipment.getShipmentDefinition().getOptions().contains(ProductOption.NICHT_AUTOMATIONSFAEHIG));

		return priceId;
	}
}

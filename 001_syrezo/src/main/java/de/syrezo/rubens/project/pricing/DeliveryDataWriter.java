/*
 * Writes submission type, dispatch direction, date and either a barcode or a pickup address onto
 * postage order writers taken from a shipment group. With part deliveries, each part's writer gets
 * a part or last-part submission type and its own delivery's data. The overall writer is marked as
 * an overall submission only when the group holds no per-part shipments. Without part deliveries
 * only the overall writer is filled, from the first part delivery. Parts the group has no writer
 * for are skipped.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.common.AddressType;
import de.syrezo.am.common.ObjectFactory;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.ordersync.SubmissionType;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.util.Iterator;

public class DeliveryDataWriter implements Allocator
{
	/**
	 * One factory per instance builds the address objects for pickups.
	 */
	private final ObjectFactory objectFactory = new ObjectFactory();

	@Override
	public void calculate(ShipmentGroup partitioner, MailingProject shipment)
	throws ClientException 
	{
		PostageOrderWriter gesamtOrder = (PostageOrderWriter) partitioner.getItem();
		
		if (shipment.hasPartDeliveries()) {
			// If the group already holds shipments, the overall writer is left untouched.
			if (!partitioner.hasShipments()) {
				gesamtOrder.setSubmissionType(SubmissionType.GESAMTEINLIEFERUNG);
				writeAddress(gesamtOrder, shipment.getFirstPartDelivery().getDelivery());
			}
			
			for (Iterator<PartialDelivery> it = shipment.getPartDeliveries().iterator(); it.hasNext();) {
				PartialDelivery delivery = it.next();
				
				PostageOrderWriter orderWriter = (PostageOrderWriter) partitioner.forItem(delivery.getOrderNumber());
				
				if (orderWriter == null) {
					continue;
				}
				
				// Only the part flagged as last gets the last-part submission type; every other
				// part gets the plain part type.
				if (delivery.isLastPartial()) {
					orderWriter.setSubmissionType(SubmissionType.LETZTE_TEILEINLIEFERUNG);
				}
				else {
					orderWriter.setSubmissionType(SubmissionType.TEILEINLIEFERUNG);
				}

				writeAddress(orderWriter, delivery.getDelivery());
			}
		}
		else {
			gesamtOrder.setSubmissionType(SubmissionType.GESAMTEINLIEFERUNG);
			writeAddress(gesamtOrder, shipment.getFirstPartDelivery().getDelivery());
		}
	}

	private void writeAddress(PostageOrderWriter writer, PostOrder order)
	throws ClientException {
		writer.setDispatchDetails(order.getDirection());
		writer.setDate(order.getDate());
		
		// Drop-off orders get a barcode, with "KEINE_ANGABE" when none is set. Pickups get an
		// address built from the order. Any other direction gets only dispatch details and date.
		if (TransitDirection.EINLIEFERUNG.equals(order.getDirection())) {
			writer.setBarcode(order.getBarcode() != null ? order.getBarcode() : "KEINE_ANGABE");
		}
		else if (order.getDirection().isPickup()) {
			AddressType address = objectFactory.createAddressType();
			address.setStreetName(order.getStreetName());
			address.setStreetNumber(order.getStreetNumber());
			address.setCityName(order.getCityName());
			address.setZip(order.getZip());
			address.setCC(order.getCountry().getKey());
			
			writer.setAddressType(address);
		}
	}

}

/*
 * Copies every order-management remark into the order of each part delivery, skipping part
 * deliveries whose order number is not found in the group.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

public class RemarkWriter implements Allocator {
	@Override
	public void fill(ShipmentGroup mine, MailingProject project) throws ClientException {
		for (PartialDelivery partDelivery : project.getPartDeliveries()) {
			PostageOrderWriter order =
				(PostageOrderWriter) mine.findItem(partDelivery.getOrderNumber());
			if (order == null) {
				continue;
			}

			for (String remark : project.getOrderManagement().getRemarks()) {
				order.addRemark(remark);
			}
		}
	}
}

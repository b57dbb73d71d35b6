package de.syrezo.rubens.project.ordersync.conversion;

import de.syrezo.am.client.ClientException;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

/**
 * An order of a group that is read and written alike, as the allocators fill it.
 */
public interface PostageOrderItem extends PostageOrderReader, PostageOrderWriter {

	/**
	 * The number of packages (pallets or containers) the order holds: its packaging quantity, which
	 * the allocators set (clearEntry) also where no package is listed.
	 */
	default int getPackageCount() throws ClientException {
		return getSequenceNumber();
	}
}

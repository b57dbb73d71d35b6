package de.syrezo.rubens.project.cancel;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.common.ChangeOrderRequestType;
import de.syrezo.rubens.project.conversion.ChangeOrder;

/**
 * The change of an order at the order service (ChangeOrder).
 */
public class ChangeOrderPart extends OrderRequestPart {

	public ChangeOrderPart() {
		super(new ChangeOrder());
	}

	/**
	 * The request must name the order by its order number or a customer order number.
	 */
	public ChangeOrderPart(ChangeOrderRequestType request) throws ClientException {
		super(new ChangeOrder(request));
	}

}

package de.syrezo.rubens.project.cancel;

import de.syrezo.am.common.CreateOrderRequestType;
import de.syrezo.rubens.project.conversion.CreateOrderAdapter;

/**
 * A new order for the order service (CreateOrder); without a request, an empty one under a new
 * customer order number.
 */
public class CreateOrderPart extends OrderRequestPart {

	public CreateOrderPart() {
		super(new CreateOrderAdapter());
	}

	public CreateOrderPart(CreateOrderRequestType request) {
		super(new CreateOrderAdapter(request));
	}

}

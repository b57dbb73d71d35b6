package de.syrezo.rubens.project.cancel;

import de.syrezo.am.common.GetOrderResponseType;
import de.syrezo.rubens.project.conversion.GetOrderInfo;

/**
 * An order as the order service gives it back (GetOrder), or as read from a saved response.
 */
public class GetOrderPart extends OrderPart implements OrderSource {

	public GetOrderPart(GetOrderResponseType response) {
		super(new GetOrderInfo(response));
	}

}

package de.syrezo.rubens.project.conversion;

import de.syrezo.am.common.ErrorMessageType;
import de.syrezo.am.common.ReturnType;

/**
 * Base of the order models exchanged with the order service; the converters below it read and
 * write the order's shipments.
 */
public abstract class ShipmentModelBase implements OrderComparable {

	/**
	 * New orders sort after all others (CreateOrderAdapter gives the other side of this rule);
	 * any other pair is equal.
	 */
	@Override
	public int compareOrder(OrderComparable other) {
		return other instanceof CreateOrderAdapter ? -1 : 0;
	}

	/**
	 * Throws ClassCastException for anything that is not an OrderComparable.
	 */
	@Override
	public int compareTo(Object other) {
		return compareOrder((OrderComparable) other);
	}

	/**
	 * The descriptions of the returned error messages, one per line.
	 */
	@Override
	public String getErrorText() {
		ReturnType returnType = getReturnType();
		if (returnType == null || returnType.getErrMsg().isEmpty()) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (ErrorMessageType message : returnType.getErrMsg()) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(message.getErrDesc());
		}
		return text.toString();
	}
}

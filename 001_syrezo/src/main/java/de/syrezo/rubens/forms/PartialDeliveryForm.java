/*
 * Sets the partial and final delivery markers, the delivery number and the total quantity on a
 * form through the inherited setField and removeField. Each flag writes a short fixed value when
 * true and removes its field when false; numbers go through NumberFormatter. The setters after
 * these four only delegate to them under other names.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormFieldBase;

public class PartialDeliveryForm extends FormFieldBase {

	private static final String PARTIAL_DELIVERY_KEY = "teileinlieferung";
	private static final String FINAL_DELIVERY_KEY = "schlusseinlieferung";

	public void setPartialDelivery(boolean partialDelivery) {
		if(partialDelivery) {
			setField(PARTIAL_DELIVERY_KEY, "te");
		} else {
			removeField(PARTIAL_DELIVERY_KEY);
		}
	}

	public void setPartialDeliveryNumber(int deliveryNumber) {
		// The key is the partial delivery key with "nr" appended, giving "teileinlieferungnr".
		setField(PARTIAL_DELIVERY_KEY + "nr", NumberFormatter.format(deliveryNumber));
	}
	
	public void setTotalQuantity(int totalQuantity) {
		setField("gesamtmenge", NumberFormatter.format(totalQuantity));
	}

	public void setFinalDelivery(boolean finalDelivery) {
		if(finalDelivery) {
			setField(FINAL_DELIVERY_KEY, "s");
		} else {
			removeField(FINAL_DELIVERY_KEY);
		}
	}

	// The same fields under the names the list forms use: the part marker, its 1-based number,
	// the total and the last part.

	public void setPartial(boolean partialDelivery) {
		setPartialDelivery(partialDelivery);
	}

	/**
	 * Despite its name, this sets the partial delivery marker and no enabled state.
	 */
	public void setEnabled(boolean partialDelivery) {
		setPartialDelivery(partialDelivery);
	}

	public void setNumber(int deliveryNumber) {
		setPartialDeliveryNumber(deliveryNumber);
	}

	public void setPartNumber(int deliveryNumber) {
		setPartialDeliveryNumber(deliveryNumber);
	}

	public void setPartTotal(int totalQuantity) {
		setTotalQuantity(totalQuantity);
	}

	public void setTotal(int totalQuantity) {
		setTotalQuantity(totalQuantity);
	}

	public void setLastPart(boolean finalDelivery) {
		setFinalDelivery(finalDelivery);
	}
}

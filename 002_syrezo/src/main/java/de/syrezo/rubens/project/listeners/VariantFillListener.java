/*
 * For area A orders, it moves the top-up to 50 shipments onto the heaviest shipment variant,
 * separately for each of the two products. It recomputes on variant, shipment count or size
 * events, and also when a variant is added or deleted.
 */
package de.syrezo.rubens.project.listeners;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.ProductType;

import java.beans.PropertyChangeEvent;
import java.util.EnumSet;

/**
 * Sorgen dafür, dass Konstantenmenge gefüllt wird:
 * 1. Auf die größte Variante werden soviele Aufzahlungen oben drauf gepackt, dass 50 Sendungen erreicht werden.
 * 2. Bei den kleineren Varianten wird nichts aufgezahlt.
 * 3. Beim Wechseln der größten Variante wird die Aufzahlung umgebucht.
 * Das gilt für Infobrief National und Katalogeinzelversand.
 */
public class VariantFillListener implements OrderListener {

	/**
	 * While a fill is in progress, any property change that reaches this instance returns at once,
	 * so setting extra payments cannot re-enter the fill.
	 */
	private boolean updating;

	@Override
	public boolean isApplicable(Order order) throws NodeException {
		return order.isAreaA();
	}
	
	@Override
	public void onSaved(Order order) {

	}

	@Override
	public void onPropertyChanged(Order order, PropertyChangeEvent e) {
		if (
				   "vario".equals(e.getPropertyName()) 
			    || "neueVariante".equals(e.getPropertyName()) 
			    || "sendungen".equals(e.getPropertyName())
			    || "groesse".equals(e.getPropertyName())
			    || "varianteGeloescht".equals(e.getPropertyName())
			) {
			if (updating) {
				return;
			}
			updating = true;
			try {
				EnumSet<ProductType> fills = EnumSet.of(ProductType.INFOBRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND);
				for (ProductType product : fills) {
					// The heaviest variant is the same for both products. It is looked up again on
					// each pass.
					Consignment round = findLargestVariant(order);
					int sendungen = order.getQuantities().getProductTotal(product).getSendungen();
					applyMinimumFill(order, round, sendungen, product);
				}
			} finally {
				updating = false;				
			}
		}
	}

	private void applyMinimumFill(Order order, Consignment round, int sendungen, ProductType product) {
		for (Consignment c : order.getShipments()) {
			ExtraPaymentMenge menge = order.getQuantities().getExtraPayment(product, c);
			// For example, a product total of 32 gives the heaviest variant 50 - 32 = 18 and every
			// other variant 0. A total of 0, or of 50 or more, sets every variant to 0.
			if (c == round && sendungen > 0 && sendungen < 50) {
				menge.setExtraPayments(50-sendungen);
			} else {
				menge.setExtraPayments(0);
			}
		}
	}

	private Consignment findLargestVariant(Order order) {
		Consignment variante = null;
		for (Consignment v : order.getShipments()) {
			// The comparison is strict, so on equal weights the first variant found is kept. With
			// no shipments the method returns null, and then no variant matches in
			// applyMinimumFill.
			if (variante == null || v.getDimensions().getWeight().isGreaterThan(variante.getDimensions().getWeight())) {
				variante = v;
				continue;
			}
		}
		return variante;
	}
}

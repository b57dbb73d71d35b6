/*
 * Presenter behind a PriceListPanel that holds one quantity, one weight and, except for postcards,
 * one vario setting per shipment format of the national infopost product. load pulls one booking
 * item for each of the five formats from the controller and pushes its values into the panel, then
 * sets the settlement number and names the components. The setters work the other way. Each one
 * first asks hasProduct whether its format is among the controller's delivery modes and returns
 * quietly if not. Otherwise it fetches the item again from the controller, changes it and passes
 * it to saveItem. Every view access casts to PriceListPanel, so createView must produce that type.
 */
package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;

/**
 * Praesenter fuer die Mengen je Sendungsformat
 * 
 *
 */
class PriceListPresenter extends AbstractPresenter implements MessageHandler {

	/**
	 * Construction only stores the controller; the view is created through createView.
	 */
	PriceListPresenter(PostageController controller) {
		super(controller);
	}
	
	/**
	 * Erzeugt ein View Panel
	 */
	protected PriceListPanel createPanel() {
		// The panel receives the controller's period along with this presenter, which it calls
		// back for every edit.
		return new PriceListPanel(this, controller.getPeriod());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(EntryContext context) {
		
		// load only reads from the controller and writes into the panel; it saves nothing.
		PriceListPanel panel = (PriceListPanel) getView();
		
		// Postkarte
		BookingItem item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.POSTKARTE);
		// getItem is dereferenced right away, so the controller must return an item for every
		// format queried in load.
		panel.setPostcardQuantity(item.getQuantity());
		// Weights are cut to whole numbers for the panel, so a stored 20.7 shows as 20, while the
		// weight setters accept doubles.
		panel.setPostcardWeight(item.getParcel().getWeight().getValue().intValue());
		
		// Standard
		item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
		panel.setStandardQuantity(item.getQuantity());
		panel.setStandardWeight(item.getParcel().getWeight().getValue().intValue());
		// The weight field is disabled exactly when the item carries the vario option, matching
		// the checkbox set next.
		panel.setStandardWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		panel.setStandardVario(item.hasOption(ProductVariant.VARIO));
		
		// Kompakt
		item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.KOMPAKT);
		panel.setCompactQuantity(item.getQuantity());
		panel.setCompactWeight(item.getParcel().getWeight().getValue().intValue());
		panel.setCompactWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		panel.setCompactVario(item.hasOption(ProductVariant.VARIO));
		
		// Gross
		item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.GROSS);
		panel.setLargeQuantity(item.getQuantity());
		panel.setLargeWeight(item.getParcel().getWeight().getValue().intValue());
		panel.setLargeWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		panel.setLargeVario(item.hasOption(ProductVariant.VARIO));
		
		// Maxi
		item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.MAXI);
		panel.setMaxiQuantity(item.getQuantity());
		panel.setMaxiWeight(item.getParcel().getWeight().getValue().intValue());
		panel.setMaxiWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		panel.setMaxiVario(item.hasOption(ProductVariant.VARIO));
		
		// Settlement
		panel.setSettlementNumber(controller.getSettlementNumber());

		// Names are assigned after all values are set. nameComponents does nothing while no view exists.
		nameComponents(); // Komponentennamen setzen
	}
	
	/**
	 * Setzt Postkartenmenge
	 * 
	 * @param quantity
	 */
	void setPostcardQuantity(int quantity) {
		// An edit for a format not in use is dropped. Otherwise the item is fetched fresh and
		// whatever setQuantity returns is what gets saved.
		if (!hasProduct(ShipmentFormat.POSTKARTE)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.POSTKARTE).
				setQuantity(quantity));
	}
	
	/**
	 * Setzt Standardmenge
	 * 
	 * @param quantity
	 */
	void setStandardQuantity(int quantity) {
		if (!hasProduct(ShipmentFormat.STANDARD)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD).
				setQuantity(quantity));
	}
		
	/**
	 * Setzt Kompaktmenge
	 * 
	 * @param quantity
	 */
	void setCompactQuantity(int quantity) {
		if (!hasProduct(ShipmentFormat.KOMPAKT)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.KOMPAKT).
				setQuantity(quantity));
	}
	
	/**
	 * Setzt Grossmenge
	 * 
	 * @param quantity
	 */
	void setLargeQuantity(int quantity) {
		if (!hasProduct(ShipmentFormat.GROSS)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.GROSS).
				setQuantity(quantity));
	}

	/**
	 * Setzt Maximenge
	 * 
	 * @param quantity
	 */
	void setMaxiQuantity(int quantity) {
		if (!hasProduct(ShipmentFormat.MAXI)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.MAXI).
				setQuantity(quantity));
	}
		
	/**
	 * Setzt Postkartengewicht
	 * 
	 * @param weight
	 */
	void setPostcardWeight(double weight) {
		if (!hasProduct(ShipmentFormat.POSTKARTE)) return;
		// Replaces the whole parcel with dimensions carrying only the weight. Length, width and
		// height become 0.0.
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.POSTKARTE).
				setParcel(ItemDimensions.of(0.0, 0.0, 0.0, weight)));
	}

	/**
	 * Setzt Standardgewicht
	 * 
	 * @param weight
	 */
	void setStandardWeight(double weight) {
		if (!hasProduct(ShipmentFormat.STANDARD)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD).
				setParcel(ItemDimensions.of(0.0, 0.0, 0.0, weight)));
	}
	
	/**
	 * Setzt Kompaktgewicht
	 * 
	 * @param weight
	 */
	void setCompactWeight(double weight) {
		if (!hasProduct(ShipmentFormat.KOMPAKT)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.KOMPAKT).
				setParcel(ItemDimensions.of(0.0, 0.0, 0.0, weight)));
	}
	
	/**
	 * Setzt Grossgewicht
	 * 
	 * @param weight
	 */
	void setLargeWeight(double weight) {
		if (!hasProduct(ShipmentFormat.GROSS)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.GROSS).
				setParcel(ItemDimensions.of(0.0, 0.0, 0.0, weight)));
	}

	/**
	 * Setzt Maxigewicht
	 * 
	 * @param weight
	 */
	void setMaxiWeight(double weight) {
		if (!hasProduct(ShipmentFormat.MAXI)) return;
		controller.saveItem(controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.MAXI).
				setParcel(ItemDimensions.of(0.0, 0.0, 0.0, weight)));
	}
	
	/**
	 * Setzt Standardvario
	 * 
	 * @param vario
	 */
	void setStandardVario(boolean vario) {
		
		// Same guard as the other setters: a format not in use leaves the item and the view
		// untouched.
		if (!hasProduct(ShipmentFormat.STANDARD)) return;
		BookingItem item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.STANDARD);
		
		// Sonderzugabe setzen oder loeschen
		if (vario) {
			item.addOption(ProductVariant.VARIO);
		} else {
			item.removeOption(ProductVariant.VARIO);
		}

		((PriceListPanel) getView()).setStandardWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		// The weight field state comes from the item after the change, and saving follows the view
		// update.
		controller.saveItem(item);
	}
	
	/**
	 * Setzt Kompaktvario
	 * 
	 * @param vario
	 */
	void setCompactVario(boolean vario) {
		
		// Same flow as setStandardVario, for the compact format.
		if (!hasProduct(ShipmentFormat.KOMPAKT)) return;
		BookingItem item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.KOMPAKT);
		
		// Sonderzugabe setzen oder loeschen
		if (vario) {
			item.addOption(ProductVariant.VARIO);
		} else {
			item.removeOption(ProductVariant.VARIO);
		}

		((PriceListPanel) getView()).setCompactWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		controller.saveItem(item);
	}
	
	/**
	 * Setzt Grossvario
	 * 
	 * @param vario
	 */
	void setLargeVario(boolean vario) {
		
		// Same flow as setStandardVario, for the large format.
		if (!hasProduct(ShipmentFormat.GROSS)) return;
		BookingItem item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.GROSS);
		
		// Sonderzugabe setzen oder loeschen
		if (vario) {
			item.addOption(ProductVariant.VARIO);
		} else {
			item.removeOption(ProductVariant.VARIO);
		}

		((PriceListPanel) getView()).setLargeWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		controller.saveItem(item);
	}
	
	/**
	 * Setzt Maxivario
	 * 
	 * @param vario
	 */
	void setMaxiVario(boolean vario) {
		
		// Same flow as setStandardVario, for the maxi format.
		if (!hasProduct(ShipmentFormat.MAXI)) return;
		BookingItem item = controller.getItem(ProductType.INFOPOST_NATIONAL, ShipmentFormat.MAXI);
		
		// Sonderzugabe setzen oder loeschen
		if (vario) {
			item.addOption(ProductVariant.VARIO);
		} else {
			item.removeOption(ProductVariant.VARIO);
		}

		((PriceListPanel) getView()).setMaxiWeightEnabled(!item.hasOption(ProductVariant.VARIO));
		controller.saveItem(item);
	}
	
	/**
	 * Setzt Sonderzugabe
	 * 
	 * @param option
	 */
	void setOption(boolean option) {
		// Passed straight to the controller, without the hasProduct check the format setters use.
		controller.setOption(option);
	}
	
	/**
	 * Setzt die Komponentennamen des Views.
	 * 
	 */
	@Override
	public void nameComponents(String... componentName) {
		// Any componentName passed in is ignored; the view is always named under the group Mengen.
		if (view != null) {
			((PriceListPanel) view).nameComponents("Mengen");
		}
	}
	
	/**
	 * Fragt ab, ob das uebergebene Sendungsformat im Vorgang genutzt wird
	 *
	 * @param deliveryMode zu pruefendes Sendungsformat
	 * @return {@code true} wenn das Sendungsformat genutzt wird, sonst
	 * {@code false}
	 */
	private boolean hasProduct(ShipmentFormat deliveryMode) {
		// Queried on every call, so a change in the controller's delivery modes affects the next
		// setter call without a reload.
		return controller.getDeliveryModes(ProductType.INFOPOST_NATIONAL).contains(deliveryMode);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AbstractView createView() {
		// Delegates to createPanel, so the view cast to PriceListPanel elsewhere in this class is
		// always that type.
		return createPanel();
	}
}

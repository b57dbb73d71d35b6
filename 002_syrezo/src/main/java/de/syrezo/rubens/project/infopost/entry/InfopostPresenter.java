package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.brochure.EntryContext;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.ArrayList;
import java.util.List;

/**
 * Praesenter fuer die Mengen der Infopost-Einlieferungen
 * 
 *
 */
class InfopostPresenter extends AbstractPresenter {

	/**
	 * Packet Items
	 */
	private final List<BookingItem> items = new ArrayList<BookingItem>();

	/**
	 * Invariant for this class: items.get(i) belongs to view row i. Every index that QuantityPanel
	 * passes in relies on both lists being appended and removed in the same order.
	 */
	InfopostPresenter(PostageController controller) {
		super(controller);
	}
	
	/**
	 * Erzeugt ein View Panel
	 */
	protected QuantityPanel createPanel() {
		return new QuantityPanel(this, controller.getPeriod());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(EntryContext context) {
		
		super.load(context);
		
		QuantityPanel panel = (QuantityPanel) getView();
		
		// Alle Infopost-Anmeldungen ermitteln
		items.addAll(controller.findItems(ProductType.INFOPOST_NATIONAL, null, null));
		
		// addAll appends. Rows therefore match the items only if clear() emptied both beforehand;
		// a second load without clear would duplicate every entry.
		for (BookingItem item : items) {
			fillRow(panel, item);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear() {
		super.clear();
		QuantityPanel panel = (QuantityPanel) getView();
		// Both lists are emptied together to keep the index invariant.
		items.clear();
		panel.clearRows();
	}

	/**
	 * Fuellt eine Zeile
	 * 
	 * @param panel
	 * @param item
	 */
	private void fillRow(QuantityPanel panel, BookingItem item) {
		int row = panel.addRow();
		panel.setTitle(row, item.getTitle());
		panel.setSender(row, item.getSender());
		panel.setQuantity(row, item.getQuantity());
		panel.setWeight(row, item.getParcel().getWeight().getValue().doubleValue());
		// The weight field is editable only while VARIO is not set. setVario applies the same
		// rule.
		panel.setWeightEnabled(row, !item.hasOption(ProductVariant.VARIO));
		panel.setVario(row, item.hasOption(ProductVariant.VARIO));
		panel.setCreative(row, item.hasFeature(ProductOption.KREATIV));
	}
	
	/**
	 * Fuegt einen Eintrag hinzu
	 * 
	 * @param sender
	 * @param deliveryMode
	 */
	void addEntry(Address sender, ShipmentFormat deliveryMode) {

		// Eintrag erzeugen, associieren und ggf. speichern
		BookingItem item = new BookingItem();
		item.setProduct(ProductType.INFOPOST_NATIONAL);
		item.setSender(sender);
		item.setDeliveryMode(deliveryMode);
		item.setParcel(ItemDimensions.of(0.0, 0.0, 0.0, 20.0)); // Standardwerte hinterlegen
		
		// Wurde die Anmeldung erfolgreich hinzugefuegt
		if (controller.addItem(item)) {
			// Only an item the controller accepted is kept, saved and shown. items.add runs before
			// fillRow, so the new row's index equals the item's list position.
			items.add(item);
			controller.saveItem(item);
			fillRow((QuantityPanel) getView(), item);
		}
	}
	
	/**
	 * Entfernt einen Eintrag
	 * 
	 * @param index
	 */
	void removeEntry(int index) {

		// Anmeldung ermitteln und entfernen
		BookingItem item = items.get(index);
		
		// Wurde die Anmeldung erfolgreich entfernt?
		if (controller.removeItem(item)) {
			// items.get above throws IndexOutOfBoundsException for an index outside the list. If
			// the controller refuses the removal, neither list changes, but renumbering below
			// still runs.
			items.remove(index);
			refreshRow(index, (QuantityPanel) getView());
		}
		
		// Eintrage umnummerieren
		renumberEntries();
	}

	/**
	 * Setzt den Absender
	 * 
	 * @param index
	 * @param sender
	 */
	void setSender(int index, Address sender) {
		BookingItem item = items.get(index);
		item.setSender(sender);
		controller.saveItem(item);
		((QuantityPanel) getView()).setSender(index, sender);
	}
	
	/**
	 * Setzt die Menge
	 * 
	 * @param index
	 * @param quantity
	 */	
	void setQuantity(int index, int quantity) {
		BookingItem item = items.get(index);
		item.setQuantity(quantity);
		controller.saveItem(item);
		((QuantityPanel) getView()).setQuantity(index, quantity);
	}
	
	/**
	 * Setzt das Gewicht
	 * 
	 * @param index
	 * @param weight
	 */
	void setWeight(int index, double weight) {
		BookingItem item = items.get(index);
		// The dimensions are reset to zero; only the weight is kept.
		item.setParcel(ItemDimensions.of(0.0, 0.0, 0.0, weight));
		controller.saveItem(item);
		((QuantityPanel) getView()).setWeight(index, weight);
	}
	
	/**
	 * Setzt das Sendungsformat
	 * 
	 * @param index
	 * @param deliveryMode
	 */
	void setProductType(int index, ShipmentFormat deliveryMode) {
		BookingItem item = items.get(index);
		item.setDeliveryMode(deliveryMode);
		controller.saveItem(item);
		((QuantityPanel) getView()).setProductType(index, deliveryMode);		
	}
	
	/**
	 * Setzt Variogewicht
	 * 
	 * @param index
	 * @param vario
	 */
	public void setVario(int index, boolean vario) {

		BookingItem item = items.get(index);

		// Sonderzugabe setzen oder loeschen
		if (vario) {
			item.addOption(ProductVariant.VARIO);
		} else {
			item.removeOption(ProductVariant.VARIO);
		}

		controller.saveItem(item);

		// Feld fuer Gewicht in des View aktivieren bzw. deaktivieren
		((QuantityPanel) getView()).setWeightEnabled(index, !vario);
	}

	/**
	 * Setzt Kreativ
	 * 
	 * @param index
	 * @param kreativ
	 */
	public void setCreative(int index, boolean kreativ) {

		BookingItem item = items.get(index);

		// Feature setzen oder loeschen
		if (kreativ) {
			item.addFeature(ProductOption.KREATIV);
		} else {
			item.removeFeature(ProductOption.KREATIV);
		}

		controller.saveItem(item);
	}

	/**
	 * Loescht eine Zeile im View
	 * 
	 * @param index
	 * @param panel
	 */
	private void refreshRow(int index, QuantityPanel panel) {
		panel.removeRow(index);
	}
	
	/**
	 * Nummeriert Eintrage
	 */
	private void renumberEntries() {
		// Titles follow list order starting at 1. After the second of three entries is removed,
		// the former third becomes Einlieferung 2.
		int i = 0;
		QuantityPanel panel = (QuantityPanel) getView();
		for (BookingItem item : items) {			
			item.setTitle("Einlieferung " + Integer.toString(i + 1));
			panel.setTitle(i++, item.getTitle());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AbstractView createView() {
		return createPanel();
	}
}

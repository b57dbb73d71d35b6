package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.franking.ItemEntry;
import de.syrezo.rubens.label.print.FormFieldBase;

import java.util.List;

/**
 * Item rows of a transport form: description, quantity and value, one row per item.
 */
public class ItemsFields extends FormFieldBase {

	public void setItems(List<ItemEntry> items) {
		for (int i = 0; i < items.size(); i++) {
			ItemEntry item = items.get(i);
			setField("inhalt" + i, item.getDescription());
			setField("menge" + i, String.valueOf(item.getQuantity()));
			setField("wert" + i, String.valueOf(item.getValue()));
		}
	}
}

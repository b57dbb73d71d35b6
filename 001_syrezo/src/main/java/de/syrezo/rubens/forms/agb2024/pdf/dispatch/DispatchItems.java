package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.dispatch.DispatchItem;

import java.util.List;

/**
 * Item rows of a dispatch form: name, count and weight, one row per item.
 */
public class DispatchItems extends FormFieldBase {

	public void setItems(List<DispatchItem> items) {
		for (int i = 0; i < items.size(); i++) {
			DispatchItem item = items.get(i);
			setField("posten" + i, item.getName());
			setField("anzahl" + i, String.valueOf(item.getCount()));
			setField("gewicht" + i, String.valueOf(item.getWeight()));
		}
	}
}

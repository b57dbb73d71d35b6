package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.pdf.FillableDocument;
import de.syrezo.rubens.label.print.FormFieldBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sender rows of a consolidator list. Each added line lands in the row of its place: its fields get
 * the row number appended, e.g. "smenge" of the third line is written to "smenge2".
 */
public class SenderRowsTable extends FormFieldBase {

	private final List<ServiceLineRow> rows = new ArrayList<>();

	public void addRow(ServiceLineRow row) {
		rows.add(row);
	}

	public void setSenderNumber(int row, String value) {
		setField("absnr" + row, value);
	}

	public void setSenderName(int row, String value) {
		setField("absname" + row, value);
	}

	@Override
	public void apply(FillableDocument document) throws IOException {
		super.apply(document);
		for (int i = 0; i < rows.size(); i++) {
			for (Map.Entry<String, String> field : rows.get(i).toMap().entrySet()) {
				if (field.getValue() != null) {
					document.setFieldValue(field.getKey() + i, field.getValue());
				}
			}
		}
	}
}

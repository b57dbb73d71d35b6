package de.syrezo.rubens.project.delivery;

import de.syrezo.rubens.project.ProjectPanelController;

/**
 * An implementation of {@link AgbTableModel} that supports
 * the additional "kilo price" column.
 */
public class KiloPriceTableModel extends AgbTableModel {

	public KiloPriceTableModel(ProjectPanelController controller) {
		super(controller.getProject());
	}

	@Override
	public int getColumnCount() {
		// One column is appended after the base columns.
		return super.getColumnCount() + 1;
	}

	@Override
	public String getColumnName(int columnIndex) {
		// The last index is the added column. Example: with 5 base columns the count is 6, and
		// index 5 is "Kilopreis".
		if (columnIndex == getColumnCount() - 1) {
			return "Kilopreis";
		}
		return super.getColumnName(columnIndex);
	}
}

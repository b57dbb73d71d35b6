package de.syrezo.rubens.project;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an advertising status by its label; an unstated status shows as KEINE_ANGABE.
 */
public class AdvertisingCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Object shown = value != null ? value : AdvertisingStatus.KEINE_ANGABE;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}

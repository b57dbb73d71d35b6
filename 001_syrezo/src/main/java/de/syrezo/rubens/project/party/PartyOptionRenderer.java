/*
 * Renders each row of the contact list as the phone number with its party's role. A value that is
 * not a ContactInfo, such as null, goes to the default renderer unchanged.
 */
package de.syrezo.rubens.project.party;

import de.syrezo.booking.ContactInfo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an offered contact phone with the role of its party.
 */
public class PartyOptionRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Object shown = value instanceof ContactInfo ? ((ContactInfo) value).getPhoneWithRole() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}

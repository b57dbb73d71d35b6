package de.syrezo.rubens.project.party;

import de.syrezo.booking.ContactInfo;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The contact phone numbers offered for a project, each with the role of the party it belongs to.
 */
public class PartyComboBoxModel extends DefaultComboBoxModel<ContactInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Replaces the offered numbers; the selection is cleared.
	 */
	public void setOptions(List<ContactInfo> options) {
		removeAllElements();
		for (ContactInfo option : options) {
			addElement(option);
		}
		setSelectedItem(null);
	}

	/**
	 * The offered entry with the given number, or null.
	 */
	ContactInfo findByPhone(String phone) {
		for (int i = 0; i < getSize(); i++) {
			ContactInfo option = getElementAt(i);
			if (option.getPhone() != null && option.getPhone().equals(phone)) {
				return option;
			}
		}
		return null;
	}
}

package de.syrezo.rubens.project.party;

import de.syrezo.booking.ContactInfo;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor of a contact phone: the field shows the number only. A typed number that is one of the
 * offered ones keeps that entry's role; any other number stands for itself, without a role.
 */
public class PartyComboBoxEditor extends BasicComboBoxEditor {

	private PartyComboBoxModel options;

	public void setOptionsModel(PartyComboBoxModel options) {
		this.options = options;
	}

	@Override
	public void setItem(Object item) {
		super.setItem(item instanceof ContactInfo ? ((ContactInfo) item).getPhone() : item);
	}

	@Override
	public Object getItem() {
		String phone = editor.getText();
		ContactInfo offered = options != null ? options.findByPhone(phone) : null;
		return offered != null ? offered : new ContactInfo(phone, null);
	}
}

package de.syrezo.rubens.project.fees;

import de.syrezo.booking.ContactInfo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a contact of the call-back list as its phone number with the role in brackets, the same
 * text the combo box editor shows for it.
 */
public class ContactRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object text = (value instanceof ContactInfo) ? ((ContactInfo) value).getPhoneWithRole() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}

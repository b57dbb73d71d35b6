/*
 * Combo-box model whose setItems replaces all entries in list order: [A,B,C] reversed and each
 * inserted at index 0 yields [A,B,C].
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.booking.ContactInfo;
import de.syrezo.rubens.util.CollectionUtils;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class FeeComboModel extends DefaultComboBoxModel<ContactInfo> {

    public void setItems(List<ContactInfo> list) {
        removeAllElements();
        for (ContactInfo e : CollectionUtils.reversed(list)) {
            insertElementAt(e,0);
        }
    }

}

/*
 * Combo-box editor for ContactInfo entries: setItem shows an entry's phone-with-role text, and
 * getItem maps typed text back to a model entry by either text form, or wraps unmatched text in a
 * new ContactInfo with role OTHER. setModel must be called before getItem, which reads the model's
 * entries.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.booking.ContactInfo;
import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.desktop.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class FeeComboEditor extends BasicComboBoxEditor {

    private FeeComboModel model;

    public FeeComboEditor() {
        super();
        // Off Windows, the inherited editor field is replaced with a plain JTextField.
        if (! Platform.isWindows()) this.editor = new JTextField();
    }

    @Override
    public void setItem(Object object) {
        if (object!=null) editor.setText(((ContactInfo)object).getPhoneWithRole());
        else editor.setText("");
    }

    @Override
    public Object getItem() {

        String newValue = editor.getText();

        List<ContactInfo> items = new ArrayList<ContactInfo>();
        for (int i=0;i<model.getSize();i++) items.add(model.getElementAt(i));

        Map<String,ContactInfo> codeMap = new HashMap<String,ContactInfo>();
        for (ContactInfo e : items) {
            // The first entry wins on a repeated key, and each entry registers its phone-with-role
            // text before its bare phone.
            if (codeMap.get(e.getPhoneWithRole())==null) codeMap.put(e.getPhoneWithRole(),e);
            if (codeMap.get(e.getPhone())==null) codeMap.put(e.getPhone(),e);
        }
        ContactInfo replacement = codeMap.get(newValue);
        if (replacement!=null) return replacement;

        return new ContactInfo(newValue, PartyRole2.OTHER);
    }
    public void setModel(FeeComboModel model) {
        this.model = model;
    }

}

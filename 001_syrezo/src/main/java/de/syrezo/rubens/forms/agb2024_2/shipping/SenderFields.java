/*
 * Collects the field values of several senders: a sender's fields are named by a prefix with its
 * index put in, and each added RateFields section is merged in under the index of its list
 * position whenever the values are read.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SenderFields extends FormFieldBase {

    private static final String senderPrefix = "absender0";
    private static final String ekpSuffixKey = "ekp-0";
    private static final String nameKey = "name";

    /**
     * Only the prefix's zero is replaced, so index 3 with key "ekp-0" gives "absender3ekp-0".
     */
    protected String senderIndexedKey(final int index, final String key) {
        return senderPrefix.replace("0", Integer.toString(index)) + key;
    }

    /**
     * Sections are indexed by insertion order, so the first section added gets sender index 0.
     */
    private final List<RateFields> sections = new ArrayList<>();

    public void setEkpAt(final int index, final String value) {
        setValue(senderIndexedKey(index, ekpSuffixKey), value);
    }
    public void setNameAt(final int index, final String value) {
        setValue(senderIndexedKey(index, nameKey), value);
    }

    public void addSection(final RateFields section) {
        sections.add(section);
    }

    // Copies each section's values in under the sender index of its position.
    @Override
    public Map<String, String> getValues() {
        for (int i = 0; i < sections.size(); i++) {
            for (Map.Entry<String, String> entry :
                    sections.get(i).getValues().entrySet()) {
                setValue(senderIndexedKey(i, entry.getKey()), entry.getValue());
            }
        }
        return super.getValues();
    }
}

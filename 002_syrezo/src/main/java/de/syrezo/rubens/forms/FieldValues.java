/*
 * Collects form field values by name and writes them into a fillable document. Names ending in
 * "-0" hold a whole value and also spread it one character per field over name-1, name-2 and so
 * on, and removing such a name undoes that spread. setSplitValue fills numbered fields in
 * fixed-size chunks.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.pdf.FillableDocument;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FieldValues extends FormElement {

    private final Map<String, String> values = new HashMap<>();

    public void clear() {
        values.clear();
    }

    protected void setValue(String name, String value) {
        if (value == null) {
            removeValue(name);
        } else {
            if (values.containsKey(name)) {
                removeValue(name);
            }
            values.put(name, value);
            // For "plz-0" = "123" this also stores plz-1 = "1", plz-2 = "2", plz-3 = "3"; the
            // removal above first drops the old digits, so a shorter value leaves none behind.
            if (name.endsWith("-0")) {
                String prefix = name.substring(0, name.length() - 1);
                for (int i = 1; i <= value.length(); i++) {
                    values.put(prefix + i, value.substring(i - 1, i));
                }
            }
        }
    }

    protected void markBlank(String name) {
        if (values.containsKey(name)) {
            removeValue(name);
        }
        // Keeps the name with a null value; apply skips it, and getValue cannot tell it from an
        // absent name.
        values.put(name, null);
    }

    protected void removeValue(String name) {
        String value = values.remove(name);
        if (value != null && name.endsWith("-0")) {
            String prefix = name.substring(0, name.length() - 1);
            for (int i = 1; i <= value.length(); i++) {
                values.remove(prefix + i);
            }
        }
    }

    protected String getValue(String name) {
        return values.get(name);
    }

    public Map<String, String> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public void setSplitValue(int count, int chunkLength, String prefix, String text) {
        for (int part = 1; part <= count; part++) {
            removeValue(prefix + part);
        }
        int part = 1;
        // Null or empty text only clears the numbered fields.
        if (!StringUtils.isEmpty(text)) {
            // With count 3, chunkLength 4 and "abcdefghij" this sets 1 = "abcd" and 2 = "efgh",
            // then the remainder 3 = "ij"; text beyond count chunks is dropped.
            while (text.length() - chunkLength * part > 0 && part <= count) {
                String chunk = text.substring(chunkLength * (part - 1), chunkLength * part);
                setValue(prefix + part, chunk);
                part++;
            }
            if (part <= count) {
                String chunk = text.substring(chunkLength * (part - 1));
                setValue(prefix + part, chunk);
            }
        }
    }

    @Override
    public void apply(FillableDocument document) throws IOException {
        for (String name : getValues().keySet()) {
            String value = getValue(name);
            if (value != null) {
                document.setFieldValue(name, value);
            }
        }
    }

}

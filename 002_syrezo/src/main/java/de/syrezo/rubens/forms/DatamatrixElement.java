/*
 * Stamps a Data Matrix symbol onto each page whose form field holds a placement text, but only
 * after setEnabled(true). apply reads the field named at construction on every page, parses it
 * into a rectangle and draws a PNG there that encodes the string getFieldName() returns.
 */
package de.syrezo.rubens.forms;

import de.syrezo.barcode.DataMatrixImages;
import de.syrezo.pdf.Measure;
import de.syrezo.pdf.FillableDocument;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DatamatrixElement extends FormElement {

    /**
     * Needs four signed decimals with digits on both sides of the dot; any other field text throws
     * IllegalArgumentException and stops apply at that page.
     */
    static final Pattern DATAMATRIX_PATTERN
            = Pattern.compile("Datamatrix\\((-?\\d+\\.\\d+);(-?\\d+\\.\\d+);(-?\\d+\\.\\d+);(-?\\d+\\.\\d+)\\)");

    private boolean enabled;
    private final String fieldName;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected DatamatrixElement(String fieldName) {
        this.fieldName = fieldName;
    }

    public abstract String getFieldName();

    @Override
    public void apply(FillableDocument document) throws IOException {
        if (!enabled) {
            return;
        }
        String data = getFieldName();
        for (int i = 0; i < document.getPageCount(); i++) {
            String value = document.getFieldValue(i, fieldName);
            if (value != null) {
                Measure rect = parseRectangle(value);
                document.drawImage(DataMatrixImages.encodeDataMatrixPng(data, (int) (rect.getWidth() / 0.75)),
                        rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), i);
            }
        }
    }

    private Measure parseRectangle(String value) {
        Matcher matcher = DATAMATRIX_PATTERN.matcher(value);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Illegal Datamatrix code definition");
        }
        double x1 = Double.parseDouble(matcher.group(1));
        double y1 = Double.parseDouble(matcher.group(2));
        double x2 = Double.parseDouble(matcher.group(3));
        double y2 = Double.parseDouble(matcher.group(4));
        // Origin takes y2 and height is y1 - y2, so 10.0;200.5;50.0;160.5 gives origin (10.0,
        // 160.5), width 40.0 and height 40.0.
        return Measure.of(x1, y2, x2 - x1, y1 - y2);
    }

}

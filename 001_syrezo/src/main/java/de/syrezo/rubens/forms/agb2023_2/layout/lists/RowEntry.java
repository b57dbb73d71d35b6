package de.syrezo.rubens.forms.agb2023_2.layout.lists;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The rows of the press distribution list (0 to 12 on one page): quantity, pieces and weight
 * step. Rows outside the page are not written.
 */
public class RowEntry extends FormFieldBase {

    private static final int ROWS = 13;

    public void setQuantity(int row, String value) {
        setRow("menge", row, value);
    }

    public void setPieces(int row, String value) {
        setRow("stueck", row, value);
    }

    public void setWeight(int row, String value) {
        setRow("gewicht", row, value);
    }

    private void setRow(String name, int row, String value) {
        if (row >= 0 && row < ROWS) {
            setValue(name + row, value);
        }
    }
}

/*
 * Checks that a TotalFeeTableModel filled on the event thread behind a JTable hands its rows to
 * TableExporter as tab-separated text under a header line. It then checks that ClipboardUtil puts
 * that text on the system clipboard unchanged and that clearRows empties the table.
 */
package de.syrezo.rubens.project.fees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.syrezo.rubens.swing.ClipboardUtil;
import de.syrezo.rubens.swing.TableExporter;

/** The fee overview shows the totals and copies its tables as plain text to the clipboard. */
class TotalFeeTableModelTest {

    @Test
    void totalsAreCopiedAsTabSeparatedPlainText() throws Exception {
        TotalFeeTableModel model = new TotalFeeTableModel();
        // A one-element array lets the lambda hand back the table it builds on the event thread,
        // and invokeAndWait returns only after all three rows are added.
        JTable[] table = new JTable[1];
        SwingUtilities.invokeAndWait(() -> {
            table[0] = new JTable(model);
            model.addRow(new TotalFeeTableModel.TotalFeeRow("Netto", "100,00 €", false));
            model.addRow(new TotalFeeTableModel.TotalFeeRow("Umsatzsteuer", "19,00 €", false));
            model.addRow(new TotalFeeTableModel.TotalFeeRow("Brutto", "119,00 €", true));
        });
        assertEquals(3, table[0].getRowCount());
        // the gross row is shown in bold
        assertTrue(String.valueOf(model.getValueAt(2, 1)).contains("119,00 €"));
        // The row whose last argument is true gets HTML bold markup in its value cell, so the tag
        // is matched case-insensitively inside the text.
        assertTrue(String.valueOf(model.getValueAt(2, 1)).toLowerCase().contains("<b>"));

        StringBuilder sb = new StringBuilder();
        TableExporter.appendTable(table[0].getModel(), sb);
        // Every cell, the last one included, ends in a tab, so each line ends in tab and newline.
        // The Brutto line carries no bold tag, so the export must write the bare value.
        String expected = "Gesamtentgelt\tEntgelt\t\nNetto\t100,00 €\t\nUmsatzsteuer\t19,00 €\t\nBrutto\t119,00 €\t\n";
        assertEquals(expected, sb.toString());

        ClipboardUtil.setClipboardText(sb.toString());
        // Reading the clipboard back as a string must give exactly the exported text.
        assertEquals(expected, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        model.clearRows();
        assertEquals(0, table[0].getRowCount());
    }
}

/*
 * Draws the FRANKIERSERVICE offer overview from four tables kept in insertion order in the
 * sections map. fillContent measures the normal layout first, then the condensed one. If neither
 * fits, it rebuilds the normal tables and spreads them over two pages with page labels. The map is
 * shared state: fillSections replaces its contents, and sumSections and the drawing loop read
 * whatever was filled last.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.PdfTable;
import de.syrezo.rubens.project.shipment.FrankierserviceTableModel;
import de.syrezo.rubens.project.shipment.RegisteredMailTableModel;
import de.syrezo.rubens.project.shipment.ProductTableModel;
import de.syrezo.rubens.project.discounts.CostTableModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PriceSummaryForm extends OfferForm {
    private Map<String, PdfTable> sections = new LinkedHashMap<>();

    @Override
    protected void fillContent() throws PdfException, IOException {
        try {
            boolean oneLine = false;
            fillSections(false);
            double height = sumSections(sections);
            // try the condensed layout first, otherwise split the overview over two pages
            if (!fitsOnPage(height)) {
                fillSections(true);
                height = sumSections(sections);
                if (!fitsOnPage(height)) {
                    // When set, the split layout is used: normal tables over two pages with the
                    // labels Seite 1 von 2 and Seite 2 von 2; otherwise no side label is drawn.
                    oneLine = true;
                    fillSections(false);
                }
            }
            drawCover();
            double yStart = drawRowWithSide(Layout.rowHeight, Layout.sectionHeight,
                "Angebotsübersicht FRANKIERSERVICE",
                oneLine ? "Seite 1 von 2" : null);
            for (Map.Entry<String, PdfTable> entry : sections.entrySet()) {
                PdfTable table = entry.getValue();
                // A table that would cross the page end starts a new page with its own cover and
                // title row; the check runs per table, so page breaks fall only between tables.
                if (!fitsOnPage(yStart + tableHeight(table))) {
                    pdf.newPage();
                    drawCover();
                    yStart = drawRowWithSide(Layout.rowHeight, Layout.sectionHeight,
                        "Angebotsübersicht FRANKIERSERVICE",
                        oneLine ? "Seite 2 von 2" : null);
                }
                yStart = drawTable(Layout.rowHeight, yStart, table, entry.getKey());
            }
            // height is not recomputed after the split rebuild, so in that case it still holds the
            // condensed sum. A sum of 300 exceeds pageBreakLimit 292 and moves the closing line up
            // by 4; a sum of 280 leaves it in place.
            double y = yStart + (height > Layout.pageBreakLimit ? Layout.negativeOffset : 0);
            drawLine(Layout.rowHeight, y);
            checkHeight(y);
        }
        catch (IOException e) {
            throw new PdfException(e);
        }
    }

    private double sumSections(Map<String, PdfTable> sections) throws IOException {
        // 52 is a fixed allowance on top of the table heights; for example, tables of 60, 50, 40
        // and 80 give 282.
        double sectionsHeight = 52.0;
        for (PdfTable table : sections.values()) {
            sectionsHeight += tableHeight(table);
        }
        return sectionsHeight;
    }

    private void fillSections(boolean condensed) {
        // Clearing first keeps the four keys in this order on every refill; each key is also the
        // title drawn above its table.
        sections.clear();
        sections.put("Porto", buildPostageSection(condensed));
        sections.put("Frankierservice", buildStampSection(condensed));
        sections.put("Zusatzleistungen", buildExtrasSection(condensed));
        sections.put("Angebotspreis", buildPriceSection(condensed));
    }

    private PdfTable buildPostageSection(boolean condensed) {
        ProductTableModel oldModel = new ProductTableModel(mailingData);
        // condensed only selects the table style; the model and headers are the same either way,
        // and the three builders below work the same way.
        PdfTable table = createTableStyle(condensed);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }

    private PdfTable buildStampSection(boolean condensed) {
        FrankierserviceTableModel oldModel = new FrankierserviceTableModel(mailingData);
        PdfTable table = createTableStyle(condensed);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }

    private PdfTable buildExtrasSection(boolean condensed) {
        RegisteredMailTableModel oldModel = new RegisteredMailTableModel(mailingData);
        PdfTable table = createTableStyle(condensed);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }

    private PdfTable buildPriceSection(boolean condensed) {
        CostTableModel oldModel = new CostTableModel(mailingData);
        PdfTable table = createTableStyle(condensed);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }
}

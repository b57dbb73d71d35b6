/*
 * Draws an offer overview whose title names the product via settings.postwurfOrAktuellName: cover,
 * title row, product block and three price tables, followed by a closing line and a height check.
 * Each draw step returns the y below its output, which feeds the next step. Only the product block
 * reads the distribution pricer created first; the three tables are built straight from the
 * mailing data.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.pricing.distribution.DistributionPricer;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.PdfTable;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.quantities.EntgeltTableModel;
import de.syrezo.rubens.project.quantities.PriceTableModel;
import de.syrezo.rubens.project.quantities.TotalTableModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StandardOfferForm extends OfferForm implements OrderFormView {
    private DistributionPricer selection3;

    @Override
    protected void fillContent() throws PdfException, IOException {
        formatDate();
        drawCover();
        double height = drawRow(Layout.rowHeight, Layout.sectionHeight,
            "Angebotsübersicht " + settings.postwurfOrAktuellName(getProject()).toUpperCase());
        height = drawProductBlock(Layout.rowHeight, height);
        height = drawTable(Layout.rowHeight, height, templateFile(), "Porto");
        height = drawTable(Layout.rowHeight, height, buildServiceTable(), "Zusatzleistungen");
        height = drawTable(Layout.rowHeight, height, buildPriceTable(), "Angebotspreis");
        height = drawLine(Layout.rowHeight, height);
        checkHeight(height);
    }

    private void formatDate() {
        // Creates the pricer from the mailing data with the flag false; it must exist before
        // drawProductBlock reads its included products.
        this.selection3 = DistributionPricerFactory.createDistributionPricer(mailingData, false);
    }

    private double drawProductBlock(double x, double y) throws IOException {
        double out = y;
        pdf.setFont(Layout.regularFont);
        pdf.drawText(x, out, "Angaben zum Produkt");
        out += 10.0;
        String selectionLabel = "";
        StringBuilder tempList = new StringBuilder();
        // Joins the labels of the included products with commas; an empty result removes the
        // Selektion line from both the labels and the line count.
        for (ProductOption option : selection3.includedProducts()) {
            if (tempList.length() > 0) {
                tempList.append(", ");
            }
            tempList.append(option.formatLabel(getProject()));
        }
        String optionList = tempList.toString();
        int lines = 2;
        if (optionList.length() > 0) {
            lines++;
            selectionLabel = "\nSelektion:";
        }
        pdf.setFont(Layout.defaultBodyFont);
        // Labels and values are drawn as two separate boxes, labels at x and values at
        // Layout.rowOffset, and they line up through their line breaks.
        pdf.drawTextBox(x, out, Layout.boxWidth, Layout.boxHeight,
            "Produktvariante:\n" +
            "Einzelgewicht:" +
            selectionLabel,
            TextAlignment.LEFT, VerticalAlignment.TOP);
        pdf.setFont(Layout.defaultBodyFontAlt);
        NumberFormatter formatter = new NumberFormatter(0, Integer.MAX_VALUE);
        // Variant label, weight in grams and option list are joined by line breaks in the same
        // order as the labels.
        pdf.drawTextBox(Layout.rowOffset, out, Layout.boxWidth, Layout.boxHeight,
            StringUtils.join(new String[] {
                mailingData.getShipmentDefinition().getProductVariant().getLabel(getProject()),
                formatter.format(mailingData.getFirstShipment().getDimensions().getWeight()) + " g",
                optionList
            }, "\n"),
            TextAlignment.LEFT, VerticalAlignment.TOP);
        // With 2 lines and a line height of 5, the next y is out + 10 + 4 + 10.
        return out + lines * pdf.getLineHeight() + 4.0 + 10.0;
    }

    private PdfTable templateFile() {
        // Builds the postage table from the EntgeltTableModel; like the builders below, it copies
        // the column names into the headers before fillTable adds the rows.
        EntgeltTableModel oldModel = new EntgeltTableModel(mailingData);
        PdfTable table = createTableStyle(false);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }

    private PdfTable buildServiceTable() {
        PriceTableModel oldModel = new PriceTableModel(mailingData);
        PdfTable table = createTableStyle(false);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }

    private PdfTable buildPriceTable() {
        TotalTableModel oldModel = new TotalTableModel(mailingData);
        PdfTable table = createTableStyle(false);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }
}

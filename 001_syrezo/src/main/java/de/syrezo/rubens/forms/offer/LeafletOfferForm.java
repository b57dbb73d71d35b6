/*
 * Draws the POSTWURFSPEZIAL offer overview page: cover, title row, a product block and three price
 * tables, then a closing line and a height check. Each draw step takes the current y and returns
 * the y below what it drew, so the steps must run in the order fillContent gives. The service
 * order section is built first because all three tables are built from it.
 */
package de.syrezo.rubens.forms.offer;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.TextAlignment;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.PdfTable;
import de.syrezo.rubens.pdf.VerticalAlignment;
import de.syrezo.rubens.forms.OrderFormView;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dataforms.PriceTableModel;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;
import de.syrezo.rubens.project.discounts.CostTableModel;
import de.syrezo.rubens.project.dataforms.SummaryTableModel;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LeafletOfferForm extends OfferForm implements OrderFormView {
    private ServiceOrderSection leafletData;

    @Override
    protected void fillContent() throws PdfException, IOException {
        formatDate();
        drawCover();
        double height = drawRow(Layout.rowHeight, Layout.sectionHeight,
            "Angebotsübersicht POSTWURFSPEZIAL");
        height = drawProductBlock(Layout.rowHeight, height);
        height = drawTable(Layout.rowHeight, height, templateFile(), "Porto");
        height = drawTable(Layout.rowHeight, height, buildServiceTable(), "Zusatzleistungen");
        height = drawTable(Layout.rowHeight, height, buildPriceTable(), "Angebotspreis");
        height = drawLine(Layout.rowHeight, height);
        checkHeight(height);
    }

    private void formatDate() {
        // The section is replaced on each call, so the tables reflect the mailing data as it is
        // when fillContent runs.
        this.leafletData = new ServiceOrderSection(mailingData);
    }

    private double drawProductBlock(double x, double y) throws IOException {
        double out = y;
        pdf.setFont(Layout.regularFont);
        pdf.drawText(x, out, "Angaben zum Produkt");
        // The body text starts 10 below the heading's y.
        out += 10.0;
        // Format and single weight always take two lines; a third is added only when the joined
        // option labels are not blank.
        int lines = 2;
        StringBuilder tempList = new StringBuilder();
        for (ProductOption option : mailingData.getShipmentDefinition().getOptions()) {
            if (tempList.length() > 0) {
                tempList.append(", ");
            }
            tempList.append(option.formatLabel(getProject()));
        }
        String optionList = tempList.toString();
        boolean options = !StringUtils.isBlank(optionList);
        String labels = "Format:\nEinzelgewicht:";
        if (options) {
            lines++;
            labels += "\nZusatzleistung:";
        }
        pdf.setFont(Layout.defaultBodyFont);
        pdf.drawTextBox(x, out, Layout.boxWidth, Layout.boxHeight, labels, TextAlignment.LEFT, VerticalAlignment.TOP);
        ItemDimensions dimensions = mailingData.getFirstShipment().getDimensions();
        NumberFormatter formatter = new NumberFormatter(0, Integer.MAX_VALUE);
        // The format label {4} comes first. MessageFormat formats the integer sizes with the
        // default locale's number format, so a length of 1200 can appear with a grouping
        // separator. intValue cuts off decimals, so 210.9 mm shows as 210.
        String values = MessageFormat.format("{4}, {0} mm x {1} mm x {2} mm\n{3}",
            dimensions.getLength().getValue().intValue(),
            dimensions.getWidth().getValue().intValue(),
            dimensions.getThickness().getValue().intValue(),
            formatter.format(dimensions.getWeight()) + " g",
            mailingData.getFirstShipment().getFormat(ProductType.POSTWURFSPEZIAL)
                .getLabel(ProductType.POSTWURFSPEZIAL));
        if (options) {
            values += "\n" + optionList;
        }
        pdf.setFont(Layout.defaultBodyFontAlt);
        pdf.drawTextBox(Layout.rowOffset, out, Layout.boxWidth, Layout.boxHeight, values,
            TextAlignment.LEFT, VerticalAlignment.TOP);
        // Advances past the label and value lines: with 3 lines and a line height of 5, the next y
        // is out + 15 + 4 + 10.
        return out + lines * pdf.getLineHeight() + 4.0 + 10.0;
    }

    private PdfTable templateFile() {
        // Copies the model's column names into the table headers, then fillTable adds the rows;
        // the two builders below follow the same steps with other models.
        PriceTableModel oldModel = new PriceTableModel(leafletData, true);
        PdfTable table = createTableStyle(false);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }

    private PdfTable buildServiceTable() {
        SummaryTableModel oldModel = new SummaryTableModel(leafletData);
        PdfTable table = createTableStyle(false);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }

    private PdfTable buildPriceTable() {
        // The price table reads the order held by the section, not the section itself.
        CostTableModel oldModel = new CostTableModel(leafletData.getOrder());
        PdfTable table = createTableStyle(false);
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            columns.add(oldModel.getColumnName(i));
        }
        table.setHeaders(columns);
        return fillTable(table, oldModel);
    }
}

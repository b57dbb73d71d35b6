/*
 * Swing panel showing a project's fees in up to three tables: one row per product variant plus a
 * shipment-fee sum row, an optional franking-service row, and net, VAT and gross totals. Every
 * figure comes from a new FeeCalculator built on the project and is formatted to text before it
 * goes into a row model. The franking table is laid out, and returned by getTables, only when the
 * calculator lists a franking service.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.domain.pricing.FeeCalculator;
import de.syrezo.domain.pricing.Settings;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.SelectableItemBase;
import de.syrezo.rubens.project.delivery.TablePanel;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ToggleableTable;

import java.util.EnumSet;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Anzeige der Entgelte je Produkt, des Frankierservice und der Summen (Netto, Umsatzsteuer, Brutto).
 */
public class FeesPanel extends TablePanel implements MessageHandler {


    /**
     * bindModels pairs these tables with the models below: shipmentTable with shipmentModel,
     * frankingServiceTable with frankingModel, and costTable with totalModel.
     */
    private final JTable shipmentTable = new ToggleableTable();
    private final JTable frankingServiceTable = new ToggleableTable();
    private final JTable costTable = new ToggleableTable();

    private final ProductFeeTableModel shipmentModel = new ProductFeeTableModel();
    private final TotalFeeTableModel totalModel = new TotalFeeTableModel();
    private final FrankingTableModel frankingModel = new FrankingTableModel();

    private final SelectableItemBase project;

    /**
     * The tables are bound to their models before buildLayout wraps them, rows are added only
     * after the layout exists, and the components are named last.
     */
    public FeesPanel(SelectableItemBase task) {
        this.project = task;
        bindModels();
        buildLayout();
        initialize();
        nameComponents();
    }

    @Override
    protected void setupTable(JTable table, TableModel tableModel) {
        super.setupTable(table, tableModel);
        TableColumnModel columnModel = table.getColumnModel();
        // Gives the first, label column of each table set up here a preferred width of 220.
        columnModel.getColumn(0).setPreferredWidth(220);
    }

    private void initialize() {
        addShipmentFee();
        addTotals();
        fillFeeRows();
    }

    private void bindModels() {
        setupTable(costTable, totalModel);
        setupTable(frankingServiceTable, frankingModel);
        setupTable(shipmentTable, shipmentModel);
    }


    private void buildLayout() {
        formModel.clearNotes();
        GuiTableLayoutBuilder b = new GuiTableLayoutBuilder().setLeftMargin(5).setRightMargin(5).setGapRowHeight(10);
        b.add(wrapTable(shipmentTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
        // Placed only when a franking service is present, the same check that getTables uses.
        if (hasFrankingService()) b.add(wrapTable(frankingServiceTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
        b.add(wrapTable(costTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
        // The VAT footnote text goes below the totals table as a row of its own.
        b.add(formModel.addNote(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER.getText(null)).build()).nextRow();
        b.setColumnGrow(0, true);
        b.layout(this);
    }

    /*
     * Datenermittlung
     */

    private void fillFeeRows() {
        FeeCalculator costs = createCostCalculator();
        // Adds one row per product variant with its label in the project's locale, unit fee,
        // shipment count and fee; the last argument is false here and true only for the sum row
        // below.
        for (ProductVariant p : project.getStockEntry().getVariants()) {
            ProductFeeTableModel.ProductRow r = new ProductFeeTableModel.ProductRow(
                    p.getLabel(project.getLocale()),
                    Formats.formatCurrency(costs.getItemFee(p).getValue()),
                    Formats.formatInteger(costs.getShipments(p)),
                    Formats.formatCurrency(costs.getFee(p).getValue()),
                    false);
            shipmentModel.addRow(r);
        }

        // The sum row is labelled Sendungsentgelt, has no unit fee, and carries the total shipment
        // count and total shipment fee.
        ProductFeeTableModel.ProductRow r= new ProductFeeTableModel.ProductRow(
                "Sendungsentgelt",
                "",
                Formats.formatInteger(costs.getShipmentCount()),
                Formats.formatCurrency(costs.getShipmentFee().getValue()),
                true);
        shipmentModel.addRow(r);
    }


    private void addShipmentFee() {
        FeeCalculator costs = createCostCalculator();
        // Fills the franking table with one row for the service that is found: its label, the
        // total shipment count and its franking fee. With no service, the table stays empty.
        ProductOption feature = findFrankingService(costs);
        if (feature != null) {
            FrankingTableModel.FrankingRow tableRow = new FrankingTableModel.FrankingRow(
                    frankingServiceLabel(feature),
                    Formats.formatInteger(costs.getShipmentCount()),
                    Formats.formatCurrency(costs.getFrankingFee(feature).getValue()),
                    true);
            frankingModel.addRow(tableRow);
        }
    }

    /**
     * Recomputed from a new calculator on each call, so layout and getTables both follow the
     * project's features at the time of the call.
     */
    private boolean hasFrankingService() {
        FeeCalculator costs = createCostCalculator();
        ProductOption feature = findFrankingService(costs);
        return feature != null;
    }


    private void addTotals() {
        FeeCalculator costs = createCostCalculator();
        // Net, VAT and gross totals are formatted with formatValue, and only the gross row gets
        // true as its last argument.
        totalModel.addRow(new TotalFeeTableModel.TotalFeeRow("Netto", Formats.formatValue(costs.getNet()), false));
        totalModel.addRow(new TotalFeeTableModel.TotalFeeRow("Umsatzsteuer", Formats.formatValue(costs.getVat()), false));
        totalModel.addRow(new TotalFeeTableModel.TotalFeeRow("Brutto", Formats.formatValue(costs.getGross()), true));
    }


    private String frankingServiceLabel(ProductOption feature) {
        String label = feature.format(project.getLocale());
        // Appends " Groß/Maxi" to the option's label when the project's price mode is GROSS or
        // MAXI.
        if (EnumSet.of(ShipmentFormat.GROSS, ShipmentFormat.MAXI).contains(project.getPriceMode())) label += " Groß/Maxi";
        return label;
    }

    private ProductOption findFrankingService(Settings pricer) {
        for (ProductOption feature : pricer.getProductFeatures()) {
            // Returns the first listed feature that is FRANKIERSERVICE or FRANKIERSERVICE_PWZ, or
            // null if there is none. A FeeCalculator is passed in here as its Settings type.
            if (EnumSet.of(ProductOption.FRANKIERSERVICE, ProductOption.FRANKIERSERVICE_PWZ).contains(feature)) return feature;
        }
        return null;
    }

    private FeeCalculator createCostCalculator() {
        return new FeeCalculator(project);
    }

    /*
     * Customization
     */

    @Override
    public void nameComponents(String...aargs) {
        // Names all three tables under section Entgelte, including the franking table when it is
        // not laid out; the arguments are not read.
        String section = "Entgelte";
        ComponentUtils.setComponentName(this.shipmentTable, "SendungenTabelle", section);
        ComponentUtils.setComponentName(this.costTable, "KostenTabelle", section);
        ComponentUtils.setComponentName(this.frankingServiceTable, "FrankierserviceTabelle", section);
    }

    /*
     * JTable-Zugriffe
     */

    @Override
    public JPanel buildPanel() {
        // Returns the panel built from formModel, which holds the note added in buildLayout.
        return formModel.build();
    }


    @Override
    public JTable[] getTables() {
        // Uses the same check as buildLayout, so for an unchanged project it lists the laid-out
        // tables in display order.
        if (hasFrankingService()) return new JTable[] { shipmentTable, frankingServiceTable, costTable };
        return new JTable[] { shipmentTable, costTable };
    }


}

/*
 * Shows an order's postage and fees in up to three tables. One holds a row per product format plus
 * a total row, one holds an optional franking-service row, and one holds the net, tax and gross
 * totals, with a VAT note beneath them. The constructor binds the models to the tables, builds the
 * layout, fills the models and names the components, in that order. Each fill step and each
 * franking-service check builds its own FrankingFeeCalculator from the order, so the figures
 * reflect the order at that moment. The franking-service table is laid out and returned by
 * getTables only when the calculation includes a franking-service option.
 */
package de.syrezo.rubens.project.payment;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.postage.AbstractRateCalculator;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.AbstractProductItem;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.steps.TablesPage;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;

import java.util.EnumSet;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PostageOverviewPanel extends TablesPage implements
		Configurable {
	private final JTable shipmentTable = new SelectionTable();
	private final JTable postageTable = new SelectionTable();
	private final JTable feeTable = new SelectionTable();
	private final ProductTableModel productModel = new ProductTableModel();
	private final TotalsTableModel totalsModel = new TotalsTableModel();
	private final PostageTableModel postageModel = new PostageTableModel();
	private final AbstractProductItem order;

	public PostageOverviewPanel(AbstractProductItem order) {
		super();
		this.order = order;
		
		// The models are bound before the layout and filled after it, so each row insertion is
		// reported to a table that already shows its model.
		bindModels();		
		buildLayout();		
		populateModels();
		
		assignComponentNames();
	}
	
	@Override
	protected void bindTable(JTable table, TableModel model) {
		super.bindTable(table, model);
		// Every table bound here gets a first column 220 wide for the names.
		table.getColumnModel().getColumn(0).setPreferredWidth(220);
	}
	
	private void populateModels() {
		fillPostageRows();
		fillTotalsRows();
		fillProductRows();		
	}

	private void bindModels() {
		bindTable(feeTable, this.totalsModel);
		bindTable(postageTable, this.postageModel);
		bindTable(shipmentTable, this.productModel);
	}

	private void buildLayout() {
		// The notes are cleared first, so the VAT note added below is the only entry in them.
		notes.clear();
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder().setLeftMargin(5).setRightMargin(5).setGapRowHeight(10);
		
		builder.add(wrapTable(this.shipmentTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
		// Without a franking service the postage table is left out, and getTables then returns
		// only two tables.
		if (hasFrankierservice()) {
			builder.add(wrapTable(this.postageTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
		}
		builder.add(wrapTable(this.feeTable), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.FILL).nextRow();
		
		builder.add(notes.addNote(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER.getText(null)).getPanel()).nextRow();		
		builder.setColumnGrow(0, true);
		builder.layout(this);		
	}

	private void fillProductRows() {
		FrankingFeeCalculator calculation = createCalculation();
		
		// Adds one row per product format. The Item constructor takes the unit price second and
		// the count third, which matches how the values are passed here. Counts are cast to long
		// for formatting.
		for (ProductVariant option : this.order.getCharge().getProductFormats()) {
			
			this.productModel.addRow(new ProductTableModel.Item(option.getLabel(order.getAgbVersion()),
					NumberFormatter.formatAmount(calculation.getItemPrice(option).getAmount()),					
					NumberFormatter.format((long) calculation.getItemCount(option)),					
					NumberFormatter.formatAmount(calculation.getItemFee(option).getAmount()), 
					false));
		}
				// The closing row holds the total count and the total item fee with an empty unit
				// price, and its true flag makes its cells emphasized.
				productModel.addRow(new ProductTableModel.Item("Sendungsentgelt", 
				"", 
				NumberFormatter.format((long) calculation.getTotalCount()), 
				NumberFormatter.formatAmount(calculation.getTotalItemFee().getAmount()),
				true));
	}

	private void fillPostageRows() {
		FrankingFeeCalculator calculation = createCalculation();

		ProductOption option = findFrankierservice(calculation);
		
		// With no franking service no entry is added, and the table is also missing from the
		// layout.
		if (option != null)
			this.postageModel.addEntry(
					new PostageTableModel.Entry(formatFrankierserviceName(option), 
							NumberFormatter.format((long) calculation.getTotalCount()), 
							NumberFormatter.formatAmount(calculation.getOptionFee(option).getAmount()), true));
	}

	/**
	 * Builds a new calculation on every call. It is used by both buildLayout and getTables, so the
	 * two agree as long as the order has not changed between the calls.
	 */
	private boolean hasFrankierservice() {
		if (findFrankierservice(createCalculation()) != null) {
			return true;
		}
		
		return false;
	}

	private void fillTotalsRows() {
		FrankingFeeCalculator calculation = createCalculation();
		
		// Net, tax and gross go through NumberFormatter.format rather than formatAmount. Only the
		// gross row is emphasized.
		this.totalsModel.addRow(new TotalsTableModel.Row("Netto", NumberFormatter.format(calculation.getNetAmount()), false));
		this.totalsModel.addRow(new TotalsTableModel.Row("Umsatzsteuer", NumberFormatter.format(calculation.getTax()), false));
		this.totalsModel.addRow(new TotalsTableModel.Row("Brutto", NumberFormatter.format(calculation.getGrossAmount()), true));
	}

	private String formatFrankierserviceName(ProductOption option) {
		String postageServiceName = option.formatLabel(this.order.getAgbVersion());
		
		// For example, a label "X" on an order whose default price type is GROSS or MAXI becomes
		// "X Groß/Maxi". Any other price type keeps the plain label.
		if (EnumSet.of(ShipmentFormat.GROSS, ShipmentFormat.MAXI).contains(this.order.getDefaultPriceType())) {
			postageServiceName = postageServiceName + " Groß/Maxi";
		}
		
		return postageServiceName;
	}

	private ProductOption findFrankierservice(AbstractRateCalculator calculation) {
		// Returns the first included product, in iteration order, that is either of the two
		// franking-service options, or null if there is none.
		for (ProductOption option : calculation.includedProducts()) {
			if (EnumSet.of(ProductOption.FRANKIERSERVICE, ProductOption.FRANKIERSERVICE_PWZ).contains(option)) {
				return option;
			}
		}
		return null;
	}

	private FrankingFeeCalculator createCalculation() {
		return new FrankingFeeCalculator(this.order);
	}

	@Override
	public void assignComponentNames(String... parts) {
		// All three tables are named under the page name "Entgelte", including the postage table
		// when it is not laid out.
		String page = "Entgelte";
		UiUtils.setComponentName(this.shipmentTable, "SendungenTabelle", page);
		UiUtils.setComponentName(this.feeTable, "KostenTabelle", page);
		UiUtils.setComponentName(this.postageTable, "FrankierserviceTabelle", page);
	}

	@Override
	public JPanel getNotesPanel() {
		return notes.getPanel();
	}

	@Override
	public JTable[] getTables() {
		if (hasFrankierservice()) {
			return new JTable[] { this.shipmentTable, this.postageTable, this.feeTable };
		}
		
		return new JTable[] { this.shipmentTable,  this.feeTable };
	}
}

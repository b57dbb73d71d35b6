/*
 * Shows the fee tables of a mailing project: gross postage, surcharges, reductions, franking
 * service and costs, each a SelectionTable whose model is built from the shipment. The constructor
 * fills the tables first, then builds the notes panel, then lays everything out, so the visibility
 * checks can read the models' row counts. Surcharge and reduction tables appear only when their
 * model has more than one row, and the franking service table only when the first part delivery
 * uses franking service. getTables returns the same choice of tables that the layout shows.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.forms.HinweisRegister.Hinweis;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.shipment.FrankierserviceTableModel;
import de.syrezo.rubens.project.steps.SurchargeTableModel;
import de.syrezo.rubens.project.steps.TablesPage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class ShipmentTablesPanel extends TablesPage implements Configurable {

	private final MailingProject shipment;
	
	private final JTable bruttoTable = new SelectionTable();
	private final JTable reductionTable = new SelectionTable();
	private final JTable surchargeTable = new SelectionTable();
	private final JTable costTable = new SelectionTable();
	/**
	 * Added only when the project has more than one product type.
	 */
	private final JLabel roundingNoteLabel = new JLabel("Durch getrennte Einlieferung der einzelnen Produkte können sich Rundungsdifferenzen ergeben.");
	
	private JTable frankingServiceTable = new SelectionTable();
	/**
	 * Created from the inherited notes in initLabelAndPanel and placed below the cost table.
	 */
	private JPanel tablesPanel;
	
	public ShipmentTablesPanel(MailingProject shipment) {
		super();
		this.shipment = shipment;
		// initTables must run before layoutTables because the surcharge and reduction checks read
		// the model row counts; initLabelAndPanel must also run first, since the layout adds
		// tablesPanel.
		initTables();
		initLabelAndPanel();
		layoutTables();
		localize();
	}

	private void initTables() {
		// Minimum widths go by column index, so the gross postage model needs at least five
		// columns.
		initTable(bruttoTable, new PostageTableModel(shipment));
		bruttoTable.getColumnModel().getColumn(0).setMinWidth(140);
		bruttoTable.getColumnModel().getColumn(1).setMinWidth(20);
		bruttoTable.getColumnModel().getColumn(2).setMinWidth(90);
		bruttoTable.getColumnModel().getColumn(3).setMinWidth(90);
		bruttoTable.getColumnModel().getColumn(4).setMinWidth(90);
		
		initTable(surchargeTable, new SurchargeTableModel(shipment));
		surchargeTable.getColumnModel().getColumn(0).setMinWidth(160);
		surchargeTable.getColumnModel().getColumn(1).setMinWidth(90);
		surchargeTable.getColumnModel().getColumn(2).setMinWidth(90);
		
		initTable(reductionTable, new PostageDiscountModel(shipment));
		reductionTable.getColumnModel().getColumn(0).setMinWidth(216);
		reductionTable.getColumnModel().getColumn(1).setMinWidth(60);
		reductionTable.getColumnModel().getColumn(2).setMinWidth(60);
		reductionTable.getColumnModel().getColumn(3).setMinWidth(90);
		
		initTable(frankingServiceTable, new FrankierserviceTableModel(shipment));
		frankingServiceTable.getColumnModel().getColumn(0).setMinWidth(216);
		frankingServiceTable.getColumnModel().getColumn(1).setMinWidth(60);
		frankingServiceTable.getColumnModel().getColumn(2).setMinWidth(60);
		
		initTable(costTable, new CostTableModel(shipment));
		costTable.getColumnModel().getColumn(0).setMinWidth(300);
		costTable.getColumnModel().getColumn(1).setMinWidth(90);
		
	}
	
	private boolean hasAgbNote() {
		boolean agbInfo = false;
		// The result is true if any product type is international and taxable under the project's
		// AGB version, and that version is at least AGB_2011_2; with no product types it stays
		// false.
		for(ProductType type : shipment.getProducts().getProductTypes()) agbInfo |= type.isInternational() && type.isTaxable(shipment.getAgbVersion()) && shipment.getAgbVersion().isAtLeast(AgbVersion.AGB_2011_2);
		return agbInfo;
	}
	
	private void layoutTables() {
		// With no product types the page stays empty, and not even the notes panel is added.
		if(shipment.getProducts().getProductTypes().size() == 0) return;
		
		GuiTableLayoutBuilder builder = createLayoutBuilder();
		builder.add(wrapTable(bruttoTable), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		if(isSurchargeTableVisible())
			builder.add(wrapTable(surchargeTable), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		if(isReductionTableVisible())
			builder.add(wrapTable(reductionTable), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		if(isFrankingServiceVisible())
			builder.add(wrapTable(frankingServiceTable), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		// Unlike the tables above, the cost table is added without FILL alignment.
		builder.add(wrapTable(costTable)).nextRow();
		builder.add(tablesPanel);
		if(shipment.getProducts().getProductTypes().size() > 1) {
			builder.nextRow().add(roundingNoteLabel);
		}
		// Only column 0 grows, so the tables take up the extra width.
		builder.setColumnGrow(0, true);
		builder.layout(this);
	}
	
	private boolean isFrankingServiceVisible() {
		return shipment.getFirstPartDeliveryDetails().isFrankierservice();
	}
	
	private boolean isSurchargeTableVisible() {
		// A model with exactly one row counts as hidden; two or more rows show the table. The
		// reduction check below follows the same rule.
		return surchargeTable.getModel().getRowCount() > 1;
	}

	private boolean isReductionTableVisible() {
		return reductionTable.getModel().getRowCount() > 1;
	}

	private void initLabelAndPanel() {
		// The note is added only after 2010. Example: an international taxable product under
		// AGB_2011_2 or later adds the " (nur Deutschland und EU)" suffix.
		if(shipment.getAgbVersion().isAfter2010()) {
			String note = Hinweis.ZZGL_UMSATZSTEUER.getText(shipment);
			if(hasAgbNote()) note += " (nur Deutschland und EU)";
			notes.addNote(note);
		}
		// The panel is created even when no note was added.
		tablesPanel = notes.createPanel();
	}
	
	@Override
	public JPanel getPanel() {
		return tablesPanel;
	}
	
	@Override
	public JTable[] getTables() {
		// The order and conditions match layoutTables: gross postage first, costs last, and the
		// optional tables in between.
		List <JTable> tableList = new ArrayList <>();
		tableList.add(bruttoTable);
		if(this.isSurchargeTableVisible()) {
			tableList.add(surchargeTable);
		}
		if(this.isReductionTableVisible()) {
			tableList.add(reductionTable);
		}
		if(this.isFrankingServiceVisible()) {
			tableList.add(frankingServiceTable);
		}
		tableList.add(costTable);
		
		return tableList.toArray(new JTable[tableList.size()]);
	}

	@Override
	public void localize(String... localizeParameters) {
		String resourceGroup = "Entgelte";
		// Each name combines a table key with the resource group "Entgelte".
		UiUtils.setComponentName(bruttoTable, "BruttoEntgeltTabelle", resourceGroup);
		UiUtils.setComponentName(reductionTable, "ErmaessigungenTabelle", resourceGroup);
		UiUtils.setComponentName(frankingServiceTable, "FrankierserviceTabelle", resourceGroup);
		UiUtils.setComponentName(surchargeTable, "ZuschlaegeTabelle", resourceGroup);
		UiUtils.setComponentName(costTable, "Kostentabelle", resourceGroup);
	}
}

/*
 * Assembles the price overview for an order in one column. From top to bottom it shows a product
 * fee table, the postage-service rate table, an optional registered-mail table, a totals table and
 * an optional VAT note. The constructor order matters. The tables get their models first, so the
 * registered-mail row check works during layout, and the VAT panel is built before layout adds it.
 * getTables returns the tables in display order, so callers see the registered-mail table only
 * when it is shown.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.booking.Order;
import de.syrezo.terms.agb.PriceList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ToggleableTable;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.delivery.TablePanel;

import javax.swing.JPanel;
import javax.swing.JTable;

public class PriceTablesPanel extends TablePanel implements MessageHandler {

	private static final long SERIAL_VERSION = 1L;

	private final Order project;

	private final JTable bruttoTable = new ToggleableTable();

	private final ToggleableTable einschreibenTable = new ToggleableTable();

	private final JTable kostenTable = new ToggleableTable();

	/**
	 * Starts as a placeholder and is replaced in buildLayout by the rate panel's own table, so
	 * getTables and the component names refer to the table on screen.
	 */
	private JTable frankierserviceTable = new ToggleableTable();

	/**
	 * Stays an empty panel unless the price list asks for a VAT note.
	 */
	private JPanel vatPanel = new JPanel();

	private RateTablePanel rateTablePanel;

	public PriceTablesPanel(final Order project) {
		this.project = project;
		setupTables();
		addVatPanel();
		buildLayout();
		assignComponentNames();
	}

	private void buildLayout() {
		rateTablePanel = new RateTablePanel(project);
		frankierserviceTable = rateTablePanel.getTable();
		final GuiTableLayoutBuilder b = new GuiTableLayoutBuilder() //
				.setLeftMargin(5) //
				.setRightMargin(5) //
				.setGapRowHeight(10);
		b.add(wrapTable(bruttoTable), HorizontalAlignment.FILL, VerticalAlignment.FILL) //
				.nextRow();
		b.add(rateTablePanel, HorizontalAlignment.FILL, VerticalAlignment.FILL) //
				.nextRow();
		// A model with zero or one row leaves this table out of the layout.
		if (hasEinschreibenRows()) {
			b.add(wrapTable(einschreibenTable), HorizontalAlignment.FILL, VerticalAlignment.FILL) //
					.nextRow();
		}
		b.add(wrapTable(kostenTable));
		b.nextRow().add(vatPanel);
		// Only column 0 grows, which lets every table take the full width.
		b.setColumnGrow(0, true);
		b.layout(this);
	}

	private boolean hasEinschreibenRows() {
		return einschreibenTable.getModel().getRowCount() > 1;
	}

	private void addVatPanel() {
		// The national letter price list of the project's period tells whether fees carry VAT.
		final PriceList agb = project.getConfig().getPriceLists().get(ProductType.BRIEF_NATIONAL.getId());
		if (agb.showsVatNote()) {
			// The note goes into the inherited form model, and the panel built from it replaces
			// the empty vatPanel.
			formModel.addNote(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER.getText(project));
			vatPanel = formModel.build();
		}
	}

	private void setupTables() {
		// The minimum widths assume four columns in the product table, three in the
		// registered-mail table and two in the totals table. A model with fewer columns makes
		// getColumn throw.
		setupTable(bruttoTable, new ProductTableModel(project));
		bruttoTable.getColumnModel().getColumn(0).setMinWidth(216);
		bruttoTable.getColumnModel().getColumn(1).setMinWidth(60);
		bruttoTable.getColumnModel().getColumn(2).setMinWidth(60);
		bruttoTable.getColumnModel().getColumn(3).setMinWidth(90);

		setupTable(einschreibenTable, new ExtraServiceTableModel(project));
		einschreibenTable.getColumnModel().getColumn(0).setMinWidth(216);
		einschreibenTable.getColumnModel().getColumn(1).setMinWidth(60);
		einschreibenTable.getColumnModel().getColumn(2).setMinWidth(60);

		setupTable(kostenTable, new TotalsTableModel(project));
		kostenTable.getColumnModel().getColumn(0).setMinWidth(300);
		kostenTable.getColumnModel().getColumn(1).setMinWidth(90);
	}

	@Override
	public JTable[] getTables() {
		// Uses the same condition as buildLayout, so the returned tables match what is laid out.
		if (hasEinschreibenRows()) {
			return new JTable[] { bruttoTable, frankierserviceTable, einschreibenTable, kostenTable };
		}
		return new JTable[] { bruttoTable, frankierserviceTable, kostenTable };
	}

	@Override
	public JPanel buildPanel() {
		return vatPanel;
	}

	@Override
	public void assignComponentNames(final String... languageCodes) {
		ComponentUtils.setComponentName(bruttoTable, "BruttoEntgeltTabelle", "Entgelte");
		ComponentUtils.setComponentName(frankierserviceTable, "FrankierserviceTabelle", "Entgelte");
		ComponentUtils.setComponentName(kostenTable, "KostenTabelle", "Entgelte");
		ComponentUtils.setComponentName(einschreibenTable, "EinschreibenTabelle", "Entgelte");
	}

}

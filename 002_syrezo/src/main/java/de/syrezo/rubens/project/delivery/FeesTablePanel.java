/*
 * Shows a project's fees as a column of tables: gross fees, then surcharges, discounts and
 * franking service when they apply, then other costs, followed by a note panel and, for several
 * products, a rounding note. The constructor fills each table from its model, builds the note
 * panel, lays everything out and names the tables. Which optional tables appear is decided by the
 * same checks in layoutPanel and getTables, so the two stay in step.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.booking.Order;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.ToggleableTable;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.additionalservices.PostageTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel to display different kinds of fees in a project.
 */
public class FeesTablePanel extends TablePanel implements MessageHandler {
	/** Parent project. */
	private final Order project;

	/** Table with AGB fees. */
	private final JTable tableAgb = new ToggleableTable();

	/** Table with discounts. */
	private final JTable tableDiscounts = new ToggleableTable();

	/** Tables with surcharges. */
	private final JTable tableSurcharges = new ToggleableTable();

	/** Table with additional costs. */
	private final JTable tableCosts = new ToggleableTable();

	/** Note on rounding differences between separately delivered products. */
	private final JLabel roundingNote = new JLabel(
			"Durch getrennte Einlieferung der einzelnen Produkte können sich Rundungsdifferenzen ergeben.");

	/**
	 * Named like the other tables in accept, but placed in the layout only when the first part
	 * delivery uses the franking service.
	 */
	private JTable tableFrankierservice = new ToggleableTable();

	/**
	 * Note panel built once from formModel in initNotes; layoutPanel places it below the cost
	 * table and buildPanel returns it.
	 */
	private JPanel panel;

	/**
	 * Constructor.
	 *
	 * @param project
	 *            Project.
	 */
	public FeesTablePanel(Order project) {
		this.project = project;

		// Order matters: layoutPanel reads the row counts of the filled models and adds the panel
		// that initNotes builds, so both steps must run before it.
		initTables();
		initNotes();
		layoutPanel();
		accept();
	}

	/**
	 * Fill tables with their respective models.
	 */
	private void initTables() {
		// Minimum widths are set by column index, so each model must offer at least as many
		// columns as are addressed here: five for fees, three for surcharges, four for discounts,
		// three for franking service and two for costs.
		setupTable(tableAgb, new AgbTableModel(project));
		tableAgb.getColumnModel().getColumn(0).setMinWidth(140);
		tableAgb.getColumnModel().getColumn(1).setMinWidth(20);
		tableAgb.getColumnModel().getColumn(2).setMinWidth(90);
		tableAgb.getColumnModel().getColumn(3).setMinWidth(90);
		tableAgb.getColumnModel().getColumn(4).setMinWidth(90);

		setupTable(tableSurcharges, new ShippingCostTableModel(project));
		tableSurcharges.getColumnModel().getColumn(0).setMinWidth(160);
		tableSurcharges.getColumnModel().getColumn(1).setMinWidth(90);
		tableSurcharges.getColumnModel().getColumn(2).setMinWidth(90);

		setupTable(tableDiscounts, new DiscountTableModel(project));
		tableDiscounts.getColumnModel().getColumn(0).setMinWidth(216);
		tableDiscounts.getColumnModel().getColumn(1).setMinWidth(60);
		tableDiscounts.getColumnModel().getColumn(2).setMinWidth(60);
		tableDiscounts.getColumnModel().getColumn(3).setMinWidth(90);

		setupTable(tableFrankierservice, new PostageTableModel(project));
		tableFrankierservice.getColumnModel().getColumn(0).setMinWidth(216);
		tableFrankierservice.getColumnModel().getColumn(1).setMinWidth(60);
		tableFrankierservice.getColumnModel().getColumn(2).setMinWidth(60);

		setupTable(tableCosts, new CostTableModel(project));
		tableCosts.getColumnModel().getColumn(0).setMinWidth(300);
		tableCosts.getColumnModel().getColumn(1).setMinWidth(90);
	}

	/**
	 * @return True if the VAT note has to be restricted to Germany and the EU.
	 */
	private boolean hasAgbSurcharge() {
		boolean result = false;

		// Uses |= instead of a short-circuit, so every product is checked; one gross-fee product
		// in a configuration before AGB_2011_2 is enough to return true.
		for (ProductType product : project.getProducts().getAll()) {
			result |= product.isInAgb() && product.isInAgb(project.getConfig())
					&& project.getConfig().isBefore(AgbPeriod.AGB_2011_2);
		}

		return result;
	}

	private void layoutPanel() {
		// With no products the panel stays empty, though the tables are still named and getTables
		// still returns them.
		if (project.getProducts().getAll().size() == 0) {
			return;
		}

		GuiTableLayoutBuilder builder = createLayoutBuilder();
		builder.add(wrapTable(tableAgb), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();

		if (hasSurcharges()) {
			builder.add(wrapTable(tableSurcharges), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		}

		if (hasDiscounts()) {
			builder.add(wrapTable(tableDiscounts), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		}

		if (hasFrankierservice()) {
			builder.add(wrapTable(tableFrankierservice), HorizontalAlignment.FILL, VerticalAlignment.FILL).nextRow();
		}

		builder.add(wrapTable(tableCosts)).nextRow();
		builder.add(panel);

		// The rounding note appears only when the project has two or more products.
		if (project.getProducts().getAll().size() > 1) {
			builder.nextRow().add(roundingNote);
		}

		// Lets the single column take any extra width, stretching the filled tables across the
		// panel.
		builder.setColumnGrow(0, true);
		builder.layout(this);
	}

	private boolean hasFrankierservice() {
		return project.getFirstPartDeliveryDetails().getFranking().isFrankierservice();
	}

	/**
	 * @return True if project contains any surcharges.
	 */
	private boolean hasSurcharges() {
		// A single row counts as no surcharges; only a second row makes the table appear.
		return tableSurcharges.getModel().getRowCount() > 1;
	}

	/**
	 * @return True if project contains any discounts.
	 */
	private boolean hasDiscounts() {
		return tableDiscounts.getModel().getRowCount() > 1;
	}

	private void initNotes() {
		// The VAT note is added only for configurations after 2010, and is limited to Germany and
		// the EU when a gross-fee product falls before AGB_2011_2.
		if (project.getConfig().isAfter2010()) {
			String text = FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER.getText(project);

			if (hasAgbSurcharge()) {
				text += " (nur Deutschland und EU)";
			}
			formModel.addNote(text);
		}

		// Built even when no note was added, since layoutPanel adds this panel whenever the
		// project has products.
		panel = formModel.build();
	}

	@Override
	public JPanel buildPanel() {
		return panel;
	}

	/** {@inheritDoc} */
	@Override
	public JTable[] getTables() {
		// Uses the same conditions and order as layoutPanel, so when the project has products the
		// array matches the tables on screen, from tableAgb to tableCosts.
		List<JTable> list = new ArrayList<JTable>();
		list.add(tableAgb);
		if (hasSurcharges()) {
			list.add(tableSurcharges);
		}
		if (hasDiscounts()) {
			list.add(tableDiscounts);
		}
		if (hasFrankierservice()) {
			list.add(tableFrankierservice);
		}
		list.add(tableCosts);
		return list.toArray(new JTable[list.size()]);
	}

	@Override
	public void accept(String... caller) {
		// Every name is fixed and prefixed with the context Entgelte; the caller arguments are not
		// passed on.
		String context = "Entgelte";

		String name = "BruttoEntgeltTabelle";
		ComponentUtils.setComponentName(tableAgb, name, context);

		name = "ErmaessigungenTabelle";
		ComponentUtils.setComponentName(tableDiscounts, name, context);

		name = "FrankierserviceTabelle";
		ComponentUtils.setComponentName(tableFrankierservice, name, context);

		name = "ZuschlaegeTabelle";
		ComponentUtils.setComponentName(tableSurcharges, name, context);

		name = "Kostentabelle";
		ComponentUtils.setComponentName(tableCosts, name, context);
	}
}

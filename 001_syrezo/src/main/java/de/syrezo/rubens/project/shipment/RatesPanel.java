/*
 * Lays out the franking fee page of an order as one column: gross rate table, franking service
 * panel, an optional registered-mail table, cost table and a VAT note panel. The constructor gives
 * each table its model and minimum column widths, then prepares the VAT note, builds the layout
 * and finally binds stored settings. That order matters, because the layout reads the
 * registered-mail model and adds the VAT panel chosen before it, and applySettings binds the
 * franking service table the layout puts in place. getTables and getHintPanel hand the same tables
 * and note to the TablesPage base.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.SelectionTable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.rubens.project.discounts.CostTableModel;
import de.syrezo.rubens.project.steps.TablesPage;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffProvider;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel fuer die Darstellung der Frankierentgelte des AM-Auftrags.
 */

public class RatesPanel
		extends TablesPage
		implements Configurable {

	private static final long SERIAL_VERSION = 1L;
	private final MailingProject session;
	/*
	 * Bruttoentgelte
	 */
	private final JTable grossRateTable = new SelectionTable();
	/*
	 * Einschreiben
	 */
	private final SelectionTable registeredMailTable = new SelectionTable();

	private final JTable costTable = new SelectionTable();
	/**
	 * Placeholder until buildLayout replaces it with the table of stampServicePanel, which
	 * getTables and applySettings then use.
	 */
	private JTable stampServiceTable = new SelectionTable();
	/**
	 * Stays an empty panel unless initVatNote replaces it with the hint panel.
	 */
	private JPanel vatPanel = new JPanel();
	private FrankierservicePanel stampServicePanel;

	/**
	 * Konstruktor
	 * 
	 * @param projectOverview
	 *            - Projekt
	 */
	public RatesPanel(MailingProject projectOverview) {
		super();
		this.session = projectOverview;
		// Spaltenbreiten anpassen
		configureColumnWidths();
		// Mehrwertsteuer-Text aufbereiten
		initVatNote();
		buildLayout();

		applySettings();
	}

	/**
	 * Layout zusammenbauen
	 */
	private void buildLayout() {

		this.stampServicePanel = new FrankierservicePanel(session);
		this.stampServiceTable = stampServicePanel.getTable();

		GuiTableLayoutBuilder lb = new GuiTableLayoutBuilder().setLeftMargin(5).setRightMargin(5).setGapRowHeight(10);

		lb.add(
				wrapInScroll(grossRateTable),
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL)
						.nextRow();

		lb.add(
				stampServicePanel,
				GuiTableLayoutBuilder.HorizontalAlignment.FILL,
				GuiTableLayoutBuilder.VerticalAlignment.FILL)
						.nextRow();

		// The registered-mail table is left out when its model has one row or fewer, the same test
		// getTables applies.
		if (hasRegisteredMailRows()) {
			lb.add(
					wrapInScroll(registeredMailTable),
					GuiTableLayoutBuilder.HorizontalAlignment.FILL,
					GuiTableLayoutBuilder.VerticalAlignment.FILL)
							.nextRow();
		}

		lb.add(wrapInScroll(costTable));
		lb.nextRow().add(vatPanel);
		lb.setColumnGrow(0, true);
		lb.layout(this);
	}

	/**
	 * Registered Mail Tabelle anzeigen?
	 * 
	 * @return Tabelle anzeigen
	 */
	private boolean hasRegisteredMailRows() {
		return registeredMailTable.getModel().getRowCount() > 1;
	}
	/**
	 * Initialisierung des Mehrwertsteuer-Textes
	 */
	private void initVatNote() {
		// The tariff service is treated as ShippingRules, so a service of another type makes this
		// cast throw; hintBuilder is inherited from TablesPage.
		final ShippingRules agb = (ShippingRules) session.getAgbVersion().getInfo().findService(TariffProvider.class);

		if (agb.isActive()) {
			hintBuilder.addHint(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER.getText(session));
			vatPanel = hintBuilder.createPanel();
		}
	}
	/**
	 * Spalten der Tabellen anpassen
	 */
	private void configureColumnWidths() {

		initTable(grossRateTable, new ProductTableModel(session));
		// Minimum widths only; index 3 requires the product model to have at least four columns.
		grossRateTable.getColumnModel().getColumn(0).setMinWidth(216);
		grossRateTable.getColumnModel().getColumn(1).setMinWidth(60);
		grossRateTable.getColumnModel().getColumn(2).setMinWidth(60);
		grossRateTable.getColumnModel().getColumn(3).setMinWidth(90);

		initTable(registeredMailTable, new RegisteredMailTableModel(session));
		registeredMailTable.getColumnModel().getColumn(0).setMinWidth(216);
		registeredMailTable.getColumnModel().getColumn(1).setMinWidth(60);
		registeredMailTable.getColumnModel().getColumn(2).setMinWidth(60);

		initTable(costTable, new CostTableModel(session));
		costTable.getColumnModel().getColumn(0).setMinWidth(300);
		costTable.getColumnModel().getColumn(1).setMinWidth(90);
	}
	@Override
	public JTable[] getTables() {
		// Same order as the layout, with the registered-mail table included under the same
		// condition.
		if (hasRegisteredMailRows()) {
			return new JTable[] { grossRateTable, stampServiceTable, registeredMailTable, costTable };
		}
		return new JTable[] { grossRateTable, stampServiceTable, costTable };
	}
	@Override
	public JPanel getHintPanel() {
		return vatPanel;
	}
	@Override
	public void applySettings(String... menuLoc) {
		final String prefLoc = "Entgelte";
		UiUtils.bindSetting(grossRateTable, "BruttoEntgeltTabelle", prefLoc);
		UiUtils.bindSetting(stampServiceTable, "FrankierserviceTabelle", prefLoc);
		UiUtils.bindSetting(costTable, "KostenTabelle", prefLoc);
		// Bound even when the registered-mail table is not part of the layout.
		UiUtils.bindSetting(registeredMailTable, "EinschreibenTabelle", prefLoc);
	}
}

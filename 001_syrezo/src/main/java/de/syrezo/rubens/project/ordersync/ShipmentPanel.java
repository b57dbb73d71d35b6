/*
 * A panel that shows one pallet's weight and shipments. Subclasses supply the shipments component
 * and the loading logic. init stores the model and pallet, builds the layout around
 * createShipmentsPanel, and then passes two pallets to setPallets. init must therefore run before
 * refresh or updateWeightText, which need the built fields.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.common.ui.UiUtils;
import de.syrezo.rubens.project.Consignment;

import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class ShipmentPanel extends JPanel implements Configurable {

	private static final long serialVersionUID = 1L;
	private JTextField weightField;
	private JPanel shipmentsPanel;
	protected MailingProject model;
	protected Consignment pallet;
	protected VariantList sendingPlan;

	protected ShipmentPanel() {
	}

	/**
	 * The layout is built before setPallets, so a subclass can already fill its shipment
	 * components there.
	 */
	void init(Consignment thisPallet, MailingProject m, Consignment pack1, Consignment pack2) {
		model = m;
		pallet = thisPallet;
		sendingPlan = model.getShipmentList();
		buildLayout();
		setPallets(pack1, pack2);
	}

	private void buildLayout() {
		weightField = new JTextField();
		weightField.setEditable(false);
		shipmentsPanel = createShipmentsPanel();
		GuiTableLayoutBuilder lb = new GuiTableLayoutBuilder();
		lb.add("Gewicht:").add(weightField).nextRow();
		lb.add("Sendungen:").add(shipmentsPanel).letCurrentColumnGrow().nextRow();
		lb.setColumnSize(0, 60);
		lb.layout(this);
	}

	protected abstract JPanel createShipmentsPanel();

	public void refresh() {
		loadShipments();
	}

	protected abstract void setPallets(Consignment first, Consignment second);

	protected abstract void loadShipments();

	/**
	 * The read-only field shows "<gross> kg (brutto), <net> kg (netto)", with both values in
	 * kilograms from the current pallet.
	 */
	protected void updateWeightText() {
		StringBuilder wb = new StringBuilder();
		wb.append(NumberFormatter.format(pallet.getGrossWeight().kilograms().doubleValue(), 2));
		wb.append(" kg (brutto), ");
		wb.append(NumberFormatter.format(pallet.getNetWeight().kilograms().doubleValue(), 2));
		wb.append(" kg (netto)");
		weightField.setText(wb.toString());
	}

	@Override
	public void setNamePrefix(String... prefix) {
		// Only the weight field is named here. The given prefix is passed through unchanged.
		UiUtils.setComponentName(weightField, "Gewicht", prefix);
	}
}

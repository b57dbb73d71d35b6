/*
 * Shipment panel for kilo-tariff letters that adds a discount row below the inherited shipment
 * fields. layoutFields creates the DiscountPanel on first use and lays out the shipment panel and
 * the discount row. refreshFields binds the discount to the order's payment, and clearShipment
 * unbinds it. The required rights extend the inherited set with the discount section.
 */
package de.syrezo.rubens.project.briefe.kilotarif.ui;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.delivery.ShipmentPanel;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.swing.MessageHandler;

import java.util.EnumSet;

public class BriefeZumKilotarifOptionsPanel extends ShipmentPanel
		implements MessageHandler {
	private static final long serialVersionUID = 1L;
	protected DiscountPanel discountPanel;

	@Override
	protected void addShipmentFields(GuiTableLayoutBuilder builder) {
		builder.add(shipmentPanel, 5, 1).letCurrentColumnGrow().nextRow();
		discountPanel.addTo(builder);
		builder.nextRow();
	}

	@Override
	protected void layoutFields() {
		// Created on the first layout only, so later layouts reuse the same DiscountPanel.
		if (discountPanel == null) {
			discountPanel = new DiscountPanel(project.getShipmentModel());
		}
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		addShipmentFields(builder);
		builder.setColumnSize(0,  80);
		builder.layout(this);
		revalidate();
		repaint();
		accept();
	}

	@Override
	protected void addProjectListener() {
		super.addProjectListener();
		shipmentPanel.setEnabled(true);
		shipmentPanel.setStampTypes(project.getShipmentModel().getServiceType());
	}

	@Override
	protected void refreshFields() {
		super.refreshFields();
		// discountPanel must already exist from layoutFields; otherwise this throws
		// NullPointerException.
		discountPanel.bind(project.getProject().getPayment());
	}

	@Override
	protected void clearShipment() {
		super.clearShipment();
		discountPanel.unbind();
	}

	@Override
	public EnumSet<CheckSection> getRequiredRights() {
		// Adds to the set the superclass returned rather than to a copy.
		EnumSet<CheckSection> result = super.getRequiredRights();
		result.add(CheckSection.ERMAESSIGUNG);
		return result;
	}

	@Override
	public void accept(String... prefix) {
		// The caller's prefix is ignored, and both the shipment fields and the discount are named
		// under Sendung.
		super.accept("Sendung");
		discountPanel.accept("Sendung");
	}
}

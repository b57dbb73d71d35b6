/*
 * Lays out the three deposit fields (date, office and number) and ties each two ways to its
 * property of the given PostOrder. bind drops the previous bindings first, so an earlier order is
 * no longer written, and on null it returns with the fields unbound. The read-only state is
 * applied last.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShippingOptionsPanel;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Form of the delivery at a post office (Einlieferung): the date, the receiving office and the
 * delivery number of the order.
 */
public class ShipmentsPanel extends OrderFieldsPanel {

	private static final long serialVersionUID = 1L;

	private final JXDatePicker dateField = dateField("Einlieferdatum");
	private final JTextField officeField = textField("Einlieferungsstelle");
	private final JTextField numberField = textField("Einlieferungsnummer");

	public ShipmentsPanel(boolean titled) {
		super(titled, "Einlieferung");
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.add(new JLabel("Einlieferdatum:")).add(dateField).nextRow();
		builder.add(new JLabel("Einlieferungsstelle:")).add(officeField, GuiTableLayoutBuilder.HorizontalAlignment.FILL)
				.letCurrentColumnGrow().nextRow();
		builder.add(new JLabel("Einlieferungsnummer:")).add(numberField, GuiTableLayoutBuilder.HorizontalAlignment.FILL)
				.nextRow();
		builder.layout(this);
	}

	/**
	 * Shows the given order; null releases the fields.
	 */
	public void bind(final PostOrder order, ShippingOptionsPanel project) {
		releaseBindings();
		if (order == null) {
			return;
		}
		// The shown date comes from getEffectiveDate but edits are written with setDepositDate, so
		// reading and storing go through different accessors under the one DEPOSIT_DATE property.
		bindDate(dateField, order, PostOrder.DEPOSIT_DATE, order::getEffectiveDate, order::setDepositDate);
		bindText(officeField, order, PostOrder.DEPOSIT_OFFICE, order::getDepositOffice, order::setDepositOffice);
		bindText(numberField, order, PostOrder.DEPOSIT_NUMBER, order::getDepositNumber, order::setDepositNumber);
		// Re-applies the read-only state set through setAmOrder to the newly bound fields.
		updateEditable();
	}
}

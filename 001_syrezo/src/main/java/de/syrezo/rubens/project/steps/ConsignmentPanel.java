/*
 * Lays out a pickup form of nine fields (one date, eight texts) and, on bind, ties each field two
 * ways to a pickup property of the PostOrder that the given delivery holds. The fields come from
 * the base class's factories, which register them, so enabling, localizing and the read-only
 * switch reach every one of them. bind drops the previous bindings first, so only one order is
 * edited at a time, and applies the read-only state after the new bindings are in place.
 */
package de.syrezo.rubens.project.steps;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ShippingOptionsPanel;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Form of the pickup (Abholung) of a delivery: the pickup date, the pickup address and the contact
 * there, all kept in the delivery's order.
 */
public class ConsignmentPanel extends OrderFieldsPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * These initializers run after the base constructor and before the body below, so all fields
	 * are registered in declaration order before the layout uses them.
	 */
	private final JXDatePicker dateField = dateField("Abholdatum");
	private final JTextField nameField = textField("Name");
	private final JTextField streetField = textField("Strasse");
	private final JTextField houseNumberField = textField("Hausnummer");
	private final JTextField zipField = textField("Plz");
	private final JTextField cityField = textField("Ort");
	private final JTextField contactField = textField("Ansprechpartner");
	private final JTextField phoneField = textField("Telefon");
	private final JTextField emailField = textField("Email");

	public ConsignmentPanel(boolean titled) {
		super(titled, "Abholung");
		// Zip and house number get fixed narrow widths (5 and 4 columns of text) because they
		// share a row with city and street, which are placed with FILL and take the rest of the
		// width.
		zipField.setColumns(5);
		houseNumberField.setColumns(4);
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.add(new JLabel("Abholdatum:")).add(dateField, 3, 1).nextRow();
		builder.add(new JLabel("Name:")).add(nameField, 3, 1).letCurrentColumnGrow().nextRow();
		builder.add(new JLabel("Straße, Nr:")).add(streetField, GuiTableLayoutBuilder.HorizontalAlignment.FILL)
				.add(houseNumberField).nextRow();
		builder.add(new JLabel("PLZ, Ort:")).add(zipField).add(cityField, GuiTableLayoutBuilder.HorizontalAlignment.FILL)
				.nextRow();
		builder.add(new JLabel("Ansprechpartner:")).add(contactField, 3, 1).nextRow();
		builder.add(new JLabel("Telefon:")).add(phoneField, 3, 1).nextRow();
		builder.add(new JLabel("E-Mail:")).add(emailField, 3, 1).nextRow();
		builder.layout(this);
	}

	/**
	 * Shows the pickup of the given delivery; null releases the fields.
	 */
	public void bind(PartialDelivery delivery, ShippingOptionsPanel project) {
		// Releasing first means the fields of a previously shown order stop writing into it; on
		// null they stay unbound.
		releaseBindings();
		if (delivery == null) {
			return;
		}
		// Every pickup property lives on the PostOrder returned by getDelivery, not on the
		// delivery itself; the project argument is not read here.
		final PostOrder order = delivery.getDelivery();
		bindDate(dateField, order, PostOrder.PICKUP_DATE, order::getPickupDate, order::setPickupDate);
		bindText(nameField, order, PostOrder.PICKUP_NAME, order::getPickupName, order::setPickupName);
		bindText(streetField, order, PostOrder.PICKUP_STREET, order::getPickupStreet, order::setPickupStreet);
		bindText(houseNumberField, order, PostOrder.PICKUP_HOUSE_NUMBER, order::getPickupHouseNumber,
				order::setPickupHouseNumber);
		bindText(zipField, order, PostOrder.PICKUP_ZIP, order::getPickupZip, order::setPickupZip);
		bindText(cityField, order, PostOrder.PICKUP_CITY, order::getPickupCity, order::setPickupCity);
		// Contact, phone and email go through the order's plain contact accessors, while the
		// binding watches the PICKUP_ property names.
		bindText(contactField, order, PostOrder.PICKUP_CONTACT, order::getContactPerson, order::setContactPerson);
		bindText(phoneField, order, PostOrder.PICKUP_PHONE, order::getPhone, order::setPhone);
		bindText(emailField, order, PostOrder.PICKUP_EMAIL, order::getEmail, order::setEmail);
		// Re-applies the read-only state, which depends on the order passed to setAmOrder and not
		// on the one just bound.
		updateEditable();
	}
}

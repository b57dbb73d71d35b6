/*
 * Shows the customer, delivery and invoice addresses of the current project in three read-only
 * text areas. setProject moves a single property listener from the old project's context to the
 * new one and enables the step only when there is a project. Any property change of the context,
 * and every activation, calls refresh, which formats each address anew.
 */
package de.syrezo.rubens.project.discounts;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.ShippingOptionsPanel;

import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Overview of the addresses of the project: customer, delivery and invoice address. The addresses
 * are chosen on the project data page; this page shows them as they will be printed and follows
 * their changes.
 */
public class AddressPanel extends FormPanel {

	private static final long serialVersionUID = 1L;

	private final JTextArea customerArea = createArea();
	private final JTextArea deliveryArea = createArea();
	private final JTextArea invoiceArea = createArea();
	/**
	 * Kept as one instance so that setProject can remove exactly the listener it added.
	 */
	private final PropertyChangeListener projectListener = event -> refresh();
	private ShippingOptionsPanel project;

	public AddressPanel() {
		super("Adressen");
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add(new JLabel("Auftraggeber:"), GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
				GuiTableLayoutBuilder.VerticalAlignment.TOP).add(customerArea).letCurrentColumnGrow().nextRow();
		builder.add(new JLabel("Lieferanschrift:"), GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
				GuiTableLayoutBuilder.VerticalAlignment.TOP).add(deliveryArea).nextRow();
		builder.add(new JLabel("Rechnungsanschrift:"), GuiTableLayoutBuilder.HorizontalAlignment.LEFT,
				GuiTableLayoutBuilder.VerticalAlignment.TOP).add(invoiceArea).nextRow();
		builder.layout(this);
	}

	@Override
	public void setProject(ShippingOptionsPanel project) {
		// Detaching from the previous context stops an old project's changes from overwriting the
		// shown addresses.
		if (this.project != null) {
			this.project.getContext().removePropertyChangeListener(projectListener);
		}
		this.project = project;
		if (project != null) {
			project.getContext().addPropertyChangeListener(projectListener);
			setStepEnabled(true);
		} else {
			setStepEnabled(false);
		}
	}

	@Override
	public void activate(ProjectEvent event) {
		refresh();
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/adressen.png");
	}

	@Override
	public ImageIcon getStepIcon() {
		return IconLoader.load("images/steps/adressen.jpg");
	}

	private void refresh() {
		// Without a project or context, every area is set to the empty string.
		MailingProject context = project != null ? project.getContext() : null;
		customerArea.setText(format(context != null ? context.getCustomerAddress() : null));
		deliveryArea.setText(format(context != null ? context.getCustomerDeliveryAddress() : null));
		invoiceArea.setText(format(context != null ? context.getCustomerBillingAddress() : null));
	}

	/**
	 * The address lines of the party, one per line; empty lines are left out.
	 */
	private static String format(Party party) {
		if (party == null) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		// The postcode gets a trailing space only when it is present. For example, "12345" with
		// city "Bonn" gives "12345 Bonn"; with no postcode and no city the line is empty and the
		// loop skips it.
		String cityLine = (party.getZip() != null ? party.getZip() + " " : "") + (party.getCity() != null ? party.getCity() : "");
		for (String line : new String[] { party.getFirstLine(), party.getSecondLine(), party.getThirdLine(),
				party.getStreetLine(), cityLine }) {
			// Lines that are null or only spaces are dropped, and a newline is added only between
			// kept lines. For example, first line "A", a blank second line and street "B" give
			// "A\nB".
			if (line != null && !line.trim().isEmpty()) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(line);
			}
		}
		return text.toString();
	}

	private static JTextArea createArea() {
		// The area is 4 rows by 30 columns, not editable and not opaque, so the panel's background
		// shows through.
		JTextArea area = new JTextArea(4, 30);
		area.setEditable(false);
		area.setOpaque(false);
		return area;
	}
}

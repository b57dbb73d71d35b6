package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.settings.AuftragsnummerDialog;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Asks for the order to fetch from the order service, by its AM number or by customer and order
 * number. Only accounts that exchange orders with the service (grouped) may confirm.
 */
public class OrderSelectDialog extends AuftragsnummerDialog {

	private static final long serialVersionUID = 1L;

	private final JButton exportButton = new JButton("Anfrage exportieren...");

	private boolean exportChosen;

	public OrderSelectDialog(JFrame parent, boolean grouped) {
		super(parent);
		setTitle("Auftrag abrufen");
		getOkButton().setEnabled(grouped);
		exportButton.addActionListener(e -> {
			exportChosen = true;
			confirm();
			exportChosen = isConfirmed();
		});
	}

	/**
	 * The request for the order can be written to a file for the file-based exchange.
	 */
	@Override
	protected JButton[] getExtraButtons() {
		return new JButton[] { exportButton };
	}

	/**
	 * Whether the request for the order entered is to be exported instead of fetching the order.
	 */
	public boolean isExportChosen() {
		return exportChosen;
	}

	/**
	 * The order entered, as the order references of the project name it; null before confirming.
	 */
	public OrderReference getSelectedReference() {
		OrderIdentifier order = getAuftrag();
		if (order == null) {
			return null;
		}
		return order.isCustomerId() ? new OrderReference(order.getCustomerId(), order.getSystemId())
				: new OrderReference(order.getOrderId());
	}
}

/*
 * Dialog for fetching an order: sets its title, starts with OK enabled exactly when requireUiToken
 * is true, and names its components.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.settings.AuftragsnummerDialog;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.MessageHandler;

import javax.swing.JFrame;

final class OrderRetrievalDialog extends AuftragsnummerDialog implements MessageHandler {

	private static final long serialVersionUID = 1L;
	
	OrderRetrievalDialog(JFrame parent, boolean requireUiToken) {
		super(parent);
		setTitle("Auftrag abrufen");
		getOkButton().setEnabled(requireUiToken);
		nameComponents();
	}

	@Override
	public void nameComponents(String... prefix) {
		String dialogPrefix = StringUtils.toCamelCase(getTitle());
		super.nameComponents(dialogPrefix);
	}
}

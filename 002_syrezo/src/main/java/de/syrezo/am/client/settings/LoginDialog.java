/*
 * Password dialog shown by PostCredentials.load, owned by the given frame and carrying a fixed
 * login title.
 */
package de.syrezo.am.client.settings;

import de.syrezo.rubens.swing.PasswordDialog;

import javax.swing.JFrame;

class LoginDialog extends PasswordDialog {

	private static final long serialVersionUID = 1L;

	public LoginDialog(JFrame owner) {
		super(owner, null, "Login bei der Deutschen Post", true);
	}
}

/*
 * Holds a user name and password for the order management login. They are read from AmSettings, or
 * asked for with LoginDialog when either one is missing. CustomerSettingsPanel shows an instance
 * in its credentials field, can clear it in place, and stores it back into AmSettings.
 */
package de.syrezo.am.client.settings;

import de.syrezo.am.client.AmSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.ErrorAwareApplication;

public class PostCredentials {

    private String user;
    private String password;

    public static PostCredentials load() {
        return load(false);
    }

    public static PostCredentials load(boolean silent) {
        final AmSettings settings = Application.getComponent(AmSettings.class);
        String user = settings.getUser();
        String password = settings.getPassword();
        // Silent mode returns whatever is stored, even empty or null values, without showing a
        // dialog. A complete stored pair does the same.
        if (silent || (!StringUtils.isEmpty(user) && !StringUtils.isEmpty(password)))
            return new PostCredentials(user, password);

        LoginDialog dialog = new LoginDialog(ErrorAwareApplication.current().getHandler());
        dialog.setUserName(user);
        dialog.setPassword(password);
        dialog.setVisible(true);
        // Cancelling returns null and leaves the settings untouched.
        if (!dialog.isConfirmed())
            return null;

        user = dialog.getUserName();
        password = dialog.getPassword();
        settings.setUser(user);
        // The user name is always saved, but the password only when the dialog's save option is
        // on; otherwise the stored password is removed. The returned object still carries the
        // entered password either way.
        if (dialog.isSavePassword())
            settings.setPassword(password);
        else
            settings.setPassword(null);
        return new PostCredentials(user, password);
    }

    public PostCredentials(String user, String password) {
        super();
        this.user = user;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    public void clear() {
        user = null;
        password = null;
    }

    public void clearPassword() {
        password = null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(user)) {
            sb.append(user);
            sb.append(" / ");
        }
        // The password text itself is never appended, only padding of '*' up to its length.
        if (!StringUtils.isEmpty(password))
            sb.append(StringUtils.padLeft("", '*', password.length()));
        else
            sb.append("<nicht gespeichert>");
        return sb.toString();
    }
}

/*
 * Keeps the order-management settings as keys in an "auftragsmanagement" child node of the
 * preferences supplied by PreferencesSupport. User name and password are stored together as one
 * value under "data": joined by a newline, encrypted with Encryption, Base64-encoded and prefixed
 * with "#####". Each credential getter decrypts and splits that value on its own, and each
 * credential setter reads the other part and rewrites the whole entry. Calling setNodeName
 * migrates the older separate user and password keys into "data". Most boolean and string setters
 * remove their key for false or empty values, so the getters fall back to their defaults.
 */
package de.syrezo.am.client;

import de.syrezo.am.client.gui.Credentials;
import de.syrezo.common.text.Strings;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.base.crypto.Encryption;
import de.syrezo.rubens.base.prefs.PreferencesSupport;

import jakarta.xml.bind.DatatypeConverter;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.prefs.BackingStoreException;

import javax.swing.filechooser.FileSystemView;

/**
 * Preferenceimplementierung für die Speicherung von AM-Einstellungen.
 */
public class PreferencesAmSettings extends PreferencesSupport implements AmSettings
{
	// ------------------------------------------------------------------------------------------------------------------------

	/**
	 * Zeilenumburch.
	 */
	private static final String NEWLINE = "\n";

	/**
	 * Dieser Prefix signalisiert, dass die Credentials mit diesem Prefix verschlüsselt gespeichert sind.
	 */
	private static final String ENCRYPTED_PREFIX = "#####";

	/**
	 * Name für den Node der Preferences.
	 */
	private static final String NODE_NAME = "auftragsmanagement";

	/**
	 * Key für den Username aus älteren Einstellungen. Wird nur noch bei der Migration gelesen.
	 */
	private static final String USER_KEY = "benutzer";

	/**
	 * Key für das Passwort aus älteren Einstellungen. Wird nur noch bei der Migration gelesen.
	 */
	private static final String PASSWORD_KEY = "password";

	/**
	 * Key für die Credentials.
	 */
	private static final String DATA_KEY = "data";

	/**
	 * Key für die Kunden-EKP.
	 */
	private static final String KUNDEN_EKP_KEY = "kundenekp";

	/**
	 * Key für die Zertifizierung.
	 */
	private static final String CERTIFICATION_KEY = "zertifizierung";

	/**
	 * Key für die letzte MSG-ID.
	 */
	private static final String LAST_MSG_ID_KEY = "lastmsgid";

	/**
	 * Key für die letzte Order-ID.
	 */
	private static final String LAST_ORDER_ID_KEY = "lastorderid";

	/**
	 * Key für die Order-ID-Instanz.
	 */
	private static final String ORDER_ID_INSTANCE_KEY = "orderidinstanz";

	/**
	 * Key für die Debug-Directory.
	 */
	private static final String DEBUG_DIRECTORY_KEY = "debugdirectory";

	/**
	 * Key für den Debug-Level.
	 */
	private static final String DEBUG_LEVEL_KEY = "debuglevel";

	/**
	 * Key für das Webservicemodul.
	 */
	private static final String WEBSERVICE_ENABLED_KEY = "enablewebservice";

	/**
	 * Key, ob AM-Funktionalität überhaupt verfügbar ist.
	 */
	private static final String AM_ENABLED_KEY = "enableam";

	/**
	 * Key, ob AM-Funktionalität bei neuen Project Objects bereits standardmäßig eingeschaltet sein soll.
	 */
	private static final String AM_IN_PROJECTS_DEFAULT_KEY = "enableaminprojectsbydefault";


	// ------------------------------------------------------------------------------------------------------------------------

	@Override
	public void setNodeName(final String name)
	{
		// The base class takes the new name first; the migration that follows reads and rewrites
		// keys through getPreferences().
		super.setNodeName(name);

		// Migration, falls alte Settings vorhanden sind
		migrateLegacySettings();
	}

	@Override
	public void clear()
	{
		try
		{
			// Deletes the whole child node, including the credentials and both counters. A
			// backing-store failure goes to the exception listener instead of being thrown.
			getPreferences().node(PreferencesAmSettings.NODE_NAME).removeNode();
		}
		catch (BackingStoreException e)
		{
			ServiceLocator.getExceptionListener().exceptionThrown(e);
		}
	}

	@Override
	public boolean isAvailable()
	{
		return true;
	}

	@Override
	public Credentials getCredentials()
	{
		// Each getter decrypts the "data" entry separately, so building the Credentials decrypts
		// it twice.
		return new Credentials(this.getUser(), this.getPassword());
	}

	@Override
	public void setCredentials(final Credentials credentials)
	{
		if (credentials != null)
		{
			this.storeCredentials(credentials.getUser(), credentials.getPassword());
		}
		else
		{
			// Two nulls make storeCredentials delete the "data" key instead of storing an empty
			// pair.
			this.storeCredentials((String) null, (String) null);
		}
	}

	@Override
	public String getUser()
	{
		String[] ret = new String[]{};
		final String data = getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.DATA_KEY, null);

		// Only values with the encryption prefix are decrypted. Without a "data" key, or without
		// the prefix, the result stays empty and the method returns "".
		if (data != null && data.startsWith(PreferencesAmSettings.ENCRYPTED_PREFIX))
		{
			ret = Strings.explode(PreferencesAmSettings.NEWLINE, this.decrypt(data));
		}

		// The user is the first line of the decrypted text; for "u1\npw1" this is "u1".
		return ret.length > 0 ? ret[0] : "";
	}

	@Override
	public void setUser(final String user)
	{
		// Reads the current password before rewriting, because both values share the single "data"
		// entry.
		this.storeCredentials(user, this.getPassword());
	}

	@Override
	public String getPassword()
	{
		String[] ret = new String[]{};

		final String data = getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.DATA_KEY, null);

		if (data != null && data.startsWith(PreferencesAmSettings.ENCRYPTED_PREFIX))
		{
			final String plain = this.decrypt(data);
			if (plain != null)
			{
				// String.split drops trailing empty strings. A user stored with an empty password
				// ("u1\n") yields ["u1"], length 1, and so "". An empty user with a password
				// ("\npw1") yields ["", "pw1"] and returns "pw1".
				ret = plain.split("\n");
			}
		}

		return ret.length > 1 ? ret[1] : "";
	}

	@Override
	public void setPassword(final String password)
	{
		// The counterpart of setUser: it keeps the stored user and replaces only the password.
		this.storeCredentials(this.getUser(), password);
	}

	/**
	 * Hilfsmethode für die Verschlüsselung der Credentials.
	 * 
	 * @param input
	 *            String, der verschlüsselt werden soll
	 * 
	 * @return String mit dem verschlüsselten, Base64-kodierten Inhalt und dem String {@value #ENCRYPTED_PREFIX} als Prefix oder
	 *         {@code null} bei einem Fehler
	 */
	private String encrypt(final String input)
	{
		String ret = null;

		try
		{
			// The text is encoded as UTF-8 before encryption. decrypt uses the same charset, so
			// non-ASCII characters survive the round trip.
			final byte[] output = Encryption.encrypt(input.getBytes("UTF-8"));
			// The prefix is what getUser, getPassword and the migration check to decide whether a
			// value must be decrypted. On failure the exception is reported and null is returned.
			ret = PreferencesAmSettings.ENCRYPTED_PREFIX + DatatypeConverter.printBase64Binary(output);
		}
		catch (GeneralSecurityException | IOException e)
		{
			ServiceLocator.getExceptionListener().exceptionThrown(e);
		}

		return ret;
	}

	/**
	 * Hilfsmethode für das Entschlüsseln der Credentials.
	 * 
	 * @param input
	 *            String, der entschlüsselt werden soll
	 * 
	 * @return Entschlüsselter String oder {@code null} oder {@code input} je nach Gegebenheit
	 */
	private String decrypt(final String input)
	{
		String ret = null;

		// Abwärtskompatibilität, falls noch nicht verschlüsselt
		if (input.startsWith(PreferencesAmSettings.ENCRYPTED_PREFIX))
		{
			try
			{
				// The prefix is cut off by its length (five characters) before the remainder is
				// Base64-decoded.
				final byte[] input2 = DatatypeConverter.parseBase64Binary(input.substring(PreferencesAmSettings.ENCRYPTED_PREFIX.length()));
				ret = new String(Encryption.decrypt(input2), "UTF-8");
			}
			catch (GeneralSecurityException | IOException e)
			{
				// A decryption failure is reported, and ret stays null for the caller.
				ServiceLocator.getExceptionListener().exceptionThrown(e);
			}
		}
		else
		{
			// Values without the prefix are returned unchanged; this covers plain legacy values
			// read during migration.
			ret = input;
		}

		return ret;
	}

	@Override
	public String getKundenEkp()
	{
		// Returns null when no EKP is stored, unlike getUser, which returns "".
		return getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.KUNDEN_EKP_KEY, null);
	}

	@Override
	public void setKundenEkp(final String ekp)
	{
		// Null or empty input removes the key, so the getter returns null again.
		if (Strings.isEmpty(ekp))
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.KUNDEN_EKP_KEY);
		}
		else
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).put(PreferencesAmSettings.KUNDEN_EKP_KEY, ekp);
		}
	}

	@Override
	public boolean isCertified()
	{
		return getPreferences().node(PreferencesAmSettings.NODE_NAME).getBoolean(PreferencesAmSettings.CERTIFICATION_KEY, false);
	}

	@Override
	public void setCertified(final boolean certified)
	{
		// Only true is written. false removes the key, and getBoolean's default of false gives the
		// same result.
		if (certified)
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).putBoolean(PreferencesAmSettings.CERTIFICATION_KEY, certified);
		}
		else
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.CERTIFICATION_KEY);
		}
	}

	@Override
	public void clearCertification()
	{
		getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.CERTIFICATION_KEY);
	}

	@Override
	public int getLastMsgId()
	{
		// Defaults to 0. OrderUtils.createOrderNumber adds one and takes the value modulo
		// 100000000, so the first number generated without a stored key uses 00000001.
		return getPreferences().node(PreferencesAmSettings.NODE_NAME).getInt(PreferencesAmSettings.LAST_MSG_ID_KEY, 0);
	}

	@Override
	public void setLastMsgId(final int id)
	{
		// Stores the value exactly as given; the wrap-around is done by the caller.
		getPreferences().node(PreferencesAmSettings.NODE_NAME).putInt(PreferencesAmSettings.LAST_MSG_ID_KEY, id);
	}

	@Override
	public void clearLastMsgId()
	{
		getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.LAST_MSG_ID_KEY);
	}

	@Override
	public int getLastOrderId()
	{
		// Also defaults to 0. createOrderReference wraps this counter at 1000000 and pads it to
		// six digits.
		return getPreferences().node(PreferencesAmSettings.NODE_NAME).getInt(PreferencesAmSettings.LAST_ORDER_ID_KEY, 0);
	}

	@Override
	public void setLastOrderId(final int id)
	{
		getPreferences().node(PreferencesAmSettings.NODE_NAME).putInt(PreferencesAmSettings.LAST_ORDER_ID_KEY, id);
	}

	@Override
	public void clearLastOrderId()
	{
		getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.LAST_ORDER_ID_KEY);
	}

	@Override
	public char getOrderIdInstance()
	{
		// Falls back to "A" when the key is missing or empty. Only the first character of the
		// stored string is used.
		String ret = getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.ORDER_ID_INSTANCE_KEY, null);
		if (Strings.isEmpty(ret))
		{
			ret = "A";
		}

		return ret.charAt(0);
	}

	@Override
	public void setOrderIdInstance(final char instance)
	{
		// Only letters are stored. Any other character, for example '7', removes the key, so
		// getOrderIdInstance then returns 'A'.
		if (Character.isUpperCase(instance) || Character.isLowerCase(instance))
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).put(PreferencesAmSettings.ORDER_ID_INSTANCE_KEY, Character.toString(instance));
		}
		else
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.ORDER_ID_INSTANCE_KEY);
		}
	}

	@Override
	public void clearOrderIdInstance()
	{
		getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.ORDER_ID_INSTANCE_KEY);
	}

	@Override
	public String getDebugDirectory()
	{
		String ret = getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.DEBUG_DIRECTORY_KEY, null);

		// Replaces null with "" before the File is built, because new File(null) throws a
		// NullPointerException.
		if (ret == null)
		{
			ret = "";
		}

		File f = new File(ret);

		// A missing, empty or non-directory path falls back to the platform's default directory
		// from FileSystemView, so callers always get an absolute path.
		if (Strings.isEmpty(ret) || !f.isDirectory())
		{
			ret = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
		}

		return ret;
	}

	@Override
	public void setDebugDirectory(final String debugDirectory)
	{
		if (Strings.isEmpty(debugDirectory))
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.DEBUG_DIRECTORY_KEY);
		}
		else
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).put(PreferencesAmSettings.DEBUG_DIRECTORY_KEY, debugDirectory);
		}

	}

	@Override
	public void clearDebugDirectory()
	{
		getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.DEBUG_DIRECTORY_KEY);
	}

	@Override
	public int getDebugLevel()
	{
		// Clamps on read as well as on write. A stored -3 is reported as 0.
		return Math.max(0, getPreferences().node(PreferencesAmSettings.NODE_NAME).getInt(PreferencesAmSettings.DEBUG_LEVEL_KEY, 0));
	}

	@Override
	public void setDebugLevel(final int debugLevel)
	{
		// Negative levels are stored as 0.
		getPreferences().node(PreferencesAmSettings.NODE_NAME).putInt(PreferencesAmSettings.DEBUG_LEVEL_KEY, Math.max(0, debugLevel));
	}

	@Override
	public void clearDebugLevel()
	{
		getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.DEBUG_LEVEL_KEY);
	}

	@Override
	public boolean isWebserviceEnabled()
	{
		return getPreferences().node(PreferencesAmSettings.NODE_NAME).getBoolean(PreferencesAmSettings.WEBSERVICE_ENABLED_KEY, false);
	}

	@Override
	public void setWebserviceEnabled(final boolean isEnabled)
	{
		if (isEnabled)
		{
			// As with the certification flag, only true is written, and false removes the key.
			getPreferences().node(PreferencesAmSettings.NODE_NAME).putBoolean(PreferencesAmSettings.WEBSERVICE_ENABLED_KEY, isEnabled);
		}
		else
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.WEBSERVICE_ENABLED_KEY);
		}
	}

	@Override
	public boolean isAmEnabled()
	{
		return getPreferences().node(PreferencesAmSettings.NODE_NAME).getBoolean(PreferencesAmSettings.AM_ENABLED_KEY, false);
	}

	@Override
	public void setAmEnabled(final boolean isEnabled)
	{
		if (isEnabled)
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).putBoolean(PreferencesAmSettings.AM_ENABLED_KEY, isEnabled);
		}
		else
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.AM_ENABLED_KEY);
		}
	}

	@Override
	public boolean isAmEnabledInProjectsByDefault()
	{
		return getPreferences().node(PreferencesAmSettings.NODE_NAME).getBoolean(PreferencesAmSettings.AM_IN_PROJECTS_DEFAULT_KEY, false);
	}

	@Override
	public void setAmEnabledInProjectsByDefault(final boolean isEnabled)
	{
		// Unlike the other flags, false is stored explicitly here instead of removing the key.
		getPreferences().node(PreferencesAmSettings.NODE_NAME).putBoolean(PreferencesAmSettings.AM_IN_PROJECTS_DEFAULT_KEY, isEnabled);
	}

	/**
	 * Hilfsmittel zum Speichern der Credentials. Falls {@code user} und {@code password} gleichzeitig {@code null} sind, werden die Keys
	 * gelöscht.
	 * 
	 * @param user
	 *            Benutzername, {@code null} bei Löschung
	 * @param password
	 *            Passwort, {@code null} bei Löschung
	 */
	private void storeCredentials(final String user, final String password)
	{
		// Only the case where both values are null deletes the entry. A single null is stored as
		// an empty part.
		if (user == null && password == null)
		{
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.DATA_KEY);
		}
		else
		{
			// Building the string: user "u1" with password null gives "u1\n", and user null with
			// password "pw1" gives "\npw1".
			String data = "";

			if (user != null)
			{
				data += user;
			}

			// The separator is always appended, so the password always sits on the second line,
			// which getPassword reads as index 1.
			data += PreferencesAmSettings.NEWLINE;

			if (password != null)
			{
				data += password;
			}

			// The plain text is replaced by its prefixed, encrypted form before it is written.
			data = this.encrypt(data);

			getPreferences().node(PreferencesAmSettings.NODE_NAME).put(PreferencesAmSettings.DATA_KEY, data);
		}
	}

	/**
	 * Hilfsmethode, um beim Aufruf von {@link #setNodeName(String)} alte, getrennt gespeicherte Credentials in den Key
	 * {@value #DATA_KEY} zu migrieren.
	 */
	private void migrateLegacySettings()
	{
		// Nur, wenn noch keinerlei Data-Setting angelegt wurde
		if (getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.DATA_KEY, null) == null)
		{
			// Reads the older separate keys. This block runs only when no "data" entry exists yet,
			// so existing combined credentials are never overwritten.
			String user = getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.USER_KEY, null);
			String password = getPreferences().node(PreferencesAmSettings.NODE_NAME).get(PreferencesAmSettings.PASSWORD_KEY, null);

			// Legacy values may be encrypted or plain; only prefixed ones are decrypted, and plain
			// ones pass through unchanged.
			if (user != null && user.startsWith(PreferencesAmSettings.ENCRYPTED_PREFIX))
			{
				user = this.decrypt(user);
			}

			if (password != null && password.startsWith(PreferencesAmSettings.ENCRYPTED_PREFIX))
			{
				password = this.decrypt(password);
			}

			// When neither legacy key exists, both values are null, and storeCredentials only
			// removes the already absent "data" key.
			this.storeCredentials(user, password);

			// The old keys are removed after the combined entry has been written; removing a key
			// that does not exist has no effect.
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.USER_KEY);
			getPreferences().node(PreferencesAmSettings.NODE_NAME).remove(PreferencesAmSettings.PASSWORD_KEY);
		}
	}
}

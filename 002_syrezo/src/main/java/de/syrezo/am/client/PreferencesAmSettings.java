/*
 * Persists the order management settings as java.util.prefs entries under the child node
 * auftragsmanagement of the application node provided by DefaultSettings. User and password share
 * one encrypted entry: they are joined with a newline, encrypted with CipherUtils, Base64-encoded
 * and prefixed with a marker. Each credential getter decrypts the whole entry and splits it again,
 * and each setter reads the other value first and rewrites both. open migrates the older layout
 * with separate user and password keys into the combined entry, so it has to run before
 * credentials are read. Most boolean flags delete their key instead of storing false.
 */
package de.syrezo.am.client;

import de.syrezo.am.client.settings.PostCredentials;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.crypto.CipherUtils;
import de.syrezo.rubens.data.DefaultSettings;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.prefs.BackingStoreException;

import javax.swing.filechooser.FileSystemView;
import javax.xml.bind.DatatypeConverter;

/**
 * Class for storing and loading settings of the Auftragsmanagement plugin via the Client-App's preferences system.
 * 
 */
public class PreferencesAmSettings extends DefaultSettings implements AmSettings {

	/**
	 * Separator between user and password inside the combined credential entry.
	 */
	private static final String NEWLINE = "\n";
	/**
	 * Marks a stored value as encrypted. The credential getters ignore a combined entry that lacks
	 * it.
	 */
	private static final String ENCODED_PREFIX = "#####";

	private static final String NODE_NAME = "auftragsmanagement";
	
	/**
	 * KEY_USER and KEY_PASSWORD are read only by migrateLegacyData, which moves their values into
	 * KEY_DATA and then deletes them.
	 */
	private static final String KEY_USER = "benutzer";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_DATA = "data";  // Key über beide Werte
	private static final String KEY_CUSTOMER_EKP = "kundenekp";
	private static final String KEY_PARTNER_NAME = "partner";
	private static final String KEY_CERTIFICATION = "zertifizierung";
	private static final String KEY_LAST_MSG_ID = "lastmsgid";
	private static final String KEY_LAST_ORDER_ID = "lastorderid";
	private static final String KEY_ORDER_ID_INSTANCE = "orderidinstanz";
	private static final String KEY_DEBUG_DIRECTORY = "debugdirectory";
	private static final String KEY_DEBUG_LEVEL = "debuglevel";
	private static final String KEY_ENABLE_WEBSERVICE = "enablewebservice";
	private static final String KEY_ENABLE_AM = "enableam";
	private static final String KEY_ENABLE_AM_IN_PROJECTS_BY_DEFAULT = "enableaminprojectsbydefault";
	
	public PreferencesAmSettings() {
	}

	/**
	 * Migration runs right after the parent opens the store, so the accessors below already find
	 * the combined entry.
	 */
	@Override
	public void open(String applicationDirectory) {
		super.open(applicationDirectory);
		migrateLegacyData();
	}

	@Override
	public void clearAll() {
		// Removing the child node drops every setting of this class at once; the next
		// node(NODE_NAME) call recreates it empty. Store failures are reported to the application
		// instead of being thrown.
		try {
			getAppNode().node(NODE_NAME).removeNode();
		} catch (BackingStoreException e) {
			Application.getInstance().exceptionThrown(e);
		}
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public PostCredentials getCredentials() {
		// getUser and getPassword each decrypt the entry on their own, so this decrypts twice.
		return new PostCredentials(getUser(), getPassword());
	}

	@Override
	public void setCredentials(PostCredentials value) {
		if (value != null) {
			storeData(value.getUser(), value.getPassword());
		} else {
			// Null credentials remove the entry rather than storing an empty pair.
			storeData((String)null, (String)null);
		}
	}

	@Override
	public String getUser() {
		// Starting from an empty array makes a missing or unprefixed entry yield an empty string
		// rather than null.
		String[] parts = new String[0];
		String dataEncrypted = getAppNode().node(NODE_NAME).get(KEY_DATA, null);
		if (dataEncrypted != null && dataEncrypted.startsWith(ENCODED_PREFIX)) {
			String data = decrypt(dataEncrypted);
			parts = StringUtils.split(NEWLINE, data);
		} 
		return parts.length > 0 ? parts[0] : "";
	}

	@Override
	public void setUser(String value) {
		// The current password is read first because storeData always writes both values together.
		storeData(value, getPassword());
	}

	@Override
	public String getPassword() {
		String[] parts = new String[0];
		String dataEncrypted = getAppNode().node(NODE_NAME).get(KEY_DATA, null);
		if (dataEncrypted != null && dataEncrypted.startsWith(ENCODED_PREFIX)) {
			String data = decrypt(dataEncrypted);
			if (data != null) {
				// String.split drops trailing empty strings. For example, data u1 followed by only
				// the newline yields one part, and the getter returns an empty string.
				parts = data.split(NEWLINE);
			}
		}
		return parts.length > 1 ? parts[1] : "";
	}

	@Override
	public void setPassword(String value) {
		storeData(getUser(), value);
	}
	
	private String encrypt(String value) {
		String res = null;
		try {
			// The encrypted bytes are Base64-encoded and prefixed so the getters can recognise the
			// value. On a crypto or encoding failure, the error is reported to the application and
			// null is returned.
			res = ENCODED_PREFIX + DatatypeConverter.printBase64Binary(CipherUtils.encryptBytes(value.getBytes("UTF-8")));
		} catch (GeneralSecurityException | IOException e) {
			Application.getInstance().exceptionThrown(e);
		}
		return res;
	}
	
	private String decrypt(String value) {
		String res = null;
		// Values without the prefix are returned as they are.
		if (value.startsWith(ENCODED_PREFIX)) {
			try {
				byte[] buffer = DatatypeConverter.parseBase64Binary(value.substring(ENCODED_PREFIX.length()));
				byte[] decrypted = CipherUtils.decryptBytes(buffer);
				res = new String(decrypted, "UTF-8");
			} catch (GeneralSecurityException | IOException e) {
				Application.getInstance().exceptionThrown(e);
			}
		} else {
			res = value;
		}
		return res;
	}

	@Override
	public String getCustomerEkp() {
		return getAppNode().node(NODE_NAME).get(KEY_CUSTOMER_EKP, null);
	}

	@Override
	public String getPartnerName() {
		return getAppNode().node(NODE_NAME).get(KEY_PARTNER_NAME, null);
	}

	@Override
	public void setCustomerEkp(String customerEkp) {
		// Null or empty input removes the key, so getCustomerEkp then returns null.
		if (StringUtils.isEmpty(customerEkp)) {
			getAppNode().node(NODE_NAME).remove(KEY_CUSTOMER_EKP);
		} else {
			getAppNode().node(NODE_NAME).put(KEY_CUSTOMER_EKP, customerEkp);
		}
	}

	@Override
	public boolean isCertified() {
		return getAppNode().node(NODE_NAME).getBoolean(KEY_CERTIFICATION, false);
	}

	@Override
	public void setCertified(boolean certified) {
		// False is stored by removing the key; the getter's default of false gives the same
		// result.
		if (certified) {
			getAppNode().node(NODE_NAME).putBoolean(KEY_CERTIFICATION, certified);
		} else {
			getAppNode().node(NODE_NAME).remove(KEY_CERTIFICATION);
		}
	}

	@Override
	public void removeCertified() {
		getAppNode().node(NODE_NAME).remove(KEY_CERTIFICATION);
	}
	
	@Override
	public int getLastMsgId() {
		return getAppNode().node(NODE_NAME).getInt(KEY_LAST_MSG_ID, 0);
	}

	@Override
	public void setLastMsgId(int id) {
		getAppNode().node(NODE_NAME).putInt(KEY_LAST_MSG_ID, id);
	}

	@Override
	public void removeLastMsgId() {
		getAppNode().node(NODE_NAME).remove(KEY_LAST_MSG_ID);
	}

	@Override
	public int getLastOrderId() {
		return getAppNode().node(NODE_NAME).getInt(KEY_LAST_ORDER_ID, 0);
	}

	@Override
	public void setLastOrderId(int id) {
		getAppNode().node(NODE_NAME).putInt(KEY_LAST_ORDER_ID, id);
	}

	@Override
	public void removeLastOrderId() {
		getAppNode().node(NODE_NAME).remove(KEY_LAST_ORDER_ID);
	}

	@Override
	public char getOrderIdInstance() {
		// A missing or empty value falls back to instance letter A, and only the first character
		// counts.
		String id = getAppNode().node(NODE_NAME).get(KEY_ORDER_ID_INSTANCE, null);
		if (StringUtils.isEmpty(id)) {
			id = "A";
		}
		return id.charAt(0);
	}

	@Override
	public void setOrderIdInstance(char id) {
		// Only upper- or lower-case letters are stored. Any other character, such as a digit,
		// deletes the key, so the getter returns A again.
		if (Character.isUpperCase(id) || Character.isLowerCase(id)) {
			getAppNode().node(NODE_NAME).put(KEY_ORDER_ID_INSTANCE, "" + id);
		} else {
			getAppNode().node(NODE_NAME).remove(KEY_ORDER_ID_INSTANCE);
		}
	}

	@Override
	public void removeOrderIdInstance() {
		getAppNode().node(NODE_NAME).remove(KEY_ORDER_ID_INSTANCE);
	}

	@Override
	public String getDebugDirectory() {
		// An unset or empty value, or one that is not an existing directory, falls back to the
		// platform default directory reported by FileSystemView.
		String dir = getAppNode().node(NODE_NAME).get(KEY_DEBUG_DIRECTORY, null);
		if (dir == null) {
			dir = "";
		}
		File f = new File(dir);
		if (StringUtils.isEmpty(dir) || ! f.isDirectory()) {
			dir = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
		}
		return dir;
	}

	@Override
	public void setDebugDirectory(String directory) {
		if (StringUtils.isEmpty(directory)) {
			getAppNode().node(NODE_NAME).remove(KEY_DEBUG_DIRECTORY);
		} else {
			getAppNode().node(NODE_NAME).put(KEY_DEBUG_DIRECTORY, directory);
		}
	}

	@Override
	public void removeDebugDirectory() {
		getAppNode().node(NODE_NAME).remove(KEY_DEBUG_DIRECTORY);
	}

	@Override
	public int getDebugLevel() {
		// Negative stored values read as 0, and setDebugLevel clamps the same way before writing.
		return Math.max(0, getAppNode().node(NODE_NAME).getInt(KEY_DEBUG_LEVEL, 0));
	}

	@Override
	public void setDebugLevel(int level) {
		getAppNode().node(NODE_NAME).putInt(KEY_DEBUG_LEVEL, Math.max(0, level));
	}

	@Override
	public void removeDebugLevel() {
		getAppNode().node(NODE_NAME).remove(KEY_DEBUG_LEVEL);
	}

	@Override
	public boolean isWebserviceEnabled() {
		return getAppNode().node(NODE_NAME).getBoolean(KEY_ENABLE_WEBSERVICE, false);
	}

	@Override
	public void setWebserviceEnabled(boolean enabled) {
		if (enabled) {
			getAppNode().node(NODE_NAME).putBoolean(KEY_ENABLE_WEBSERVICE, enabled);
		} else {
			getAppNode().node(NODE_NAME).remove(KEY_ENABLE_WEBSERVICE);
		}
	}
	
	@Override
	public boolean isAmEnabled() {
		return getAppNode().node(NODE_NAME).getBoolean(KEY_ENABLE_AM, false);
	}

	@Override
	public void setAmEnabled(boolean enabled) {
		if (enabled) {
			getAppNode().node(NODE_NAME).putBoolean(KEY_ENABLE_AM, enabled);
		} else {
			getAppNode().node(NODE_NAME).remove(KEY_ENABLE_AM);
		}
	}


	@Override
	public boolean isAmEnabledInProjectsByDefault() {
		return getAppNode().node(NODE_NAME).getBoolean(KEY_ENABLE_AM_IN_PROJECTS_BY_DEFAULT, false);
	}

	@Override
	public void setAmEnabledInProjectsByDefault(boolean transmitOrder) {
		// Unlike the other flags, false is written here instead of removing the key; reads give
		// the same result either way.
		getAppNode().node(NODE_NAME).putBoolean(KEY_ENABLE_AM_IN_PROJECTS_BY_DEFAULT, transmitOrder);
	}

	private void storeData(String user, String password) {
		// The entry is removed only when both values are null. A single null becomes an empty
		// part, so user u1 with a null password stores u1 followed by the newline.
		if (user == null && password == null) {
			getAppNode().node(NODE_NAME).remove(KEY_DATA);
		} else {
			String data = "";
			if (user != null) {
				data += user;
			}
			data += NEWLINE;
			if (password != null) {
				data += password;
			}
			String dataEncrypted = encrypt(data);
			getAppNode().node(NODE_NAME).put(KEY_DATA, dataEncrypted);
		}
	}

	private void migrateLegacyData() {
		// An existing combined entry means migration already ran, so it is skipped.
		if (getAppNode().node(NODE_NAME).get(KEY_DATA, null) != null) {
			// already migrated
			return;
		}
		String user = getAppNode().node(NODE_NAME).get(KEY_USER, null);
		String password = getAppNode().node(NODE_NAME).get(KEY_PASSWORD, null);
		
		// Legacy values may be plain or individually encrypted. Encrypted ones are decrypted first
		// so they can be encrypted again together.
		if (user != null && user.startsWith(ENCODED_PREFIX)) {
			user = decrypt(user);
		}
		if (password != null && password.startsWith(ENCODED_PREFIX)) {
			password = decrypt(password);
		}
		// When neither legacy key exists, both values are null and storeData only removes the
		// already absent entry, so this check runs again on every open until credentials are
		// stored.
		storeData(user, password);
		// The old keys are deleted only after the combined entry has been written.
		getAppNode().node(NODE_NAME).remove(KEY_USER);
		getAppNode().node(NODE_NAME).remove(KEY_PASSWORD);
		
	}
}

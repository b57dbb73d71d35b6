package de.syrezo.am.client;

import de.syrezo.am.client.settings.PostCredentials;
import de.syrezo.rubens.data.SettingsMarker;

/**
 * Interface for reading and storing settings of the Auftragsmanagement binary.
 * 
 */
public interface AmSettings extends SettingsMarker {

	/**
	 * Remove all preferences for the Auftragsmanagement part.
	 */
	void clearAll();

	/**
	 * Whether storing the credentials is available.
	 */
	boolean isAvailable();

	/**
	 * In PreferencesAmSettings, user and password live in one encrypted value. Setting either one
	 * rewrites both.
	 */
	PostCredentials getCredentials();

	void setCredentials(PostCredentials credentials);

	String getUser();

	void setUser(String user);
	
	String getPassword();
	
	void setPassword(String password);

	/**
	 * May be null or empty.
	 */
	String getCustomerEkp();
	
	/**
	 * Passing null or an empty string deletes the preference. 
	 */
	void setCustomerEkp(String customerEkp);

	/**
	 * The partner who hands in orders on the customer's behalf and is named as authorized party;
	 * null or empty when orders go in without a partner.
	 */
	String getPartnerName();
	
	/**
	 * Setting false removes the stored value, so the default false applies.
	 */
	boolean isCertified();
	
	void setCertified(boolean certified);
	
	void removeCertified();
	

	/**
	 * Holds the last counter value handed out, not the next one. Removing it restarts the sequence
	 * at 1.
	 */
	int getLastMsgId();
	
	void setLastMsgId(int id);
	
	void removeLastMsgId();
	
	
	int getLastOrderId();
	
	void setLastOrderId(int id);
	
	void removeLastOrderId();
	
	
	/**
	 * A single letter used in generated numbers. Anything else is removed, and 'A' is returned
	 * instead.
	 */
	char getOrderIdInstance();
	
	void setOrderIdInstance(char id);
	
	void removeOrderIdInstance();
	

	/**
	 * @return the directory where debug files should be written to. 
	 * When none is set by the user or the value doesn't point to an existing directory, the default directory of the file system is returned.
	 */
	String getDebugDirectory();
	
	/**
	 * @param directory the directory where debug files should be written to. 
	 */
	void setDebugDirectory(String directory);
	
	void removeDebugDirectory();
	

	/**
	 * @return the level of debug messages. 0 (None) is the default. Greater means more verbose.
	 */
	int getDebugLevel();
	
	void setDebugLevel(int level);
	
	void removeDebugLevel();
	

	/**
	 * @return true if Webservices should be available in Rubens
	 */
	boolean isWebserviceEnabled();

	/**
	 * @param enabled set to true if Webservices should be available in Rubens
	 */
	void setWebserviceEnabled(boolean enabled);
	
	
	/**
	 * @return true if Auftragsmanagement should be available in Rubens
	 */
	boolean isAmEnabled();

	/**
	 * @param enabled set to true if Auftragsmanagement should be available in Rubens
	 */
	void setAmEnabled(boolean enabled);


	/**
	 * @return true if the transmit checkbox should be enabled in new projects.
	 */
	boolean isAmEnabledInProjectsByDefault();
	
	void setAmEnabledInProjectsByDefault(boolean transmitOrder);
	
}

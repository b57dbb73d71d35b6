package de.syrezo.gui.authentication;

/**
 * Validator for login data (user name and password).
 */
public interface LoginDataValidator {
	
	/**
	 * Validates a user name.
	 *
	 * @throws InvalidLoginDataException if user name is invalid.
	 */
	public void validateUserName(String userName) throws InvalidLoginDataException;
	
	/**
	 * Validates a password.
	 *
	 * @throws InvalidLoginDataException if password is invalid.
	 */
	public void validatePassword(String password) throws InvalidLoginDataException;
}

package de.syrezo.gui.authentication;

/**
 * Login data validator that allows any user name and any password.
 */
public class LoginDataValidatorAllowAll implements LoginDataValidator {
	
	/**
	 * Never throws, so with this validator only a password confirmation mismatch can fail.
	 */
	@Override
	public void validateUserName(String userName) throws InvalidLoginDataException {
		/* Allow all. */
	}

	@Override
	public void validatePassword(String password) throws InvalidLoginDataException {
		/* Allow all. */
	}
}

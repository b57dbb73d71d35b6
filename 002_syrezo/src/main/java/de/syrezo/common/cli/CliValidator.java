/*
 * Post-parse check; parse throws CliException with getErrorMessage when isValid fails.
 */
package de.syrezo.common.cli;

public interface CliValidator {

	public boolean isValid();

	public String getErrorMessage();

}

/*
 * Fills in "1.0" for a missing code table version and for a missing version when they are read.
 * Only the getters are overridden, so setting "1.0" stores it as given.
 */
package de.syrezo.am.common.bkimpl;

import de.syrezo.am.common.SeekOrderMessageRequestType;

public class BKSeekOrderMessageRequestType extends SeekOrderMessageRequestType {

	@Override
	public String getCodeTableVersion() {
		String newValue = super.getCodeTableVersion();
		return newValue == null ? "1.0" : newValue;
	}

	@Override
	public String getVersion() {
		String newValue = super.getVersion();
		return newValue == null ? "1.0" : newValue;
	}


}

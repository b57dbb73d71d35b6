/*
 * Unchecked exception carrying the AgbVersion and rule type for which no rules were found;
 * toString renders a German message naming only the version.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

import java.text.MessageFormat;

public class MissingRulesException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private AgbVersion request;
	private Class<? extends ExtendedTariffProvider> ruleType;

	public MissingRulesException() {
		// Leaves request and ruleType null, so toString shows the version as null.
		super();
	}

	public MissingRulesException(AgbVersion request, Class<? extends ExtendedTariffProvider> ruleType) {
		super();
		this.request = request;
		this.ruleType = ruleType;
	}

	public AgbVersion getRequest() {
		return this.request;
	}

	public Class<? extends ExtendedTariffProvider> getRuleType() {
		return ruleType;
	}

	@Override
	public String toString() {
		return MessageFormat.format("Es wurden keine Bestimmungen für {0} gefunden.", request);
	}
}

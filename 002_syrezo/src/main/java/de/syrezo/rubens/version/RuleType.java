package de.syrezo.rubens.version;

/**
 * How the installed version of a module is held against the version a rule names.
 */
public enum RuleType {
	/** at least the named version */
	MIN,
	/** exactly the named version */
	EXACT,
	/** at most the named version */
	MAX;
}

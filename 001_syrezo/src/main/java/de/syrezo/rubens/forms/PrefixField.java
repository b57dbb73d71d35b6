package de.syrezo.rubens.forms;

/**
 * A field group with a prefix.
 */
public interface PrefixField
{
	void setPrefix(String prefix);
}

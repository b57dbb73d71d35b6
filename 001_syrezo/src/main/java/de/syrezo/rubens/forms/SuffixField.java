package de.syrezo.rubens.forms;

/**
 * A field group with a suffix.
 */
public interface SuffixField
{
	void setSuffix(String suffix);
}

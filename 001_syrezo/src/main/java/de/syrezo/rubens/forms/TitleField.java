package de.syrezo.rubens.forms;

/**
 * A field group with a title line.
 */
public interface TitleField
{
	void setTitle(String title);
}

package de.syrezo.rubens.project;

/**
 * The dirty bit reports unpersisted property changes.
 */
public interface Modifiable {

	/**
	 * Checks for the dirty bit.
	 * 
	 *@return Returns true, if the properties of this project have not been persisted yet. Returns false otherwise.
	 */
	public boolean isDirty();
}

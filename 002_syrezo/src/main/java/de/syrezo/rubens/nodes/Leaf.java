package de.syrezo.rubens.nodes;

import de.syrezo.rubens.filelock.LockException;

/**
 * A project node. NodeComparator sorts it after other nodes, NodeTreeNode leaves it out, and the
 * transfer handlers move or copy it with the project calls.
 */
public interface Leaf extends Node {
	public boolean isEnabled();

	public boolean isVisible();

	/**
	 * Laedt das Projekt.
	 * 
	 * @throws LockException
	 *             Wenn das Projekt nicht geladen werden kann.
	 */
	public void load() throws LockException;

	/**
	 * Speichert die Projektdatei.
	 */
	public void save() throws LockException;

	/**
	 * Liefert eine Beschreibung des Projekts zurueck.
	 * 
	 * @return Die Beschreibung des Projekts.
	 */
	public String getDescription();

	/**
	 * Gibt an, ob das Projekt in irgendeiner Form veraendert wurde, so dass es
	 * gespeichert werden sollte.
	 * 
	 * @return Fuer {@code true} gilt, dass das Projekt gespeichert werden
	 *         muss. Fuer {@code false} muss nicht gespeichert werden.
	 */
	public boolean isDirty();

	/**
	 * Liefert den Dateinamen zurueck, in dem das Projekt gespeichert werden
	 * soll.
	 * 
	 * @return Der Dateiname des Projektes.
	 */
	public String getFileName();

	/**
	 * Sperrt bzw. entsperrt das Projekt.
	 * 
	 * @param lock
	 *            Gibt an, ob das Projekt gesperrt werden soll.
	 */
	public void setLocked(boolean lock);

	/**
	 * Gibt an, ob das Projekt gesperrt ist.
	 * 
	 * @return Fuer {@code true} ist das Projekt gesperrt.
	 */
	public boolean isLocked();

	/**
	 * Setzt den Sichtbarkeitszustand des Projekts.
	 * 
	 * @param visible
	 *            Gibt an, ob das Projekt sichtbar gesetzt wird oder nicht.
	 */
	public void setVisible(boolean visible);

	/**
	 * Liefert die projekt-bezogenen Daten zurueck.
	 */
	public ProjectDetails getState();

	/**
	 * May fail with a NodeException.
	 */
	public void setState(ProjectDetails details) throws NodeException;

	/**
	 * Gibt an, ob das Node selektiert ist oder nicht.
	 * 
	 * @return Fuer {@code true} ist das Node selektiert.
	 */
	public boolean isSelected();

	/**
	 * Setzt das Selektionsflag des Nodes.
	 * 
	 * @param selected
	 *            Gibt an, ob der Node selektiert sein soll oder nicht.
	 */
	public void setSelected(boolean selected);

}

package de.syrezo.gui.fileselect.implementations;

import java.awt.Component;

import javax.swing.JFileChooser;

public class DirectorySelectDialogSwing extends FileSelectDialogSwing
{
	/**
	 * The constructor.
	 * 
	 * @param parent
	 *     The parent component.
	 * @param title
	 *     The title for the dialog.
	 * @param mode
	 *     The mode for the dialog.
	 */
	public DirectorySelectDialogSwing(Component parent, String title, Mode mode)
	{
		super(parent, title, mode);
		// Set after the superclass constructor, so in both modes the chooser lists and returns
		// only directories.
		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}
}

package de.syrezo.gui.fileselect;

/**
 * A file chooser. Callers show it and then read isCanceled and getPath.
 */
public interface FileSelectDialog
{
	Mode getMode();
	
	/**
	 * Shows the dialog and executes the action defined by {@link FileSelectDialog.Mode}.
	 */
	void show();
	
	/**
	 * Shows the dialog starting in the passed path (if not null).
	 * Does the same as {@link #show()} for all implementations that don't start
	 * in a given path.
	 */
	void show( String path );
	
	/**
	 * Shows the dialog starting in the passed directory with pre-selected filename (if not null).
	 * Does the same as {@link #show()} for all implementations that don't start
	 * in a given path.
	 */
	void show( String directory, String fileName );
	
	/**
	 * @return The path the user selected.
	 */
	String getPath();
	
	/**
	 * @return {@code true} if the user canceled; {@code false} otherwise.
	 */
	boolean isCanceled();
	
	/**
	 * FileSelectDialogSingleFileExtension appends its extension only in SAVE mode. In LOAD mode
	 * the path is returned as chosen.
	 */
	enum Mode
	{
		LOAD,
		SAVE
	}
}

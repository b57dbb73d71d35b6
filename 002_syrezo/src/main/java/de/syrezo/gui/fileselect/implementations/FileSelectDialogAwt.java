package de.syrezo.gui.fileselect.implementations;

import de.syrezo.gui.fileselect.FileSelectDialog;

import java.awt.FileDialog;
import java.awt.Frame;

@SuppressWarnings("deprecation")
public class FileSelectDialogAwt implements FileSelectDialog
{
	private final Mode mode;
	private final FileDialog fileDialog;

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
	public FileSelectDialogAwt(Frame parent, String title, Mode mode)
	{
		this.mode = mode;
		int dialogMode;

		// Any mode other than SAVE falls back to a load dialog, while the Swing variant throws on
		// such a mode in show().
		switch (mode)
		{
			case LOAD:
				dialogMode = FileDialog.LOAD;
				break;
			case SAVE:
				dialogMode = FileDialog.SAVE;
				break;
			default:
				dialogMode = FileDialog.LOAD;
		}

		fileDialog = new FileDialog(parent, title, dialogMode);
	}

	/**
	 * @see FileSelectDialog#getMode()
	 */
	@Override
	public Mode getMode()
	{
		return mode;
	}

	/**
	 * @see FileSelectDialog#show(java.lang.String, java.lang.String)
	 */
	@Override
	public void show(String directory, String file)
	{
		fileDialog.setDirectory(directory);
		show(file);
	}

	/**
	 * @see FileSelectDialog#show(java.lang.String)
	 */
	@Override
	public void show(String file)
	{
		fileDialog.setFile(file);
		show();
	}

	/**
	 * @see FileSelectDialog#show()
	 */
	@Override
	public void show()
	{
		// An AWT FileDialog is modal by default, so this returns only after the user closes it.
		fileDialog.setVisible(true);
	}

	/**
	 * @see FileSelectDialog#getPath()
	 */
	@Override
	public String getPath()
	{
		// After a cancel the file part is null and is appended as the text "null", so check
		// isCanceled() first.
		return fileDialog.getDirectory() + fileDialog.getFile();
	}

	/**
	 * @see FileSelectDialog#isCanceled()
	 */
	@Override
	public boolean isCanceled()
	{
		// FileDialog reports a canceled dialog by a null file name.
		return fileDialog.getFile() == null;
	}

}

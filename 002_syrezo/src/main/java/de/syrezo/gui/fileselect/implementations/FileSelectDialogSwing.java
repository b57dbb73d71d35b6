package de.syrezo.gui.fileselect.implementations;

import de.syrezo.common.dialogs.ConfirmDialog;
import de.syrezo.common.dialogs.DefaultConfirmDialog;
import de.syrezo.common.file.FileUtils;
import de.syrezo.common.strings.FileConstants;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.fileselect.FileSelectDialog;
import de.syrezo.gui.fileselect.FileSelectFilter;
import de.syrezo.gui.strings.Texts;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Swing chooser that asks before overwriting an existing file in SAVE mode. The result of the last
 * show() decides isCanceled().
 */
public class FileSelectDialogSwing implements FileSelectDialog
{
	static
	{
		// Runs once when the class is loaded, before any instance builds its chooser.
		SwingUtils.localizeString("FileChooser.acceptAllFileFilterText");
	}

	protected final JFileChooser jFileChooser;

	private final Component parent;
	private final Mode mode;
	/**
	 * Starts as ERROR_OPTION so isCanceled() is true until show() has returned.
	 */
	private int result = JFileChooser.ERROR_OPTION;

	/**
	 * The constructor.
	 * 
	 * @param parent
	 *    The parent of this dialog.
	 * @param title
	 *    The title of the dialog
	 * @param mode
	 *    The mode of the dialog
	 */
	public FileSelectDialogSwing(Component parent, String title, Mode mode)
	{
		jFileChooser = new JFileChooser()
		{
			/** serialVersionUID */
			private static final long serialVersionUID = 3907583569723231438L;

			/**
			 * @see javax.swing.JFileChooser#approveSelection()
			 */
			@Override
			public void approveSelection()
			{
				// Answering anything but yes to the warning leaves the chooser open instead of
				// approving.
				if (confirmOverwrite())
				{
					super.approveSelection();
				}
			}

			// Returns true when approval may go ahead. Inside this anonymous class getPath() is
			// the enclosing dialog's method, giving the selected file's absolute path. The outer
			// mode is assigned after the chooser is built, but before it can be shown.
			private boolean confirmOverwrite()
			{
				if (!Mode.SAVE.equals(FileSelectDialogSwing.this.mode))
				{
					return true;
				}

				// check if the file already exists
				if (FileUtils.exists(getPath()))
				{
					// Only an explicit YES allows the overwrite.
					ConfirmDialog.ConfirmAnswer answer = DefaultConfirmDialog.getInstance().warnYesNo(Texts.FILE_ALREADY_EXISTS_WARNING + FileConstants.proceedWithLineBreak);
					return ConfirmDialog.ConfirmAnswer.YES.equals(answer);
				}

				return true;
			}
		};
		jFileChooser.setDialogTitle(title);
		this.parent = parent;
		this.mode = mode;
	}

	/**
	 * The constructor.
	 * 
	 * @param parent
	 *    The parent of this dialog.
	 * @param title
	 *    The title of the dialog
	 * @param mode
	 *    The mode of the dialog
	 * @param addAllOption
	 *    Flag whether the all option should be usable
	 * @param filters
	 *    The file filters for the list of file types.
	 */
	public FileSelectDialogSwing(Component parent, String title, Mode mode, boolean addAllOption, FileSelectFilter... filters)
	{
		this(parent, title, mode);

		// When false, only the given filters are offered.
		jFileChooser.setAcceptAllFileFilterUsed(addAllOption);

		// The first given filter becomes the selected one. With no filters the chooser keeps its
		// default.
		FileSelectFilterSwingAdapter filterSwingAdapter = null;

		for (FileSelectFilter filter : filters)
		{
			FileSelectFilterSwingAdapter adapter = new FileSelectFilterSwingAdapter(filter);
			if (filterSwingAdapter == null)
			{
				filterSwingAdapter = adapter;
			}
			jFileChooser.addChoosableFileFilter(adapter);
		}

		if (filterSwingAdapter != null)
		{
			jFileChooser.setFileFilter(filterSwingAdapter);
		}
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
		// A null directory or file name makes the File constructor throw a NullPointerException.
		jFileChooser.setCurrentDirectory(new File(directory));
		show(file);
	}

	/**
	 * @see FileSelectDialog#show(java.lang.String)
	 */
	@Override
	public void show(String file)
	{
		jFileChooser.setSelectedFile(new File(file));
		show();
	}

	/**
	 * @see FileSelectDialog#show()
	 */
	@Override
	public void show()
	{
		// determine the parent window
		Component tmp = this.parent;
		// Without an explicit parent, the focused window is used as the owner of the dialog.
		if (tmp == null)
		{
			tmp = SwingUtils.getFocusedWindow();
		}

		switch (mode)
		{
			case LOAD:
				// Both calls block until the chooser closes and return APPROVE_OPTION,
				// CANCEL_OPTION or ERROR_OPTION.
				result = jFileChooser.showOpenDialog(tmp);
				break;
			case SAVE:
				result = jFileChooser.showSaveDialog(tmp);
				break;
			default:
				// Only LOAD and SAVE can be shown. Other modes are accepted by the constructor and
				// fail here.
				throw new UnsupportedOperationException("No file select dialog available for specified mode.");
		}
	}

	/**
	 * @see FileSelectDialog#getPath()
	 */
	@Override
	public String getPath()
	{
		// Null when nothing is selected, whether or not the dialog was canceled.
		if (jFileChooser.getSelectedFile() == null)
		{
			return null;
		}

		return jFileChooser.getSelectedFile().getAbsolutePath();
	}

	/**
	 * @see FileSelectDialog#isCanceled()
	 */
	@Override
	public boolean isCanceled()
	{
		// ERROR_OPTION also covers a dialog that was dismissed or never shown.
		return result == JFileChooser.CANCEL_OPTION || result == JFileChooser.ERROR_OPTION;
	}

	/**
	 * Adapts the toolkit-neutral FileSelectFilter to Swing. Acceptance and display name are passed
	 * through unchanged.
	 */
	private static class FileSelectFilterSwingAdapter extends FileFilter
	{
		private final FileSelectFilter filter;

		/**
		 * The constructor
		 * 
		 * @param filter
		 *    The filter that shall be adapted
		 */
		public FileSelectFilterSwingAdapter(FileSelectFilter filter)
		{
			this.filter = filter;
		}

		/**
		 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
		 */
		@Override
		public boolean accept(File f)
		{
			return this.filter.accept(f);
		}

		/**
		 * @see javax.swing.filechooser.FileFilter#getDescription()
		 */
		@Override
		public String getDescription()
		{
			return this.filter.getDisplayName();
		}
	}

}

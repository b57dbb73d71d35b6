/*
 * Lets the user pick a file either by dropping a file list onto the text field or by pressing the
 * button, which opens a file selection dialog. Both routes end in the same list of
 * FilePickerAction callbacks. The first callback, registered by the constructor, copies a
 * non-canceled path into the text field. The constructor's key and file type description choose
 * whether the dialog remembers its last path and whether it filters by the given extensions.
 */
package de.syrezo.gui;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.gui.fileselect.FileSelectDialog;
import de.syrezo.gui.fileselect.FileSelectDialogFactory;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DropMode;
import javax.swing.TransferHandler;

/**
 * Component that allows user to choose a file. Contains a text field and a button. The button opens a file selection dialog.
 */
@SuppressWarnings("serial")
public class FilePicker extends TextFieldWithButton {

	public interface FilePickerAction {
		void execute(boolean wasCanceled, String path);
	}

	/**
	 * One handler instance is kept so that setDropEnabled can detach it and later reattach the
	 * same one.
	 */
	private TransferHandler transferHandler = new FileTransferHandler();

	private class FileTransferHandler extends TransferHandler {

		private static final long serialVersionUID = -3593971505675763713L;

		@Override
		public boolean canImport(TransferSupport support) {
			// A transfer that is not a drop, such as a paste, needs only a file list and skips the
			// drop action checks.
			if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
				return false;
			if (!support.isDrop())
				return true;

			// A drop is accepted only if the source offers COPY, and COPY is then chosen even when
			// the source also offers MOVE.
			boolean copySupported = (COPY & support.getSourceDropActions()) == COPY;
			if (!copySupported)
				return false;

			support.setDropAction(COPY);
			return true;
		}

		@Override
		public boolean importData(TransferSupport support) {
			// Repeats the canImport checks, so a paste also has to carry a file list.
			if (!canImport(support))
				return false;

			Transferable transferable = support.getTransferable();
			try {
				if (!(transferable.getTransferData(DataFlavor.javaFileListFlavor) instanceof List))
					return false;
				List<?> files = (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor);

				if (files.isEmpty())
					return false;

				// Only the first entry is used: dropping three files takes the path of the first
				// one, and a non-File first entry rejects the import.
				if (!(files.get(0) instanceof File))
					return false;
				String path = ((File) files.get(0)).getAbsolutePath();
				setText(path);
				// Every registered action gets wasCanceled false, the default set-text action
				// included.
				for (FilePickerAction action : filePickerActions)
					action.execute(false, path);
				return true;
			} catch (UnsupportedFlavorException e) {
				return false;
			} catch (IOException e) {
				return false;
			}
		}
	}

	private FileSelectDialog fileSelectDialog;
	/**
	 * Actions run in the order they were added. The first entry is the set-text action until
	 * setFilePickerAction clears the list.
	 */
	private final List<FilePickerAction> filePickerActions = new ArrayList<FilePickerAction>();

	public FilePicker() {
		// With a null key and a null description, the constructor builds a plain LOAD dialog
		// without a filter.
		this(null, null);
	}
	
	public FilePicker(String key, String fileTypeDescription, String ... extensions) {
		super();

		textField.setDropMode(DropMode.INSERT);
		textField.setTransferHandler(transferHandler);

		filePickerActions.add(new FilePickerActionSetText(this));
		addAction(new TextButtonAction() {

			public void execute(TextFieldWithButton thisComponent) {
				// Each action reads isCanceled and getPath from the dialog after show returns, so
				// all actions receive the same result.
				fileSelectDialog.show();
				for (FilePickerAction fileSelectedAction : filePickerActions)
					fileSelectedAction.execute(fileSelectDialog.isCanceled(), fileSelectDialog.getPath());
			}
		});

		// A blank key gives a dialog that does not remember its path. A null description gives one
		// without an extension filter.
		if (StringUtils.isBlank(key))
			if (fileTypeDescription == null)			
				fileSelectDialog = FileSelectDialogFactory.create(null, FileSelectDialog.Mode.LOAD);
			else
				fileSelectDialog = FileSelectDialogFactory.create(null, FileSelectDialog.Mode.LOAD, true, fileTypeDescription, extensions);
		else
			if (fileTypeDescription == null)			
				fileSelectDialog = FileSelectDialogFactory.createRememberingLastPath(key, null, FileSelectDialog.Mode.LOAD);
			else
				fileSelectDialog = FileSelectDialogFactory.createRememberingLastPath(key, null, FileSelectDialog.Mode.LOAD, true, fileTypeDescription, extensions);
	}
	
	public void setDropEnabled(boolean dropEnabled) {
		if (dropEnabled)
			textField.setTransferHandler(transferHandler);
		else
			textField.setTransferHandler(null);
	}

	/**
	 * Affects only the button route, because drops never use the dialog.
	 */
	public void setFileSelectDialog(FileSelectDialog fsDialog) {
		fileSelectDialog = fsDialog;
	}

	public void setFilePickerAction(FilePickerAction action) {
		// Clearing also removes the default set-text action, so dialog selections stop updating
		// the text unless the new action does so. A null action leaves the list empty.
		filePickerActions.clear();
		addFilePickerAction(action);
	}

	public void addFilePickerAction(FilePickerAction action) {
		if (action != null)
			filePickerActions.add(action);
	}

	private static class FilePickerActionSetText implements FilePickerAction {

		private FilePicker textField;

		private FilePickerActionSetText(FilePicker textField) {
			this.textField = textField;
		}

		@Override
		public void execute(boolean wasCanceled, String path) {
			// A canceled dialog leaves the current text as it is.
			if (wasCanceled)
				return;
			textField.setText(path);
		}

	}
}

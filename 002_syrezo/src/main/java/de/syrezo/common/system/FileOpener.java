package de.syrezo.common.system;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileOpener {

	private FileOpener() {
		// prevent instantiation
	}

	/**
	 * Opens a file with the desktop's default application.
	 * 
	 * @param path
	 * @throws IOException
	 */
	public static void openFile(String path) throws IOException {
		File file = new File(path);
		// A missing path fails with FileNotFoundException before the desktop is asked to open it.
		if (!file.exists())
			throw new FileNotFoundException();
		Desktop.getDesktop().open(file);
	}
}

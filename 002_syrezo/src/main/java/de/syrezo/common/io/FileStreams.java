package de.syrezo.common.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens streams on files.
 */
public final class FileStreams {

	private FileStreams() {
	}

	/**
	 * Opens a buffered stream that writes the file anew, creating its missing parent folders.
	 */
	public static OutputStream openOutputStream(final File file) throws IOException {
		final File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("Das Verzeichnis " + parent + " kann nicht angelegt werden.");
		}
		return new BufferedOutputStream(new FileOutputStream(file));
	}

	public static OutputStream openOutput(final File file) throws IOException {
		return openOutputStream(file);
	}
}

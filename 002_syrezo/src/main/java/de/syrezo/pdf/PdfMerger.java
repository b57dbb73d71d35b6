/*
 * Combines several PDF input streams into one output stream under user and admin passwords and
 * given metadata, and reads or writes the metadata of a single document.
 */
package de.syrezo.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface PdfMerger {

	public void merge(List<InputStream> inputs, OutputStream output, String user, String admin, DocumentInfo documentInfo) throws IOException;

	public DocumentInfo readInfo(InputStream input, String admin) throws IOException;

	public void writeInfo(InputStream input, OutputStream output, DocumentInfo documentInfo) throws IOException;

	/**
	 * The same as merge.
	 */
	default void generate(List<InputStream> inputs, OutputStream output, String user, String admin,
			DocumentInfo documentInfo) throws IOException {
		merge(inputs, output, user, admin, documentInfo);
	}

}

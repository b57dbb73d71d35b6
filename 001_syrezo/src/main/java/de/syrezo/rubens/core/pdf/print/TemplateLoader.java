/*
 * Builds the template's path from the directory TemplateLocator reports and the given name, then
 * reads the whole file into a byte array.
 */
package de.syrezo.rubens.core.pdf.print;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.util.pdf.TemplateLocator;

import java.io.File;
import java.io.IOException;

/**
 * Reads a PDF template from the template directory.
 */
public class TemplateLoader {

	public byte[] load(String fileName) throws PdfException {
		File file = new File(TemplateLocator.getInstance().getTemplateDirectory(), fileName);
		try {
			return FileUtils.readBytes(file);
		} catch (IOException e) {
			// The message names the full path, and the IOException stays attached as the cause.
			throw new PdfException("Die Vorlage " + file + " kann nicht gelesen werden.", e);
		}
	}
}

/*
 * Accepts a zip archive only if it contains both forms/angebot-template.pdf and
 * forms/angebot-template-logo.pdf, and then extracts every entry.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.common.logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OfferTemplateZipUpdater extends ZipUpdater {

    @Override
    protected boolean isEntryAccepted(ZipEntry entry) {
	return true;
    }

    @Override
    protected boolean isValidArchive(File file) {
	if (file == null) {
	    return false;
	}
	try (ZipFile zipFile = new ZipFile(file)) {
	    return zipFile.getEntry("forms/angebot-template.pdf") != null && zipFile.getEntry("forms/angebot-template-logo.pdf") != null;
	} catch (IOException e) {
	    Logger2.getInstance().logException(this.getClass(), e);
	    return false;
	}
    }

}

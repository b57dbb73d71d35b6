/*
 * Reads a form template's bytes from a file in the configured form directory.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.file.FileUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.pdf.FormDirectory;
import de.syrezo.rubens.pdf.FormException;

import java.io.File;
import java.io.IOException;

public class FileFormLoader implements FormLoader {

    @Override
    public byte[] load(String fileName) throws FormException {
        // An empty name raises IllegalStateException rather than FormException, so forms2.Form.write does
        // not wrap it.
        if (StringUtils.isEmpty(fileName)) {
            throw new IllegalStateException("formFileName not set");
        }
        // The name is resolved against the directory FormDirectory holds at the time of each call.
        File file = new File(FormDirectory.getInstance().getDirectory(), fileName);
        try {
            return FileUtils.readBytes(file.getAbsolutePath());
        } catch (IOException ex) {
            // Any read failure becomes a FormException that keeps the original message and cause.
            throw new FormException(ex.getMessage(), ex);
        }
    }

}
